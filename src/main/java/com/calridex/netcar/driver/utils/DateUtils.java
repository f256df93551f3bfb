/*
 * Compares an order day with today's date as plain text.
 */
package com.calridex.netcar.driver.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Order dates.
 */
public class DateUtils {

    /**
     * True when the order's day ("yyyy-MM-dd") is today or earlier, i.e. the trip is due now;
     * a later day is a booking for then.
     */
    public static boolean isValidOrderDate(String day) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        // This works because both strings share the zero-padded yyyy-MM-dd shape, in which
        // character order matches date order. Another format breaks it, and null throws.
        return day.compareTo(today) <= 0;
    }
}
