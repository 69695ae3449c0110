/*
 * Formats dates in one of three fixed patterns and renders a millisecond duration in Chinese day,
 * hour, minute and second units.
 */
package com.pridezo.common.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 自定义时间工具类
 */
public class TimeUtils {

    // 格式化日期模板
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

    /**
     * 实现的功能：将参数date，按照参数style的形式输出
     *
     * @param date
     * @param style 指定输出形式 1:YYYY.MM.DD HH:MM:SS 2 :YYYY.MM.DD HH:MM 3:HH:MM
     * @return 返回结果 date日期以指定的格式输出，如果style设置的不正确，则返回空字符串
     */
    public static String formatDate(Date date, int style) {
        // A style other than 1, 2 or 3 leaves the empty string. A fresh SimpleDateFormat per call
        // avoids sharing one instance, which is not thread-safe, between callers.
        String result = "";
        switch (style) {
            case 1:
                result = createDateFormat("yyyy.MM.dd HH:mm:ss").format(date);
                break;
            case 2:
                result = createDateFormat("yyyy.MM.dd HH:mm").format(date);
                break;
            case 3:
                result = createDateFormat("HH:mm").format(date);
                break;
        }
        return result;

    }

    private static SimpleDateFormat createDateFormat(String pattern) {
        SimpleDateFormat format = null;
        if (!TextUtils.isEmpty(pattern)) {
            format = new SimpleDateFormat(pattern);
        }
        return format;
    }

    /**
     * 格式化计算时间差
     **/
    public static String formatDuration(Long totalTime) {

        Integer ONE_SECOND = 1000;
        Integer SECONDS = 60;
        Integer MINUTE = ONE_SECOND * SECONDS;
        Integer HOUR = MINUTE * 60;
        Integer DAY = HOUR * 24;

        // Each unit takes what is left after the larger ones: 3,723,600 ms gives 0 days, 1 hour, 2
        // minutes, 3 seconds and 600 ms.
        Long day = totalTime / DAY;
        Long hour = (totalTime - day * DAY) / HOUR;
        Long minute = (totalTime - day * DAY - hour * HOUR) / MINUTE;
        Long second = (totalTime - day * DAY - hour * HOUR - minute * MINUTE) / ONE_SECOND;
        Long milliSecond = totalTime - day * DAY - hour * HOUR - minute * MINUTE - second * ONE_SECOND;
        StringBuffer sb = new StringBuffer();
        // Zero units are left out, so a duration under one second yields an empty string.
        if (day > 0) {
            sb.append(day + "天");
        }
        if (hour > 0) {
            sb.append(hour + "小时");
        }
        if (minute > 0) {
            sb.append(minute + "分");
        }
        if (second > 0) {
            // Leftover milliseconds of 500 or more round the seconds up, turning the example into
            // 1小时2分4秒; when the seconds are zero, the milliseconds are dropped.
            if (milliSecond >= 500)
                sb.append((second + 1) + "秒");
            else
                sb.append(second + "秒");
        }
        return sb.toString();
    }
}
