/*
 * Deletes files and folders recursively, and manages the QR code image stored at
 * AppPaths.QR_CODE_FILE. The saveQrCode overloads either show the stored image directly or go
 * through saveQrCodeBody, which first overwrites it with a downloaded body. showQrCode then builds
 * a dialog in code from the file, the user's name and the score. The file is the only state shared
 * between saving and showing.
 */
package com.calridex.netcar.driver.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calridex.netcar.driver.config.AppPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Files of the app folder, and the driver's cached mini-program QR code (AppPaths.QR_CODE_FILE).
 */
public class FileUtils {

    /** Deletes a file, or a folder with everything in it. */
    public static boolean delete(File file) {
        // This is null for a plain file or an unreadable folder, so only folders recurse.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are deleted first, and their own results are not checked.
                delete(child);
            }
        }
        // A folder is removed only once it is empty, so a child left behind makes this return
        // false.
        return file.delete();
    }

    public static boolean deleteFile(File file) {
        return delete(file);
    }

    public static boolean exists(File file) {
        return file.exists();
    }

    public static boolean fileExists(File file) {
        return exists(file);
    }

    /** Shows the cached QR code. */
    public static void saveQrCode(Context context, UserInfo user, String score) {
        // Does no saving; it only shows what is already stored.
        showQrCode(context, user, score);
    }

    public static void saveQrCode(Context context, ResponseBody body, UserInfo user, String score) throws IOException {
        saveQrCodeBody(context, body, user, score);
    }

    /** Stores the downloaded QR image as the cached QR code, then shows it. */
    public static void saveQrCodeBody(Context context, ResponseBody body, UserInfo user, String score) throws IOException {
        // Overwrites any earlier code. A read or write error propagates before the dialog is
        // shown.
        File file = new File(AppPaths.QR_CODE_FILE);
        file.getParentFile().mkdirs();
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        showQrCode(context, user, score);
    }

    /** A dialog with the cached QR code above the driver's name and score. */
    public static void showQrCode(Context context, UserInfo user, String score) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = AppUtils.dp2px(context, 16);
        layout.setPadding(padding, padding, padding, padding);
        ImageView image = new ImageView(context);
        // decodeFile returns null when the file is missing or unreadable, which leaves the image
        // blank.
        image.setImageBitmap(BitmapFactory.decodeFile(AppPaths.QR_CODE_FILE));
        // A fixed 240 dp square, converted to pixels for this screen.
        layout.addView(image, new LinearLayout.LayoutParams(AppUtils.dp2px(context, 240), AppUtils.dp2px(context, 240)));
        TextView text = new TextView(context);
        text.setText(user.getName() + "  评分：" + score);
        text.setGravity(Gravity.CENTER);
        layout.addView(text);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(layout);
        // Tapping outside closes the dialog; nothing else keeps a reference to it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
