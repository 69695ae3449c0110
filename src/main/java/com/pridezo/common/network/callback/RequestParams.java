/*
 * Builds a string-to-string map of request parameters. It starts with common fields: an appKey
 * from TimestampIdGenerator and, when a token is stored, the session token. Caller fields are then
 * added through chained put calls that skip a null key or value.
 */
package com.pridezo.common.network.callback;

import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.utils.TimestampIdGenerator;
import com.pridezo.tinker.app.EcejApplicationLike;

import java.util.HashMap;
import java.util.Map;

public class  RequestParams {
    private Map<String, String> params;

    public RequestParams() {
        this.params = new HashMap<>();
        generatePublicParams();
    }

    private void generatePublicParams() {
        //公共参数
        params.put("appKey", TimestampIdGenerator.generateTimestampId());
        // The stored preference only decides whether a token is sent; the value put comes from the
        // application object's getToken.
        String token = SharedPreferencesHelper.getInstance().getString("token");
        if (!token.equals("")) {
            params.put("token", EcejApplicationLike.getInstance().getToken());
        }
    }

    public RequestParams put(String key, String value) {
        // A null key or value is skipped, and a repeated key overwrites the earlier value, the
        // common ones included.
        if (key != null && value != null) {
            params.put(key, value);
        }
        return this;
    }

    public RequestParams put(String key, Integer value) {
        if (key != null && value != null) {
            params.put(key, String.valueOf(value));
        }
        return this;
    }

    public Map<String, String> getParams() {
        // The live map is returned, so changes made through it change these params.
        return this.params;
    }

    @Override
    public String toString() {
        return "RequestParams{" +
                "mParams=" + params +
                '}';
    }
}
