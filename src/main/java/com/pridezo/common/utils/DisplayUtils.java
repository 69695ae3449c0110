/*
 * Converts between dp and pixels and reports screen size from the Resources display metrics,
 * re-reading them into one static field on every call.
 */
package com.pridezo.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {
    private static DisplayMetrics displayMetrics;

    /**
     * 将dp数值转换为像素值
     */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to nearest: density 2.75 and 10 dp give 27.5 + 0.5 =
        // 28 px.
        return (int) (getDensity(context) * dp + 0.5f);
    }

    /**
     * 将像素px值转换为dp值
     */
    public static int pxToDp(Context context, float px) {
        return (int) (px / getDensity(context) + 0.5f);
    }

    /**
     * 获取显示宽度
     */
    public static int getScreenWidth(Context context) {
        updateDisplayMetrics(context);
        return displayMetrics.widthPixels;
    }

    /**
     * 获取显示高度
     */
    public static int getScreenHeight(Context context) {
        updateDisplayMetrics(context);
        return displayMetrics.heightPixels;
    }

    /**
     * 获取屏幕密度
     */
    public static float getDensity(Context context) {
        updateDisplayMetrics(context);

        return displayMetrics.density;
    }

    private static synchronized void updateDisplayMetrics(Context context) {
        displayMetrics = context.getResources().getDisplayMetrics();
    }

}
