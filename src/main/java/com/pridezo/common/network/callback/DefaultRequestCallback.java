package com.pridezo.common.network.callback;

import com.pridezo.common.utils.LoginRedirectUtils;

public abstract class DefaultRequestCallback implements RequestCallback {

    /**
     * 请求接口返回各种提示。
     * @param tag
     * @param body
     * @param code
     * @param message
     */
    @Override
    public void requestFail(String tag,String body, int code, String message) {
        // Subclasses only need requestSuccess. Unless overridden, every failure goes to the
        // login-expiry handler.
        LoginRedirectUtils.handleLoginExpired(tag,body,code,message);
    }
}
