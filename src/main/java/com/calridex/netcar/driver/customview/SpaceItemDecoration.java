/*
 * Gives every item the same offsets whatever its position; e.g. space 20 yields 10 px left and
 * right and 20 px below, so side-by-side neighbours sit 20 px apart.
 */
package com.calridex.netcar.driver.customview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间留出 space 像素的间距（左右各一半，下方整份）。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space / 2, 0, space / 2, space);
    }
}
