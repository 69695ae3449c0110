/*
 * Receives the parsed result of one request and forwards it to a RequestCallback. onNext passes
 * the data to requestSuccess and onError passes failures to requestFail. ResponseParser sets the
 * code, message, data and handleErrors flag before the result arrives, so those fields describe
 * the current response. When handleErrors is on, codes 502 and 503 cancel all requests, clear app
 * data, show the message and open LoginActivity; static flags make only the first such response do
 * this.
 */
package com.pridezo.common.network.callback;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.pridezo.common.network.exception.ResponseException;
import com.pridezo.common.utils.AppLogger;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.tinker.app.AppContextHolder;
import com.pridezo.ui.LoginActivity;

import rx.Subscriber;

public class RequestSubscriber<T> extends Subscriber<T> {

    private String message;
    private int code;
    /**
     * Set to null after a delivery, so a later onNext or a non-response onError does nothing.
     */
    private RequestCallback callback;

    /**
     * 操作标记
     */
    private final String tag;

    /**
     * 接口返回的Json字符串
     */
    private String responseJson;

    /**
     * 是否处理接口异常标志
     */
    private boolean handleErrors;

    public RequestSubscriber(RequestCallback callback, String tag) {
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // A ResponseException comes from ResponseParser for a non-200 code, and the code and
        // message it carries were already stored here by the parser. Any other error (network
        // failure, unparsable JSON, an exception from requestSuccess) reports the stored
        // responseJson with a fixed message. For a pure network error nothing was parsed, so code
        // is 0 and responseJson is null.
        if (e instanceof ResponseException) {
            dispatchError(code, message, ((ResponseException) e).getJson(), callback, tag);
        } else if (callback != null) {
            AppLogger.logErrorWithThread(Log.getStackTraceString(e));
            callback.requestFail(tag, responseJson, code, "数据异常");
            callback = null;
        }


    }

    @Override
    public void onNext(T t) {
        if (callback != null) {
            // If requestSuccess throws, the exception goes through onError, so the callback gets
            // requestFail after requestSuccess; onError nulls the callback there.
            try {
                callback.requestSuccess(tag, (String) t, message);
            } catch (Exception e) {
                onError(e);
            }
            callback = null;
        }
    }

    /**
     * 请求接口消息
     *
     * @param message 消息
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 请求接口code
     */
    public void setCode(int code) {
        this.code = code;
    }


    /**
     * The callback parameter shadows the field, and the field is only checked for null. Without
     * handleErrors (the resultCode format) every code goes straight to requestFail. Code 102
     * passes the data string in place of the message.
     */
    private void dispatchError(int code, String message, String jsonStr, RequestCallback callback, String tag) {
        if (this.callback != null) {
            // 没有做特别的异常处理，一般直接处理异常
            if (!handleErrors) {
                callback.requestFail(tag, jsonStr, code, message);
            } else {
                // 502：token失效
                if (502 == code) {


                    handleInvalidToken(message, callback);

                    // 503：账号封存
                } else if (503 == code) {

                    handleArchivedToken(message, callback);

                } else if (100 == code) {

                    callback.requestFail(tag, jsonStr, 100, message);

                } else if (102 == code) {

                    callback.requestFail(tag, jsonStr, 102, jsonStr);

                } else {
                    callback.requestFail(tag, jsonStr, code, message);
                }

            }
        }
    }

    /**
     * cancelAll runs on every 502, stopping all pending requests, even when the flag prevents a
     * second login screen.
     */
    private void handleInvalidToken(String message, Object callback) {
        RequestManager.getInstance().cancelAll();
        if (!EcejApplicationLike.isInvalidToken) {
            Intent intent = buildLoginIntent(message, 1);
            launchLogin(callback, intent);
        }
    }

    private void handleArchivedToken(String message, Object callback) {
        RequestManager.getInstance().cancelAll();

        if (!EcejApplicationLike.isArchive) {
            // buildLoginIntent 会将isArchive设置为true
            Intent intent = buildLoginIntent(message, 2);

            launchLogin(callback, intent);
        }
    }

    /**
     * tokenType 1 marks an invalid token and 2 an archived account; LoginActivity receives it
     * under the intent extra.
     */
    @NonNull
    private Intent buildLoginIntent(String message, int tokenType) {
        // 502 sets isInvalidToken and 503 sets isArchive, so later responses with the same code
        // no longer relaunch login until the login screen resets the flag.
        if (tokenType == 1) {
            EcejApplicationLike.isInvalidToken = true;
        } else {
            EcejApplicationLike.isArchive = true;
        }
        EcejApplicationLike.getInstance().setClearData();

        ToastUtils.showToastWithDuration(AppContextHolder.context, message, Toast.LENGTH_SHORT);
        Intent intent = new Intent(AppContextHolder.context, LoginActivity.class);
        intent.putExtra("fengcun_token_shixiao_key", tokenType);
        return intent;
    }

    private void launchLogin(Object callback, Intent intent) {
        // An Activity callback starts the login screen itself and is then finished. Otherwise the
        // app context, which is not an Activity, needs FLAG_ACTIVITY_NEW_TASK to start an
        // activity.
        if (callback instanceof Activity) {
            ((Activity) callback).startActivity(intent);
            ((Activity) callback).finish();
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextHolder.context.startActivity(intent);
        }
    }


    /**
     * 设置服务器返回的json字符串
     *
     * @param responseJson
     */

    public void setResponseJson(String responseJson) {
        this.responseJson = responseJson;
    }

    /**
     * 设置是否处理接口异常标志
     *
     * @param isContainsResults
     */
    public void setHandleErrors(boolean isContainsResults) {
        this.handleErrors = isContainsResults;
    }

}
