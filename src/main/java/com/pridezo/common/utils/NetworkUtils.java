/*
 * Two static checks: whether a push alias or tag uses only the allowed characters, and whether the
 * device has an active network that is connected or connecting.
 */
package com.pridezo.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /** Push alias and tag rule: letters, digits, Chinese characters and _!@#$&*+=.| only. */
    public static boolean isValidFormat(String s) {
        // matches() needs the whole string to fit the class, and the + rejects an empty string;
        // the class takes the basic CJK ideograph range, then digits, Latin letters and the listed
        // signs.
        return s.matches("^[\\u4E00-\\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");
    }

    /** True when a network connection is up or coming up. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network (null) also counts as offline.
        return info != null && info.isConnectedOrConnecting();
    }
}
