package com.pridezo.common.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 城市拼音工具
 *
 */
public class SortLetterUtil {

    private static String defaultSortLetter = "#";
    private static String letterPattern = "^[a-zA-Z]$";

    public static String getSortLetter(String name) {
        if (TextUtils.isEmpty(name)) {
            return defaultSortLetter;
        }

        // Only the first character of the name is looked up.
        String pinyinStr = com.a.b.a.a_2.a(name.toCharArray()[0]);
        String sortStr = String.valueOf(pinyinStr.length() > 1 ? pinyinStr.charAt(0) : pinyinStr);

        // Anything that is not a single ASCII letter falls back to "#".
        return Pattern.compile(letterPattern).matcher(sortStr).matches() ? sortStr : defaultSortLetter;
    }
}
