/*
 * Numeric helpers for text input. They provide an input filter that limits decimals to two
 * fraction digits, a check that a string parses as a double, and a parse that falls back to zero.
 */
package com.pridezo.common.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class NumberUtils {

    public static InputFilter decimalInputFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                    int dstart, int dend) {
                // An empty source is a deletion and is always accepted. dest holds the text before
                // the edit, so a fraction that already has two digits gives cha = 2 + 1 - 2 = 1.
                // Typing one character after the point in "1.25" then returns an empty
                // subsequence, which rejects it. With "1.2", cha is 0 and the character is
                // accepted. Text before the point is never limited.
                if (!"".equals(source.toString())) {
                    String temp = dest.toString();
                    String[] tempStr = temp.split("\\.");
                    if (tempStr.length > 1) {
                        int tempLength = tempStr[1].length();
                        int cha = tempLength + 1 - 2;
                        if (cha > 0) {
                            int indexPoint = temp.indexOf(".");
                            if (dstart > indexPoint) {
                                return source.subSequence(start, end - cha);
                            }
                        }
                    }
                }
                return null;
            }
        };
    }


    /**
     * 判断字符是否为数字
     */
    public static boolean isNumeric(String value) {
        try {
            // Accepts anything Double.parseDouble accepts, such as "1e3", " 2 " or "NaN". A null
            // string throws, is caught, and gives false.
            Double.parseDouble(value);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * 安全转换
     */
    public static double parseDoubleSafe(String str) {
        double db = 0;
        try {
            // A null or unparsable string leaves 0, so a result of 0 cannot tell "0" apart from
            // bad input.
            db = Double.parseDouble(str);
        } catch (Exception e) {

        }
        return db;
    }

}
