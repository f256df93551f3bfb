/*
 * Stand-in for XEditText (com.xw.repo): the EditText that the layouts name. The app calls only
 * EditText members on it (getText, setText, setFilters, setTransformationMethod).
 */
package com.xw.repo;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * None of the library's clear-icon or separator behaviour.
 */
public class XEditText extends AppCompatEditText {

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
