/*
 * Draws a full ring with a quarter-circle bar over it. While the view is visible, it animates the
 * bar by redrawing itself about every 16 ms and advancing the bar's start angle each frame.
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
 * 听单中时绕出车按钮转动的光带，可见时一直转
 */
public class RoundLightBarView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float angle;

    public RoundLightBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 4 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(ContextCompat.getColor(context, R.color.light_bar_ring));
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(stroke);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by half the stroke width so the stroke's outer edge stays inside the view instead
        // of being clipped.
        float half = ringPaint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawOval(oval, ringPaint);
        // Sweeps 90 degrees from the current angle, measured clockwise from the three o'clock
        // position.
        canvas.drawArc(oval, angle, 90, false, barPaint);
        // The loop ends once the view is hidden, because onDraw stops running; making it visible
        // again triggers a redraw that restarts the loop.
        if (getVisibility() == VISIBLE) {
            // At 6 degrees per 16 ms frame, a full turn takes 360 / 6 = 60 frames, about 0.96 s.
            angle = (angle + 6) % 360;
            postInvalidateDelayed(16);
        }
    }
}
