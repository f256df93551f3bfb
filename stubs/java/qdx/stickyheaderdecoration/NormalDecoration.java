/*
 * Stand-in for StickyHeaderDecoration's NormalDecoration (qdx.stickyheaderdecoration): puts a
 * header with getHeaderName(pos) above the first item of each run of equal names, and keeps the
 * top item's header stuck at the top until the next one pushes it away.
 */
package qdx.stickyheaderdecoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class NormalDecoration extends RecyclerView.ItemDecoration {

    private final Paint background = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int headerHeight = 136;

    public NormalDecoration() {
        background.setColor(Color.rgb(0xEE, 0xEE, 0xEE));
        text.setColor(Color.DKGRAY);
        text.setTextSize(50);
    }

    public abstract String getHeaderName(int pos);

    /** Header height in pixels. */
    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    /** Header text size in pixels. */
    public void setTextSize(int size) {
        text.setTextSize(size);
    }

    private boolean startsGroup(int pos) {
        return pos == 0 || !getHeaderName(pos).equals(getHeaderName(pos - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        if (pos != RecyclerView.NO_POSITION && startsGroup(pos)) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        String stickyName = null;
        int stickyTop = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos == RecyclerView.NO_POSITION) {
                continue;
            }
            if (stickyName == null) {
                stickyName = getHeaderName(pos);
            } else if (startsGroup(pos)) {
                int top = child.getTop() - headerHeight;
                drawHeader(c, parent, getHeaderName(pos), top);
                // The next group's header pushes the stuck one up.
                stickyTop = Math.min(stickyTop, top - headerHeight);
            }
        }
        if (stickyName != null) {
            drawHeader(c, parent, stickyName, stickyTop);
        }
    }

    private void drawHeader(Canvas c, RecyclerView parent, String name, int top) {
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + headerHeight, background);
        float baseline = top + headerHeight / 2f - (text.ascent() + text.descent()) / 2;
        c.drawText(name, parent.getPaddingLeft() + text.getTextSize(), baseline, text);
    }
}
