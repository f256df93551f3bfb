/*
 * Saves a bitmap as a full-quality JPEG in the shared Pictures folder, then requests a media scan
 * so galleries list the file. The scan is requested only after the write succeeds.
 */
package com.calridex.netcar.driver.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saving pictures to the gallery.
 */
public class ImageUtils {

    /**
     * Writes bitmap as a JPEG into the public Pictures folder under fileName (replacing an earlier
     * one) and asks the media scanner to add it to the gallery.
     */
    public static void saveImage(Context context, Bitmap bitmap, String fileName) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // If the folder can't be created, opening the stream below throws, and the method returns
        // before any scan is requested.
        dir.mkdirs();
        File file = new File(dir, fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // This runs after try-with-resources has closed the stream, so the scanner sees the
        // finished file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
