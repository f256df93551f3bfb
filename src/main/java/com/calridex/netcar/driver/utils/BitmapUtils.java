/*
 * Encodes a bitmap as JPEG, stepping the quality down until the bytes fit the thumbnail limit.
 */
package com.calridex.netcar.driver.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Share thumbnails: WeChat refuses thumbData over 32 KB.
 */
public class BitmapUtils {

    private static final int MAX_THUMB_BYTES = 32 * 1024;

    /** JPEG bytes of bitmap, quality lowered until they fit in 32 KB; recycles bitmap if asked. */
    public static byte[] compressThumb(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Makes at most ten encodings, at qualities 100, 90 and so on down to 10. At 10 the loop
        // ends whatever the size.
        while (out.size() > MAX_THUMB_BYTES && quality > 10) {
            quality -= 10;
            // Discards the previous attempt, so only the last encoding is returned.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        if (recycle) {
            // After this the caller must not use the bitmap again.
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
