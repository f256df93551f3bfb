/*
 * Checks IdCardUtils against 18-character numbers that differ in check character, case, date or
 * length. Checks PhoneUtils against an 11-digit number, one with a wrong second digit and one that
 * is too short.
 */
package com.calridex.netcar.driver.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidatorsTest {

    @Test
    public void idCardNeedsDateAndCheckCharacter() {
        assertTrue(IdCardUtils.isValidIdCard("11010519491231002X"));
        // A lowercase x as the check character is accepted as well.
        assertTrue(IdCardUtils.isValidIdCard("11010519491231002x"));
        // These are the same digits as the first case with the check character changed to 1, and
        // they fail.
        assertFalse(IdCardUtils.isValidIdCard("110105194912310021"));
        // The date part 19490230 is February 30, which does not exist, so the number fails.
        assertFalse(IdCardUtils.isValidIdCard("110105194902300025"));
        assertFalse(IdCardUtils.isValidIdCard("11010519491231002"));
    }

    @Test
    public void mobileNumbers() {
        assertTrue(PhoneUtils.isMobileNumber("13812345678"));
        assertFalse(PhoneUtils.isMobileNumber("12812345678"));
        assertFalse(PhoneUtils.isMobileNumber("1381234567"));
    }
}
