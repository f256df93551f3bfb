/*
 * A dialog built on LoadingView. The constructor wires each payment option view to a fixed code
 * string and the close button to dismiss. showDialog pins the window to the bottom before showing
 * it.
 */
package com.calridex.netcar.driver.customview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.calridex.netcar.driver.R;

/**
 * 收款方式选择框：支付宝二维码 "0"、微信二维码 "1"、微信支付 "3"，选中的方式交给 OnQrPayListener。
 */
public class PayQrCodeDialog extends LoadingView {
    private OnQrPayListener onQrPayListener;

    public PayQrCodeDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId, layoutResId);
        // The codes pass through unchanged and skip "2", so a listener switching on these strings
        // sees only "0", "1" and "3".
        bindPayType(R.id.zfb_code_tv, "0");
        bindPayType(R.id.wx_code_tv, "1");
        bindPayType(R.id.wx_pay_tv, "3");
        findViewById(R.id.ll_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Choosing an option does not dismiss the dialog; only the close button or the listener closes
     * it.
     */
    private void bindPayType(int viewId, final String payType) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onQrPayListener != null) {
                    onQrPayListener.onPaySelected(payType);
                }
            }
        });
    }

    /**
     * 在屏幕底部弹出
     */
    public void showDialog() {
        // Gravity is set before show on every call, so the window always opens at the screen
        // bottom.
        getWindow().setGravity(Gravity.BOTTOM);
        show();
    }

    public void setOnQrPayListener(OnQrPayListener onQrPayListener) {
        this.onQrPayListener = onQrPayListener;
    }

    public interface OnQrPayListener {
        void onPaySelected(String payType);
    }
}
