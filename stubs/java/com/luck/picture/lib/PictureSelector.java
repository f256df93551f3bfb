/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib): create(activity).openGallery(..) starts
 * the options chain; obtainMultipleResult turns the picker's result into LocalMedia, copying
 * content:// picks into the app's cache so that each has a file path.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    // The result comes back to the activity, not here: what it needs is kept from the last request.
    private static Context appContext;
    private static boolean enableCrop;
    private static boolean compress;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    static void remember(Activity activity, boolean crop, boolean compressed) {
        appContext = activity.getApplicationContext();
        enableCrop = crop;
        compress = compressed;
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // The library reads its selection list from the result intent's extras; here it comes from
        // the picker's ClipData, else from its data URI, and an intent with neither gives an empty
        // list.
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<LocalMedia> result = new ArrayList<>();
        for (int i = 0; i < uris.size(); i++) {
            result.add(new LocalMedia(toFilePath(uris.get(i), i), compress, enableCrop));
        }
        return result;
    }

    private static String toFilePath(Uri uri, int index) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(appContext.getContentResolver().getType(uri));
        File dir = new File(appContext.getCacheDir(), "picture");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + "_" + index + (extension == null ? "" : "." + extension));
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Can't read the picked file " + uri, e);
        }
        return file.getPath();
    }
}
