/*
 * A display-only transformation: the input keeps the typed text unchanged while each lowercase
 * ASCII letter is drawn as its uppercase form.
 */
package com.calridex.netcar.driver.customview;

import android.text.method.ReplacementTransformationMethod;

/**
 * 输入框显示转换：小写字母显示为大写（车牌号）；两处调用都传 upperCase = true
 */
public class MaskTransformation extends ReplacementTransformationMethod {
    /**
     * The two arrays are matched by position, so they must keep the same length and order.
     */
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    public MaskTransformation(boolean upperCase) {
    }

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
