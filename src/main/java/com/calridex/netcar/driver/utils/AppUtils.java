/*
 * Static helpers around the installed package. They read its version, fetch a file over HTTP into
 * the app folder with a progress dialog, hand an APK to the system installer, and convert dp to
 * pixels. downloadFile and saveFile both write under AppPaths.BASE_DIR, creating the folder if
 * needed and overwriting any file of the same name.
 */
package com.calridex.netcar.driver.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.calridex.netcar.driver.config.AppPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * App version, APK download and install, and dp conversion.
 */
public class AppUtils {

    /**
     * Reads this app's own package, and passes NameNotFoundException on to the caller.
     */
    public static int getVersionCode(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    }

    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    public static void installApk(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // Starting an activity from a context that is not an Activity needs a new task, so the
        // flag lets any context be passed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Downloads url into the app folder as fileName, moving the dialog's progress from 0 to 100
     * (when the server sends a length). Runs on the caller's (background) thread.
     */
    public static File downloadFile(String url, ProgressDialog dialog, String fileName) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Connecting and reading each give up with an exception after 30 seconds.
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(30000);
        // This is -1 when the server sends no length, which turns off the progress updates below.
        int total = conn.getContentLength();
        File file = new File(AppPaths.BASE_DIR, fileName);
        file.getParentFile().mkdirs();
        // Both streams are closed, and the connection is dropped in finally, on success and on
        // failure alike. Exceptions reach the caller.
        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            long done = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (total > 0) {
                    // done is a long, so done * 100 cannot overflow an int on large files. For
                    // example, 500000 of 2000000 bytes gives 25.
                    dialog.setProgress((int) (done * 100 / total));
                }
            }
        } finally {
            conn.disconnect();
        }
        return file;
    }

    /**
     * Writes the stream into the app folder as fileName and closes it. A failed write is printed
     * and the (incomplete) file is returned all the same.
     */
    public static File saveFile(String fileName, InputStream in) {
        File file = new File(AppPaths.BASE_DIR, fileName);
        file.getParentFile().mkdirs();
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 15 dp at density 1.5 is 22.5 +
        // 0.5 = 23 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        // Gives the same result as dp2px.
        return dp2px(context, dp);
    }
}
