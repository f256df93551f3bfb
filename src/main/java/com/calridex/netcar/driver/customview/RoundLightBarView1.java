/*
 * A round button whose label and animation follow the string passed to setM. It fills a circle in
 * the primary colour, or the darker one when disabled, and draws the label centred. While m is
 * "1", it also draws a rotating quarter arc and re-posts a redraw every 16 ms.
 */
package com.calridex.netcar.driver.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.calridex.netcar.driver.R;

/**
 * 圆形出车按钮：m 为 null 时显示“出车”，"1" 时显示“听单中”并转动光带，其他值（抢单倒计时）原样显示
 */
public class RoundLightBarView1 extends View {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private String m;
    private float angle;

    public RoundLightBarView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(4 * density);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        textPaint.setColor(ContextCompat.getColor(context, android.R.color.white));
        textPaint.setTextSize(18 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Invalidating here starts the arc loop when m becomes "1"; any other value ends it, since
     * onDraw then stops re-posting.
     */
    public void setM(String m) {
        this.m = m;
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = barPaint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        // Looked up on every draw, so the fill always follows the current enabled state without an
        // extra field.
        fillPaint.setColor(ContextCompat.getColor(getContext(),
                isEnabled() ? R.color.colorPrimary : R.color.colorPrimaryDark));
        canvas.drawOval(oval, fillPaint);
        String text = m == null ? "出车" : m.equals("1") ? "听单中" : m;
        // The baseline is shifted by half of ascent plus descent to centre the glyphs; e.g. ascent
        // -17 and descent 4 put the baseline 6.5 px below the view's centre.
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        if ("1".equals(m)) {
            canvas.drawArc(oval, angle, 90, false, barPaint);
            angle = (angle + 6) % 360;
            postInvalidateDelayed(16);
        }
    }
}
