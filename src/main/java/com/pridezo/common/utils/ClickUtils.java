/*
 * Debounces taps with one timestamp shared by every caller.
 */
package com.pridezo.common.utils;

public class ClickUtils {
    private static long lastClickTime;

    public ClickUtils() {
    }

    // 距上次记录的点击不足500毫秒视为快速点击
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        long tempTime = curClickTime - lastClickTime;
        // A fast tap leaves lastClickTime unchanged, so the 500 ms window counts from the last
        // accepted tap.
        if (0L < tempTime && tempTime < 500L) {
            return true;
        } else {
            lastClickTime = curClickTime;
            return flag;
        }
    }
}
