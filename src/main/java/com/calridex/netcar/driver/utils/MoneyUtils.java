/*
 * Formats a double to two decimal places, rounding half up; the other methods are aliases that
 * call format.
 */
package com.calridex.netcar.driver.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Amounts (and distances) for display: two decimals, rounded half up ("12.35", "0.00").
 */
public class MoneyUtils {

    public static String format(double value) {
        // valueOf goes through the double's shortest decimal text, so 2.675 becomes "2.68". NaN or
        // infinity throws NumberFormatException.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatMoney(double value) {
        return format(value);
    }

    public static String formatDecimal(double value) {
        return format(value);
    }

    public static String formatAmount(double value) {
        return format(value);
    }
}
