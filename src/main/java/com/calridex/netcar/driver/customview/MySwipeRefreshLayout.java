/*
 * A swipe-to-refresh layout that records where each gesture starts. Once a move turns out to be
 * mainly sideways, it stops intercepting for the rest of that gesture so children can handle it.
 */
package com.calridex.netcar.driver.customview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 下拉刷新布局：横向滑动不拦截，留给抽屉等横向手势
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean horizontalDrag;

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                // Reset for each gesture, so a sideways drag earlier does not block a later pull.
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is marked sideways, it is never intercepted again, even if it
                // later turns vertical.
                if (horizontalDrag) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                // Sideways needs both tests: beyond touch slop and more horizontal than vertical;
                // e.g. at slop 16, dx 30 with dy 10 counts, while dx 30 with dy 40 does not.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - startY)) {
                    horizontalDrag = true;
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
