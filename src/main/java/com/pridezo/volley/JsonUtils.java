/*
 * Wraps one shared Gson instance. object turns JSON text into an instance of the given class and
 * returns null when parsing throws; toJson serialises any object. Both log a message rather than
 * throw.
 */
package com.pridezo.volley;

import com.pridezo.utils.LogUtil;
import com.google.gson.Gson;

public class JsonUtils {
    private static Gson gson = new Gson();

    public static <T> T object(String json, Class<T> classOfT) {
        T t = null;
        try {
            t = gson.fromJson(json, classOfT);
        } catch (Exception e) {
            LogUtil.log_v("Gson解析异常");
        }
        return t;
    }

    /**
     * Failure yields an empty string.
     */
    public static String toJson(Object src) {
        String json = "";
        try {
            json = gson.toJson(src);
        } catch (Exception e) {
            LogUtil.log_v("Gson解析异常");
        }
        return json;
    }

}
