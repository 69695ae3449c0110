/*
 * An OkHttp interceptor that rebuilds each outgoing request with platform, OS-version and
 * app-version headers and passes it down the chain. In debug builds it also rewrites URL prefixes
 * using two pairs of stored preferences, then logs the URL together with any form fields.
 */
package com.pridezo.log;

import com.pridezo.common.utils.AppConfig;
import com.pridezo.common.utils.AppLogger;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.constants.AppInfo;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = addCommonHeaders(chain.request());
        return chain.proceed(request);
    }

    /**
     * 添加公共请求头
     */
    private Request addCommonHeaders(Request request) {
        if (request != null) {
            // header() replaces any existing value under the same name rather than adding a second
            // one. The URL, existing headers, method and body are copied over explicitly.
            Request.Builder b = request.newBuilder()
                    .url(request.url())
                    .headers(request.headers())

                    .header("platform", "android")
                    .header("OSVersion", AppInfo.osVersion)
                    .header("version", AppInfo.versionCode)

                    .method(request.method(), request.body());
            request = b.build();
            if (AppConfig.isDebug) {
                request = rewriteDebugHost(request);
                logRequest(request);
            }
        }
        return request;
    }

    //对debug代理后的前缀进行替换，不适用线上发布代码
    private Request rewriteDebugHost(Request request) {
        String requestUrl = request.url().toString();
        String oldProxyHost = SharedPreferencesHelper.getInstance().getString("debug_host_old");
        String newProxyHost = SharedPreferencesHelper.getInstance().getString("debug_host");
        // Only a stored, non-empty prefix is replaced.
        if (!oldProxyHost.isEmpty() && requestUrl.startsWith(oldProxyHost)) {
            Request.Builder b = request.newBuilder()
                    .url(requestUrl.replace(oldProxyHost, newProxyHost))
                    .headers(request.headers())
                    .method(request.method(), request.body());
            request = b.build();
        }

        String oldProxyHost2 = SharedPreferencesHelper.getInstance().getString("debug_new_host_old");
        String newProxyHost2 = SharedPreferencesHelper.getInstance().getString("debug_new_host");
        if (!oldProxyHost2.isEmpty() && requestUrl.startsWith(oldProxyHost2)) {
            Request.Builder b = request.newBuilder()
                    .url(requestUrl.replace(oldProxyHost2, newProxyHost2))
                    .headers(request.headers())
                    .method(request.method(), request.body());
            request = b.build();
        }
        return request;
    }

    private String logRequest(Request request) {

        if (request == null) return "";
        StringBuilder sb = new StringBuilder();
        String url = request.url().toString();
        if (url.contains("=")) {
            sb.append(request.url().toString()).append("&");
        } else {
            sb.append(request.url().toString()).append("?");
        }
        if (sb.toString().contains(AppConfig.excludedLogUrl)) return "";
        RequestBody body = request.body();
        if (body != null && body instanceof FormBody) {
            FormBody formBody = (FormBody) body;
            for (int i = 0; i < formBody.size(); i++) {
                sb.append(formBody.name(i)).append("=").append(formBody.value(i)).append("&");
            }
        }
        AppLogger.logInfo(sb.toString());
        return sb.toString();
    }

}
