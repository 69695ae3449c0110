/*
 * Handles amounts given as text: parsing falls back to 0, addition goes through BigDecimal, and
 * display always shows two decimals.
 */
package com.pridezo.common.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Amounts of money: safe parsing, exact addition and two-decimal display.
 */
public class MoneyUtils {

    /** Null or unparsable text gives 0. */
    public static double parse(String amount) {
        return NumberUtils.parseDoubleSafe(amount);
    }

    public static double add(String a, String b) {
        // BigDecimal.valueOf uses each double's shortest decimal form, so adding "0.1" and "0.2"
        // gives 0.3 rather than 0.30000000000000004.
        return BigDecimal.valueOf(parse(a)).add(BigDecimal.valueOf(parse(b))).doubleValue();
    }

    public static double addMoney(String a, String b) {
        return add(a, b);
    }

    /** Two decimals, e.g. 12.5 gives "12.50". */
    public static String format(double amount) {
        // The pattern uses the default locale's decimal separator.
        return new DecimalFormat("0.00").format(amount);
    }

    public static String formatMoney(double amount) {
        return format(amount);
    }

    public static String formatAmount(String amount) {
        return format(parse(amount));
    }
}
