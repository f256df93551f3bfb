/*
 * Restricts an EditText to non-negative amounts with at most two decimals by checking the text
 * each edit would produce.
 */
package com.calridex.netcar.driver.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入: lets an edit only through when the resulting text is an amount, i.e. digits with at
 * most two decimals ("", "12", "12.", "12.5", "0.05").
 */
public class MoneyInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // Returning null keeps the edit and returning "" drops it. With "12.5", typing 3 gives
        // "12.53", which is kept; typing 4 next gives "12.534", which is dropped.
        return result.matches("\\d*(\\.\\d{0,2})?") ? null : "";
    }
}
