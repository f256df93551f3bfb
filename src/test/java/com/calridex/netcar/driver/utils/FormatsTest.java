/*
 * Checks that MoneyUtils.format writes 12.345 with two decimals as 12.35, rounding the half up.
 */
package com.calridex.netcar.driver.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FormatsTest {

    @Test
    public void moneyHasTwoDecimalsRoundedHalfUp() {
        assertEquals("12.35", MoneyUtils.format(12.345));
    }
}
