/*
 * Builds an OkHttp request builder that carries the device and user context in a single header,
 * and URL-encodes individual string values.
 */
package com.pridezo.log;

import com.pridezo.common.utils.AppConfig;
import com.pridezo.common.utils.DebugUtils;
import com.pridezo.constants.AppInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import android.net.Uri;

import okhttp3.Request;

public class LogRequestBuilder {

    /**
     * Appends fifteen slash-separated values in a fixed order, e.g. "phone/token/cityId/…/networkType";
     * the order must match what the server expects. On an exception the builder is still returned,
     * without that URL/parameter pair set.
     */
    public static Request.Builder buildRequest(String headerName) {
        Request.Builder requestBuilder = new Request.Builder();
        // Refreshes AppInfo before its static fields are read, so the header reflects current
        // values.
        AppInfo.init();
        StringBuilder params = new StringBuilder();
        try {
            params.append(AppInfo.phone).append("/");
            params.append(AppInfo.token).append("/");
            params.append(AppInfo.cityId).append("/");
            params.append(AppInfo.location).append("/");
            params.append(AppInfo.platformId).append("/");
            params.append(AppInfo.versionCode).append("/");
            params.append(AppConfig.appCode).append("/");
            params.append(AppInfo.channel).append("/");
            params.append(AppInfo.lastUpdateTime).append("/");
            // Only the manufacturer and model are URL-encoded, so a space or slash in them cannot
            // add a segment. For example, "Foo Bar/1" becomes "Foo+Bar%2F1".
            params.append(encodeUrlPart(AppInfo.manufacturer)).append("/");
            params.append(encodeUrlPart(AppInfo.model)).append("/");
            params.append(AppInfo.osType).append("/");
            params.append(AppInfo.osVersion).append("/");
            params.append(AppInfo.imei).append("/");
            params.append(AppInfo.networkType);
            requestBuilder.addHeader(headerName, params.toString());
        } catch (Exception e) {
            DebugUtils.checkOrLogThrowable(true, e);
        }
        return requestBuilder;
    }


    /**
     * Uses form encoding, where a space becomes "+". If UTF-8 is unsupported it falls back to
     * Uri.encode. A null part makes URLEncoder throw NullPointerException, which buildRequest's
     * catch absorbs.
     */
    public static String encodeUrlPart(String part) {
        String encodeStr = "";
        try {
            encodeStr = URLEncoder.encode(part, "utf-8");
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            encodeStr = Uri.encode(part);
        }
        return encodeStr;
    }

}
