/*
 * A row layout whose first child fills the width while the other children sit past its right edge.
 * Opening the row scrolls its content left by up to the menu's total width. The nested touch
 * listener, attached to a RecyclerView, picks the row under each touch-down and claims the gesture
 * once it turns sideways. It moves that row with the finger and settles it open or shut on
 * release. It also remembers the one open row, so a touch elsewhere closes that row first.
 */
package com.calridex.netcar.driver.customview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 侧滑菜单行：第一个子视图是行内容（占满宽度），其余子视图是排在它右边的菜单，左滑露出。
 * 列表加上 OnSwipeItemTouchListener，横向拖动就交给手指下的这一行。
 */
public class SwipeItemLayout extends ViewGroup {

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = child.getLayoutParams().width;
            // The content child gets exactly the parent width; each menu child uses its fixed
            // layout width if one is given, else its natural width, and heights are measured
            // freely to find the tallest.
            child.measure(i == 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : childWidth >= 0 ? MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY) : unspecified, unspecified);
            height = Math.max(height, child.getMeasuredHeight());
        }
        // 菜单和内容一样高
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        // The row reports only the given width even though its children extend past it, so the
        // menu stays out of view until scrolled in.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are placed left to right from x = 0, so the menu children start at the
            // parent width.
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    private int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    private void moveTo(int x) {
        // The scroll is clamped to the range 0 to menuWidth; e.g. with two 80 px menu buttons, a
        // drag asking for 200 stops at 160 and one asking for -30 stops at 0.
        scrollTo(Math.max(0, Math.min(x, menuWidth())), 0);
    }

    /**
     * 松手时过半就展开，否则收起
     */
    private void settle() {
        // E.g. with a menu width of 160, a release at 90 opens fully to 160, while a release at 80
        // closes to 0, since the test is strictly more than half.
        moveTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0);
    }

    private boolean isOpen() {
        // Any partial scroll counts as open.
        return getScrollX() > 0;
    }

    public void close() {
        // Jumps straight back to closed, without animation.
        scrollTo(0, 0);
    }

    /**
     * 把横向拖动交给手指下的 SwipeItemLayout 行；有行展开时，按在别处只收起它。
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final int touchSlop;
        /**
         * The row under the latest touch-down, or null when the touch did not land on a
         * SwipeItemLayout; only this row is dragged.
         */
        private SwipeItemLayout touchedItem;
        /**
         * The row left open by the last release; it is cleared when a touch elsewhere closes it or
         * a drag settles it shut.
         */
        private SwipeItemLayout openItem;
        private float downX;
        private float downY;
        /**
         * The row's scroll at touch-down, so dragging an already open row continues from where it
         * is.
         */
        private int downScrollX;
        private boolean dragging;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = e.getX();
                downY = e.getY();
                dragging = false;
                View child = rv.findChildViewUnder(downX, downY);
                touchedItem = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                // While a row is open, a touch on any other row only closes it; returning true
                // routes the rest of this gesture to onTouchEvent, where it is ignored because
                // dragging is false.
                if (openItem != null && openItem.isOpen() && openItem != touchedItem) {
                    openItem.close();
                    openItem = null;
                    // 吃掉这次按下，直到抬起
                    return true;
                }
                if (touchedItem != null) {
                    downScrollX = touchedItem.getScrollX();
                }
            } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && touchedItem != null && !dragging) {
                float dx = e.getX() - downX;
                // Vertical or small moves fall through to false, leaving them to the list's own
                // scrolling.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                    dragging = true;
                    // Stops views above the list from intercepting the rest of this gesture.
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                    // Returning true makes the list route the following events to onTouchEvent.
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            // A gesture claimed only to close an open row ends here with no effect.
            if (!dragging) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // A finger moving left increases the scroll; e.g. a start scroll of 0, down at
                    // x 300 and now at x 220 asks for 80.
                    touchedItem.moveTo((int) (downScrollX + downX - e.getX()));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    touchedItem.settle();
                    // Remembered only if settle left the row open, so the next touch on another
                    // row can close it.
                    openItem = touchedItem.isOpen() ? touchedItem : null;
                    dragging = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
