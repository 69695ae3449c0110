/*
 * Writes info-level logs under the tag "bluecardsdk". setEnabled turns all of them on or off at
 * once because the flag is static.
 */
package com.pridezo.bluecardsdk;

import android.util.Log;

public class BlueCardLog {

    private static boolean enabled = true;

    public static void i(String str) {
        if(enabled) {
            Log.i("bluecardsdk", str);
        }
    }

    public static void setEnabled(boolean flag) {
        enabled = flag;
    }
}
