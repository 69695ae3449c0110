/*
 * Rounds doubles and does subtraction, multiplication and division on them through BigDecimal,
 * returning a double. Each input is first turned into its decimal text with String.valueOf, so the
 * arithmetic runs on the digits the double prints as, not on its binary expansion. The result is
 * then set to a fixed scale and converted back. round, subtract2, multiply2 and divide2 all use
 * two decimal places with HALF_UP.
 */
package com.pridezo.common.utils;

import java.math.BigDecimal;

/**
 * @描述 四舍五入
 */
public class BigDecimalUtils {

    public static double round(double v) {
        return roundScale(v, 2);
    }

    /**
     * 四舍五入 double
     */
    public static double roundScale(double v, int scale) {
        return roundWithMode(v, scale, BigDecimal.ROUND_HALF_UP);
    }

    public static double roundWithMode(double v, int scale, int roundMode) {
        // Building from the text form makes 2.345 exactly 2.345, so HALF_UP at scale 2 gives 2.35.
        // The text of NaN or an infinity cannot be parsed and throws NumberFormatException.
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(v));
        bigDecimal = bigDecimal.setScale(scale, roundMode);
        return bigDecimal.doubleValue();
    }

    /**
     * 四舍五入 BigDecimal
     */
    public static double subtract2(double tid_discount_total, double fid_amount_payable_discounted) {
        BigDecimal value_a = new BigDecimal(String.valueOf(tid_discount_total));
        BigDecimal value_b = new BigDecimal(String.valueOf(fid_amount_payable_discounted));
        BigDecimal bigDecimal = value_a.subtract(value_b);
        // Example: 0.3 minus 0.1 gives exactly 0.20, which is returned as 0.2.
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.doubleValue();
    }

    public static double multiply2(double value_a, double value_b) {
        BigDecimal value_a1 = new BigDecimal(String.valueOf(value_a));
        BigDecimal value_b2 = new BigDecimal(String.valueOf(value_b));
        BigDecimal bigDecimal = value_a1.multiply(value_b2);
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.doubleValue();
    }

    public static double divideWithScale(double value_a, double value_b, int scale, int roundMode) {
        BigDecimal bigDecimal_a = new BigDecimal(String.valueOf(value_a));
        BigDecimal bigDecimal_b = new BigDecimal(String.valueOf(value_b));
        // A zero divisor throws ArithmeticException. The quotient already has the requested scale,
        // so the setScale below leaves it unchanged. For example, 10 divided by 3 at scale 2 gives
        // 3.33.
        BigDecimal bigDecimal = bigDecimal_a.divide(bigDecimal_b, scale, roundMode);
        bigDecimal = bigDecimal.setScale(scale, roundMode);
        return bigDecimal.doubleValue();
    }

    public static double divide2(double value_a, double value_b) {
        return divideWithScale(value_a, value_b, 2, BigDecimal.ROUND_HALF_UP);
    }
}
