/*
 * Splits a query into a map of keys and raw values.
 */
package com.pridezo.common.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads "key=value" pairs from a URL's query string (or from a bare "a=1&b=2" text).
 */
public class UrlParamUtils {

    public static Map<String, String> parseParams(String url) {
        Map<String, String> params = new HashMap<>();
        if (url == null) {
            return params;
        }
        // Everything after the first '?' is the query; with no '?' the whole text is, and a '#'
        // fragment stays in the last value.
        String query = url.indexOf('?') >= 0 ? url.substring(url.indexOf('?') + 1) : url;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips pairs with no '=' or an empty key; values are not URL-decoded and a
            // repeated key keeps its last value.
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }
}
