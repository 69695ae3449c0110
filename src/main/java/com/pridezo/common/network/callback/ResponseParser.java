/*
 * Turns a raw response string into its data field and throws ResponseException unless the code is
 * 200, so a server-side failure becomes onError in the Rx chain. Before it checks the code, it
 * stores the code, message, data and format flag in the request's subscriber.
 */
package com.pridezo.common.network.callback;

import android.util.Log;

import com.pridezo.common.network.exception.ResponseException;
import com.pridezo.common.utils.AppLogger;

import org.json.JSONObject;

import rx.functions.Func1;

public class ResponseParser<T> implements Func1<String, T> {
    private final RequestSubscriber<String> subscriber;

    public ResponseParser(RequestSubscriber<String> subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public T call(String responseJson) {
        return parseResponse(responseJson);
    }

    @SuppressWarnings("unchecked")
    public T parseResponse(String responseJson) {
        // These defaults keep a failure non-200: if the JSON cannot be parsed, the setters are
        // skipped, code stays -1, and the method throws with an empty message and result.
        int code = -1;
        String message = "";
        String result = "";

        AppLogger.logErrorWithThread(responseJson);
        try {
            JSONObject jsonObject = new JSONObject(responseJson);

            /**
             * 接口返回的Json格式有两种：
             * {"data":null,"message":"发送成功","resultCode":200}
             * {"results":{"message":"1231231","returncode":200,"data":null}}
             *
             * 这里根据是否包含“"results":”来区分。
             */
            boolean isContainsResults = jsonObject.has("results");

            // 设置是否处理异常标志
            subscriber.setHandleErrors(isContainsResults);

            // The format test checks for a top-level "results" key only. The same flag also turns
            // on code-specific error handling in the
            // subscriber.
            if (isContainsResults) {
                // results 格式返回的结果
                JSONObject results = jsonObject.optJSONObject("results");
                // In the results format a missing results object gives code 0, which then throws
                // below.
                code = results != null ? results.optInt("returncode") : 0;
                message = results != null ? results.optString("message") : "";
            } else {
                // 正常返回的结果
                code = jsonObject.optInt("resultCode");
                message = jsonObject.optString("message");
            }

            // data is read from the top-level object in both formats.
            result = jsonObject.optString("data");

            //得到返回数据，为json字符串
            subscriber.setResponseJson(result);
            //消息
            subscriber.setMessage(message);
            //code
            subscriber.setCode(code);

        } catch (Throwable t) {
            AppLogger.logErrorWithThread(Log.getStackTraceString(t));
        }

        // Example: resultCode 200 returns the data string, while returncode 502 in the results
        // format throws with code 502, which the subscriber treats as an invalid token because
        // handleErrors was set.
        if (code != 200) {
            throw new ResponseException(result, message, code);
        }
        return (T) result;
    }
}
