/*
 * Works out one index letter from a name's first character, using pinyin4j for Chinese characters.
 * It falls back to "#", the letter CityComparator sorts last.
 */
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

        String[] pinyins = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(name.charAt(0));
        // A Chinese character gives its first pinyin reading in upper case, for example "北" gives
        // "BEI3". A character with no pinyin is used as it is, with its case unchanged.
        String pinyinStr = pinyins != null && pinyins.length > 0 ? pinyins[0].toUpperCase() : String.valueOf(name.charAt(0));
        // Keeps only the first character of the reading.
        String sortStr = String.valueOf(pinyinStr.length() > 1 ? pinyinStr.charAt(0) : pinyinStr);

        // Only a single ASCII letter passes. A lowercase letter from non-Chinese input, such as
        // "abc", is returned as "a"; digits and symbols become "#".
        return Pattern.compile(letterPattern).matcher(sortStr).matches() ? sortStr : defaultSortLetter;
    }
}
