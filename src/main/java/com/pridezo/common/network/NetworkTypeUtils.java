/*
 * Classifies the active connection as unknown, Wi-Fi, generic mobile or CMNET, using the
 * application context held in AppContextHolder.
 */
package com.pridezo.common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.pridezo.tinker.app.AppContextHolder;

/**
 * 获得网络类型的工具类
 */
public class NetworkTypeUtils {

    /**
     * 表示网络类型的常量：移动网络
     */
    private static final int NETWORK_TYPE_MOBILE = 2;
    /**
     * 表示网络类型的常量：未知网络类型
     */
    private static final int NETWORK_TYPE_UNKNOWN = 0;
    /**
     * 表示网络类型的常量：WiFi网络
     */
    private static final int NETWORK_TYPE_WIFI = 1;
    /**
     * 表示网络类型的常量：中国移动的CMNET网络
     */
    private static final int NETWORK_TYPE_CMNET = 3;

    /**
     * 检测当前网络类型
     *
     * @return 0：未知网络类型<br/>
     * 1：WiFi网络<br/>
     * 2：其他移动网络<br/>
     * 3：中国移动的CMNET网络
     */
    public static int detectNetworkType() {
        int result = NETWORK_TYPE_UNKNOWN;
        // AppContextHolder.context must be set before this runs.
        ConnectivityManager connectMgr = (ConnectivityManager) AppContextHolder.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectMgr != null) {
            NetworkInfo networkInfo = connectMgr.getActiveNetworkInfo();

            if (networkInfo != null) {
                int nType = networkInfo.getType();

                if (nType == ConnectivityManager.TYPE_MOBILE) {
                    String extraInfo = networkInfo.getExtraInfo();

                    // A mobile network with empty extra info stays at NETWORK_TYPE_UNKNOWN rather
                    // than NETWORK_TYPE_MOBILE.
                    if (!TextUtils.isEmpty(extraInfo)) {
                        // Lower-casing first makes the match case-insensitive: "CMNET" or "cmnet"
                        // both give 3, and any other value gives 2.
                        if (extraInfo.toLowerCase().equals("cmnet")) {
                            result = NETWORK_TYPE_CMNET;
                        } else {
                            result = NETWORK_TYPE_MOBILE;
                        }
                    }
                } else if (nType == ConnectivityManager.TYPE_WIFI) {
                    result = NETWORK_TYPE_WIFI;
                }
            }
        }

        // Types other than mobile and Wi-Fi, or no active network, return 0.
        return result;
    }

}
