package com.pridezo.log;

import com.pridezo.common.utils.AppConfig;
import com.pridezo.common.utils.AppLogger;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.constants.AppInfo;

import java.io.IOException;

import okhttp3.p;
import okhttp3.s;
import okhttp3.x;
import okhttp3.y;
import okhttp3.z;

/**
 * Adds common headers to every request; in debug builds it also rewrites proxy hosts and logs the
 * request.
 */
public class HeaderInterceptor implements s {

    @Override
    public z a(s.a_2 chain) throws IOException {
        x request = addCommonHeaders(chain.a());
        return chain.a(request);
    }

    /**
     * 添加公共请求头
     */
    private x addCommonHeaders(x request) {
        // Rebuilds the request with the same URL, headers, method and body, plus three fixed
        // headers.
        if (request != null) {
            x.a_2 b = request.e()
                    .a(request.a())
                    .a(request.c())

                    .a("platform", "android")
                    .a("OSVersion", AppInfo.osVersion)
                    .a("version", AppInfo.versionCode)

                    .a(request.b(), request.d());
            request = b.b();
            if (AppConfig.isDebug) {
                request = rewriteDebugHost(request);
                logRequest(request);
            }
        }
        return request;
    }

    //对debug代理后的前缀进行替换，不适用线上发布代码
    private x rewriteDebugHost(x request) {
        // Both checks use the original URL, so when both prefixes match, the second rewrite
        // overwrites the first.
        String requestUrl = request.a().toString();
        String oldProxyHost = SharedPreferencesHelper.getInstance().getString("debug_host_old");
        String newProxyHost = SharedPreferencesHelper.getInstance().getString("debug_host");
        // An empty or missing stored prefix matches every URL, and replace then changes every
        // occurrence of it, not just the leading one.
        if (requestUrl.startsWith(oldProxyHost)) {
            x.a_2 b = request.e()
                    .a(requestUrl.replace(oldProxyHost, newProxyHost))
                    .a(request.c())
                    .a(request.b(), request.d());
            request = b.b();
        }

        String oldProxyHost2 = SharedPreferencesHelper.getInstance().getString("debug_new_host_old");
        String newProxyHost2 = SharedPreferencesHelper.getInstance().getString("debug_new_host");
        if (requestUrl.startsWith(oldProxyHost2)) {
            x.a_2 b = request.e()
                    .a(requestUrl.replace(oldProxyHost2, newProxyHost2))
                    .a(request.c())
                    .a(request.b(), request.d());
            request = b.b();
        }
        return request;
    }

    private String logRequest(x request) {

        if (request == null) return "";
        StringBuilder sb = new StringBuilder();
        String url = request.a().toString();
        // Separator guess: a URL that already contains "=" gets "&", otherwise "?", e.g.
        // "…/a?x=1&" or "…/a?".
        if (url.contains("=")) {
            sb.append(request.a().toString()).append("&");
        } else {
            sb.append(request.a().toString()).append("?");
        }
        // Requests whose URL contains the excluded fragment are not logged.
        if (sb.toString().contains(AppConfig.excludedLogUrl)) return "";
        y body = request.d();
        // Only form bodies have their fields logged, as name=value pairs.
        if (body != null && body instanceof p) {
            p formBody = (p) body;
            for (int i = 0; i < formBody.a(); i++) {
                sb.append(formBody.b(i)).append("=").append(formBody.d(i)).append("&");
            }
        }
        AppLogger.logInfo(sb.toString());
        return sb.toString();
    }

}
