/*
 * Formats 11-character phone numbers into groups of 3, 4 and 4 separated by spaces, optionally
 * with a highlighted leading part. It also sorts contacts by whether their number starts with a
 * prefix. Empty input gives an empty string, and any length other than 11 is returned unformatted.
 */
package com.pridezo.common.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.pridezo.constants.ContactsModel;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PhoneTextUtils {

    /**
     * 手机号码格式化，-1不高亮
     *
     * @param phone         手机号
     * @param highPartLen   字符高亮长度
     */
    public static SpannableString formatPhoneHighlighted(String phone, int highPartLen) {
        SpannableString ss;
        if (TextUtils.isEmpty(phone)) {
            ss =  new SpannableString("");
        } else {
            int phoneLength = phone.length();
            if (phoneLength != 11) {
                ss = new SpannableString(phone);
            } else {
                String realPhone = phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7, phoneLength);
                ss = new SpannableString(realPhone);
                // highPartLen counts digits, so each space it passes adds one character. For
                // "abcdefghijk", shown as "abc defg hijk", 5 becomes 6 and covers "abc de", while
                // 8 becomes 10 and covers "abc defg h". Values outside 1 to 10 add no spans.
                if (highPartLen > 0 && highPartLen < 11) {
                    if (highPartLen > 3) {
                        highPartLen++;
                    }

                    if (highPartLen > 7) {
                        highPartLen++;
                    }

                    ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, highPartLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new StyleSpan(Typeface.BOLD), 0, highPartLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    // The size is in dip because the second argument is true.
                    ss.setSpan(new AbsoluteSizeSpan(20, true), 0, highPartLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return ss;
    }

    /**
     * 手机号码格式化
     *
     * @param phone 手机号
     */
    public static SpannableString formatPhone(String phone) {
        SpannableString ss;
        if (TextUtils.isEmpty(phone)) {
            ss = new SpannableString("");
        } else {
            int phoneLength = phone.length();
            if (phoneLength != 11) {
                ss = new SpannableString(phone);
            } else {
                String realPhone = phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7, phoneLength);
                ss = new SpannableString(realPhone);
            }
        }
        return ss;
    }

    public static void sortByPhonePrefix(List<ContactsModel> data, String prefix) {
        if (data != null) {
            // Spaces inside the prefix are removed as well as at the ends, so "138 1" matches
            // numbers starting with "1381".
            final String tempPrefix = prefix.trim().replaceAll(" ", "");
            // Sorts the caller's list in place. Collections.sort is stable, so each group keeps
            // its original order.
            Collections.sort(data, new Comparator<ContactsModel>() {
                @Override
                public int compare(ContactsModel lhs, ContactsModel rhs) {

                    return comparePhones(lhs, rhs);
                }

                // A matching number compares as greater than a non-matching one, and two
                // matching numbers compare as equal, so matches end up last.
                public int comparePhones(ContactsModel lhs, ContactsModel rhs) {
                    if (lhs.getPhone().startsWith(tempPrefix)) {
                        return rhs.getPhone().startsWith(tempPrefix) ? 0 : 1;
                    } else if (rhs.getPhone().startsWith(tempPrefix)) {
                        return -1;
                    }
                    return 0;
                }
            });
        }
    }

}
