/*
 * Starts an Activity from any Context. The no-data variant passes a null Bundle to the data
 * variant. That variant builds an explicit Intent, adds the new-task flag when the caller is not
 * an Activity, attaches extras, and reports launch failures instead of throwing.
 */
package com.pridezo.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pridezo.lib.utils.CrashUpUtils;

public class ActivityLauncher {
    /**
     * 启动Activity（无参数传递）
     *
     * @param context       上下文
     * @param activityClass 目标Activity类
     */
    public static void startActivity(Context context, Class<?> activityClass) {
        startActivityWithExtras(context, activityClass, null);
    }

    /**
     * 启动Activity（携带数据）
     *
     * @param context       上下文
     * @param activityClass 目标Activity类
     * @param bundle        传递的数据
     */
    public static void startActivityWithExtras(Context context, Class<?> activityClass, Bundle bundle) {
        Intent intent = new Intent(context, activityClass);
        // Android will not start an activity from a non-Activity context, such as an Application
        // or Service, unless FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof Activity)) {
            //非activity，加入新的task栈中
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        try {
            // A failure such as ActivityNotFoundException is passed to CrashUpUtils along with the
            // intent, so the caller never sees it.
            context.startActivity(intent);
        } catch (Exception e) {
            CrashUpUtils.postCatchedException(context, e, intent);
        }
    }
}
