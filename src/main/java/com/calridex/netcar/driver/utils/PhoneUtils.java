/*
 * Checks that the whole string is an 11-digit mobile number; isValidPhone is an alias.
 */
package com.calridex.netcar.driver.utils;

/**
 * 手机号: 11 digits starting with 1 and a second digit 3-9.
 */
public class PhoneUtils {

    public static boolean isMobileNumber(String phone) {
        return phone.matches("1[3-9]\\d{9}");
    }

    public static boolean isValidPhone(String phone) {
        return isMobileNumber(phone);
    }
}
