/*
 * Reacts to a server error code 310 by clearing the stored token and the app's cached data, then
 * opening LoginActivity. Only errorcode is read. The activity is started from the application
 * context, which needs FLAG_ACTIVITY_NEW_TASK. The extra asks the login screen to finish once
 * login succeeds.
 */
package com.pridezo.common.utils;

import android.content.Intent;

import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.tinker.app.AppContextHolder;
import com.pridezo.ui.LoginActivity;

/**
 * @描述 登录token失效，公用
 */
public class LoginRedirectUtils {


    public static void handleLoginExpired(String tag, String message, int errorcode, String errorMsg) {

        if (310 == errorcode) {
            // 同时清空Token值
            SharedPreferencesHelper.getInstance().putString("token", "");
            Intent intent = new Intent();
            intent.putExtra("isLoginSuccessThenFinish", true);
            intent.setClass(AppContextHolder.context, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            EcejApplicationLike.getInstance().setClearData();

            AppContextHolder.context.startActivity(intent);
        }
    }
}
