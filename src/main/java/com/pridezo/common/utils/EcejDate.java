/*
 * Captures the moment of construction and formats that same instant on every call, using a fresh
 * SimpleDateFormat in the China locale each time.
 */
package com.pridezo.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The moment it was made, formatted for logs.
 */
public class EcejDate {

    private final Date date = new Date();

    public String toDateTimeString() {
        return toFormatString("yyyy-MM-dd HH:mm:ss");
    }

    public String toFormatString(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
