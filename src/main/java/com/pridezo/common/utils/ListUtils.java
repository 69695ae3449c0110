/*
 * Collects null-safe helpers. The string methods are aliases that turn null into empty text, and
 * formatMessage swaps a blank server message for a fixed notice. The mobile checks all apply one
 * anchored pattern.
 */
package com.pridezo.common.utils;

import java.util.Collection;
import java.util.regex.Pattern;

/**
 * Null-safe checks for lists and strings, and the mobile-number check.
 */
public class ListUtils {

    /** An 11-digit mainland mobile number: 1, then 3-9, then nine digits. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isEmpty(Collection<?> list) {
        // Null counts as empty, so callers can skip their own null check.
        return list == null || list.isEmpty();
    }

    /** An int flag counts as set when it is 1. */
    public static boolean isFlagSet(int flag) {
        return flag == 1;
    }

    public static String emptyIfNull(String text) {
        return text == null ? "" : text;
    }

    public static String nullToEmpty(String text) {
        return emptyIfNull(text);
    }

    public static String safeText(String text) {
        return emptyIfNull(text);
    }

    public static String formatText(String text) {
        return emptyIfNull(text);
    }

    /** A server message for display; an empty one becomes a generic notice. */
    public static String formatMessage(String message) {
        // Blank counts as empty, so "  " also gives the notice, while non-blank text is returned
        // untrimmed.
        return message == null || message.trim().isEmpty() ? "网络异常，请稍后重试" : message;
    }

    public static String formatErrorMessage(String message) {
        return formatMessage(message);
    }

    public static boolean isMobileNo(String mobile) {
        // Null gives false. For example, "13812345678" matches, while "12812345678" fails on the
        // second digit and a 12-digit number fails the $ anchor.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isMobileNumber(String mobile) {
        return isMobileNo(mobile);
    }

    public static boolean isValidMobile(String mobile) {
        return isMobileNo(mobile);
    }
}
