package com.baidu.idl.face.platform.utils;

import android.graphics.Point;
import android.hardware.Camera;

/** Stand-in for Baidu's CameraPreviewUtils: picks a preview size for the screen. */
public class CameraPreviewUtils {
    /**
     * Of the supported sizes no larger than the screen, the one whose shape is nearest the
     * screen's (camera sizes are landscape, so the screen is compared long side first), the larger
     * of equals; the camera's current size when none fits.
     */
    public static Point getBestPreview(Camera.Parameters parameters, Point screen) {
        float screenRatio = (float) Math.max(screen.x, screen.y) / Math.min(screen.x, screen.y);
        Camera.Size best = parameters.getPreviewSize();
        float bestDifference = Float.MAX_VALUE;
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            if (size.width * size.height > screen.x * screen.y) {
                continue;
            }
            float difference = Math.abs((float) size.width / size.height - screenRatio);
            if (difference < bestDifference || difference == bestDifference && size.width > best.width) {
                bestDifference = difference;
                best = size;
            }
        }
        return new Point(best.width, best.height);
    }
}
