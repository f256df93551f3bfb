/*
 * A popup menu inflated from order_menu_layout with two entries. Each click first dismisses the
 * popup and then hands the clicked view to the OrderMenuListener, so a click with no listener set
 * only closes the menu.
 */
package com.calridex.netcar.driver.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.calridex.netcar.driver.R;

/**
 * 订单的更多菜单，弹在点击的图标下方：联系乘客、取消订单。点选后菜单关闭。
 */
public class OrderMenuDialog extends PopupWindow {
    private OrderMenuListener menuListener;

    public OrderMenuDialog(Context context) {
        // The last argument makes the popup focusable, so back presses and outside taps go to it
        // rather than to the screen behind.
        super(LayoutInflater.from(context).inflate(R.layout.order_menu_layout, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable, even a transparent one, is what lets an outside touch dismiss a
        // PopupWindow on older Android versions.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        getContentView().findViewById(R.id.call_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback, so the listener runs with the menu already
                // closed.
                dismiss();
                if (menuListener != null) {
                    menuListener.onCallClick(v);
                }
            }
        });
        getContentView().findViewById(R.id.info_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (menuListener != null) {
                    menuListener.onInfoClick(v);
                }
            }
        });
    }

    public void setMenuListener(OrderMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    /**
     * Places the popup's top-left corner just under the anchor's bottom-left corner.
     */
    public void show(ImageView anchor) {
        showAsDropDown(anchor);
    }

    public interface OrderMenuListener {
        void onCallClick(View v);

        void onInfoClick(View v);
    }
}
