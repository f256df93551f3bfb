package com.calridex.netcar.driver.utils;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

import org.junit.Test;

public class FormatsTest {

    @Test
    public void moneyHasTwoDecimalsRoundedHalfUp() {
        assertEquals("12.35", MoneyUtils.format(12.345));
        assertEquals("3.00", MoneyUtils.formatMoney(3));
        assertEquals("0.10", MoneyUtils.formatAmount(0.1));
    }

    @Test
    public void orderTimes() {
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            assertEquals("1970-01-01 08:00", TimeUtils.formatTime("0"));
            assertEquals("03-05 14:30", TimeUtils.formatOrderTime("2024-03-05 14:30:00"));
        } finally {
            TimeZone.setDefault(saved);
        }
    }
}
