/*
 * Stops and releases a camera, printing any runtime error rather than throwing it.
 */
package com.calridex.netcar.driver.utils;

import android.hardware.Camera;

/**
 * Camera release that never throws, for error paths.
 */
public class CameraUtils {

    public static void safeRelease(Camera camera) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // A separate try, so release still runs when stopping the preview failed.
        try {
            camera.release();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
