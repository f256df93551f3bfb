/*
 * Stand-in for IndexBarLayout's IndexBar (qdx.indexbarlayout): a column of index names; touching or
 * sliding over one tells the IndexChangeListener its name.
 */
package qdx.indexbarlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class IndexBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> indexs = new ArrayList<>();
    private IndexChangeListener listener;
    private int touched = -1;

    public IndexBar(Context context) {
        super(context);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(30);
    }

    /** Text size in pixels. */
    public void setIndexTextSize(int size) {
        paint.setTextSize(size);
        requestLayout();
        invalidate();
    }

    public void setIndexsList(List<String> indexs) {
        this.indexs = indexs;
        invalidate();
    }

    public void setIndexChangeListener(IndexChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (paint.getTextSize() * 2), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indexs.isEmpty()) {
            return;
        }
        float cell = (float) getHeight() / indexs.size();
        float baseline = cell / 2 - (paint.ascent() + paint.descent()) / 2;
        for (int i = 0; i < indexs.size(); i++) {
            canvas.drawText(indexs.get(i), getWidth() / 2f, cell * i + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (indexs.isEmpty()) {
                    break;
                }
                int index = (int) (event.getY() * indexs.size() / getHeight());
                index = Math.max(0, Math.min(index, indexs.size() - 1));
                if (index != touched) {
                    touched = index;
                    if (listener != null) {
                        listener.indexChanged(indexs.get(index));
                    }
                }
                break;
            default:
                touched = -1;
                break;
        }
        return true;
    }

    public interface IndexChangeListener {
        void indexChanged(String indexName);
    }
}
