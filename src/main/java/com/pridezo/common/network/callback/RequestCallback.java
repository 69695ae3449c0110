package com.pridezo.common.network.callback;

/**
 * @desc 请求接口回调
 */

public interface RequestCallback {

    /**
     * 返回成功
     * @param tag
     * @param body
     * @param message
     */
    public void requestSuccess(String tag,String body,String message);

    /**
     * 接口请求失败
     * @param tag
     * @param body
     * @param errorCode
     * @param message
     */
    public void requestFail(String tag, String body, int errorCode, String message);
}
