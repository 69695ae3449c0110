/*
 * Builds image URLs by joining the configured image base URL, a prefix, a resource part and a
 * suffix, with no separators added between them.
 */
package com.pridezo.common.utils;

import android.text.TextUtils;

/**
 * @描述 拼接路径
 */
public class UrlUtils {

    public static final String baseUrl = AppConfig.imageBaseUrl;

    public static String buildUrl(String prefix, String r, String postFix) {
        // A null, empty or whitespace-only resource part gives "" instead of a URL made only of
        // the base and prefix.
        if (TextUtils.isEmpty(r) || TextUtils.isEmpty(r.trim())) {
            return "";
        } else {
            String url = baseUrl + prefix + r + postFix;
            return url;
        }
    }

    public static String buildDefaultUrl(String prefix, String r) {
        // Uses "/s0" as the suffix, so buildDefaultUrl(p, r) equals baseUrl + p + r + "/s0".
        return buildUrl(prefix, r, "/s0");
    }
}
