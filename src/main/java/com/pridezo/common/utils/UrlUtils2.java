/*
 * formatUrl appends appKey and, when allowed, the token; processUrl and buildUrl are the same call
 * with the token wanted.
 */
package com.pridezo.common.utils;

import com.pridezo.tinker.app.EcejApplicationLike;

/**
 * Adds the common query parameters to an H5 page URL: appKey always, and the user's token when
 * logged in and the URL is not for sharing (a shared link must not carry the token).
 */
public class UrlUtils2 {

    public static String formatUrl(String url, boolean share, boolean withToken) {
        StringBuilder sb = new StringBuilder(url == null ? "" : url);
        // Chooses the separator by whether a query exists: "a.html" gives "a.html?appKey=…",
        // "a.html?x=1" gives "a.html?x=1&appKey=…"; a null URL becomes "?appKey=…".
        sb.append(sb.indexOf("?") < 0 ? "?" : "&");
        sb.append("appKey=").append(TimestampIdGenerator.generateTimestampId());
        // All three conditions must hold; the token is appended as is, without URL encoding.
        if (withToken && !share && EcejApplicationLike.getInstance().isLogined()) {
            sb.append("&token=").append(EcejApplicationLike.getInstance().getToken());
        }
        return sb.toString();
    }

    public static String processUrl(String url, boolean share) {
        return formatUrl(url, share, true);
    }

    public static String buildUrl(String url, boolean share) {
        return processUrl(url, share);
    }
}
