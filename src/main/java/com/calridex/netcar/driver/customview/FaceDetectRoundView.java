/*
 * Draws a translucent mask over the camera preview with a round hole and outlines the hole in
 * blue, or red after setHighlight(true). getFaceRoundRect gives the hole's bounds in view pixels,
 * and calculateFaceRect gives the matching square in a rotated preview frame. Both use the same
 * radius-to-width ratio, so the on-screen circle and the checked frame region correspond.
 */
package com.calridex.netcar.driver.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 人脸检测取景框：圆外遮罩，圆框在人脸位置不对时高亮
 */
public class FaceDetectRoundView extends View {

    /** 圆的半径占宽度的比例，圆心在中心 */
    private static final float RADIUS_RATIO = 0.33f;

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint roundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final Rect faceRoundRect = new Rect();

    public FaceDetectRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 0xCC alpha makes the white about 80% opaque, so the preview still shows faintly
        // through the mask.
        maskPaint.setColor(0xCCFFFFFF);
        roundPaint.setStyle(Paint.Style.STROKE);
        roundPaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        roundPaint.setColor(Color.parseColor("#2D8CF0"));
    }

    /**
     * 预览帧（转正后宽previewHeight、高previewWidth）中与取景圆对应的检测区域
     */
    public static Rect calculateFaceRect(int screenWidth, int previewHeight, int previewWidth) {
        // Radius scales from previewHeight, the rotated frame's width; e.g. a 640x480 preview
        // gives radius 158 around (240, 320), so Rect(82, 162, 398, 478).
        int radius = (int) (previewHeight * RADIUS_RATIO);
        int centerX = previewHeight / 2;
        int centerY = previewWidth / 2;
        return new Rect(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
    }

    public Rect getFaceRoundRect() {
        // Radius comes from width only while the centre uses both sides, so the hole stays round;
        // the same Rect instance is refilled and returned on each call, so callers must copy it to
        // keep a value.
        int radius = (int) (getWidth() * RADIUS_RATIO);
        faceRoundRect.set(getWidth() / 2 - radius, getHeight() / 2 - radius,
                getWidth() / 2 + radius, getHeight() / 2 + radius);
        return faceRoundRect;
    }

    public void setHighlight(boolean highlight) {
        // Only the stroke colour changes; invalidate redraws the ring with it.
        roundPaint.setColor(Color.parseColor(highlight ? "#E53935" : "#2D8CF0"));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect rect = getFaceRoundRect();
        float radius = rect.width() / 2f;
        maskPath.reset();
        // EVEN_ODD makes the area where the circle overlaps the full rectangle count as outside,
        // so the mask paints everything except the hole.
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        maskPath.addCircle(rect.centerX(), rect.centerY(), radius, Path.Direction.CW);
        canvas.drawPath(maskPath, maskPaint);
        canvas.drawCircle(rect.centerX(), rect.centerY(), radius, roundPaint);
    }
}
