/*
 * Stand-in for MaterialRefreshLayout (com.cjj): wraps one scrolling view. Pulling down at its top
 * calls the listener to refresh, pulling up at its end calls it to load more; each shows a spinner
 * until finishRefresh / finishRefreshLoadMore.
 */
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class MaterialRefreshLayout extends FrameLayout {

    private final int threshold;
    private final int touchSlop;
    private View content;
    private ProgressBar header;
    private ProgressBar footer;
    private MaterialRefreshListener listener;
    private float downY;

    /**
     * Only attrs passed to super are used; the com.cjj layout reads its own XML attributes, such
     * as isLoadMore, and offers load-more only when that is on, whereas here it is always on.
     */
    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = (int) (64 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        // Added after the content so they draw over it.
        header = addSpinner(Gravity.TOP);
        footer = addSpinner(Gravity.BOTTOM);
    }

    private ProgressBar addSpinner(int gravity) {
        ProgressBar spinner = new ProgressBar(getContext());
        spinner.setVisibility(GONE);
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                gravity | Gravity.CENTER_HORIZONTAL));
        return spinner;
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    public void finishRefresh() {
        header.setVisibility(GONE);
    }

    public void finishRefreshLoadMore() {
        footer.setVisibility(GONE);
    }

    private boolean busy() {
        return header.getVisibility() == VISIBLE || footer.getVisibility() == VISIBLE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !busy()) {
            float dy = ev.getY() - downY;
            return (dy > touchSlop && !content.canScrollVertically(-1))
                    || (dy < -touchSlop && !content.canScrollVertically(1));
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY(busy() ? 0 : dy / 2);
                break;
            case MotionEvent.ACTION_UP:
                content.setTranslationY(0);
                if (busy() || listener == null) {
                    break;
                }
                if (dy > threshold && !content.canScrollVertically(-1)) {
                    header.setVisibility(VISIBLE);
                    listener.onRefresh(this);
                } else if (dy < -threshold && !content.canScrollVertically(1)) {
                    footer.setVisibility(VISIBLE);
                    listener.onRefreshLoadMore(this);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                content.setTranslationY(0);
                break;
        }
        return true;
    }
}
