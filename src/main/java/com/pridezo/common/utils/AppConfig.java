package com.pridezo.common.utils;

/**
 * Build settings of the app. Every server address is derived from one setting, the system
 * property "pridezo.server" (default http://localhost:8090/, the server stand-in in stubs/).
 */
public final class AppConfig {

    private AppConfig() {
    }

    /**
     * This is not a compile-time constant, so callers read it at run time, and setting the
     * property after this class has loaded has no effect.
     */
    public static final String server = System.getProperty("pridezo.server", "http://localhost:8090/");

    // Member, common, order and butler APIs share the one host; each path names its service.
    public static final String baseUrl = server;
    public static final String apiUrl = server;
    public static final String apiV2Url = server;
    public static final String imageUrl = server;
    public static final String ORDER_BASE_URL = server;
    public static final String butlerOrderBaseUrl = server;
    // Images are fetched as imageBaseUrl + "ap/<id>/s0" and the like.
    public static final String imageBaseUrl = server + "img/";
    public static final String h5Url = server + "h5/";
    // Log upload and hot-fix server.
    public static final String logServerUrl = server + "log/";
    // Requests to the log server are not logged themselves.
    public static final String excludedLogUrl = logServerUrl;

    // UnionPay mode: "00" production, "01" test.
    public static final String unionPayMode = "01";
    public static final String wechatAppId = "YOUR_WECHAT_APP_ID";
    public static final String appCode = "pridezo";
    public static final String patchVersion = "0";

    public static final boolean isDebug = false;
    public static final boolean debug = false;
    public static final boolean debugMode = false;
    public static final boolean DEBUG = false;
}
