/*
 * Validates an 18-character ID number in three stages, each of which can reject early: the overall
 * shape by regex, then the embedded birth date, then the check character computed from a weighted
 * digit sum.
 */
package com.calridex.netcar.driver.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 身份证号 (GB 11643, 18 characters): 17 digits with a real birth date (characters 7-14, not in the
 * future) and the ISO 7064 MOD 11-2 check character (0-9 or X).
 */
public class IdCardUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public static boolean isValidIdCard(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            // Zero-based characters 6 to 13 hold the birth date. Non-lenient parsing rejects a
            // date such as 19990230, and a date later than now is refused.
            if (format.parse(id.substring(6, 14)).after(new Date())) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // For example, a sum of 189 gives 189 % 11 = 2, which picks 'X', so the last character
        // must be X or x.
        return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }
}
