/*
 * Gives the current time as whole seconds since 1970 in text, turns millisecond or date-time text
 * into display text in a fixed Chinese locale and the device's time zone, and reads today's year,
 * month and day from the default Calendar.
 */
package com.calridex.netcar.driver.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time stamps (whole seconds since 1970, as text, so they fit Integer.valueOf) and order times for
 * display.
 */
public class TimeUtils {

    public static String getCurrentTime() {
        // Integer division drops the milliseconds, so calls within the same second return equal
        // text.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String currentSeconds() {
        return getCurrentTime();
    }

    public static String currentTimeSeconds() {
        return getCurrentTime();
    }

    /** Milliseconds since 1970 (as text) to "yyyy-MM-dd HH:mm". */
    public static String formatTime(String millis) {
        // Non-numeric text throws NumberFormatException; nothing is caught here.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(millis)));
    }

    /** Milliseconds since 1970 or "yyyy-MM-dd HH:mm:ss" (as text) to "MM-dd HH:mm"; other text is returned as it is. */
    public static String formatOrderTime(String time) {
        try {
            // Text of digits only is taken as milliseconds and anything else goes to the date-time
            // parser; a null time throws NullPointerException.
            Date date = time.matches("\\d+") ? new Date(Long.parseLong(time)) : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
        } catch (ParseException e) {
            return time;
        }
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 1-12. */
    public static int getMonth() {
        // Calendar counts months from 0, so January comes back as 1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
}
