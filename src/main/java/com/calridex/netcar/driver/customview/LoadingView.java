/*
 * A plain Dialog whose theme and content layout are both chosen by the caller at construction;
 * PayQrCodeDialog builds on it.
 */
package com.calridex.netcar.driver.customview;

import android.app.Dialog;
import android.content.Context;

/**
 * 以指定主题和布局创建的对话框
 */
public class LoadingView extends Dialog {

    public LoadingView(Context context, int themeResId, int layoutResId) {
        super(context, themeResId);
        setContentView(layoutResId);
    }
}
