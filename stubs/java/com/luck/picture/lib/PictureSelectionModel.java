/*
 * Stand-in for PictureSelector's PictureSelectionModel (com.luck.picture.lib): the options chain;
 * forResult opens Android's own content picker for the activity. The options for the library's own
 * gallery, camera and crop screens have no counterpart there and are ignored; crop and compress are
 * kept for the result (see LocalMedia).
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureMimeType;

public class PictureSelectionModel {

    private final Activity activity;
    private final int mimeType;
    private int selectionMode = 2;
    private boolean enableCrop;
    private boolean compress;

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        this.mimeType = mimeType;
    }

    /** 1 picks one file, 2 several. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel theme(int themeStyleId) { return this; }
    public PictureSelectionModel imageSpanCount(int imageSpanCount) { return this; }
    public PictureSelectionModel previewImage(boolean enablePreview) { return this; }
    public PictureSelectionModel isCamera(boolean isCamera) { return this; }
    public PictureSelectionModel imageFormat(String suffixType) { return this; }
    public PictureSelectionModel isZoomAnim(boolean zoomAnim) { return this; }
    public PictureSelectionModel sizeMultiplier(float sizeMultiplier) { return this; }
    public PictureSelectionModel setOutputCameraPath(String outputCameraPath) { return this; }
    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) { return this; }
    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) { return this; }
    public PictureSelectionModel circleDimmedLayer(boolean circleDimmedLayer) { return this; }
    public PictureSelectionModel showCropFrame(boolean showCropFrame) { return this; }
    public PictureSelectionModel showCropGrid(boolean showCropGrid) { return this; }
    public PictureSelectionModel previewEggs(boolean previewEggs) { return this; }
    public PictureSelectionModel cropCompressQuality(int cropCompressQuality) { return this; }
    public PictureSelectionModel minimumCompressSize(int size) { return this; }
    public PictureSelectionModel synOrAsy(boolean synOrAsy) { return this; }
    public PictureSelectionModel rotateEnabled(boolean rotateEnabled) { return this; }
    public PictureSelectionModel scaleEnabled(boolean scaleEnabled) { return this; }

    /** Opens the picker; the activity gets the result in onActivityResult with this request code. */
    public void forResult(int requestCode) {
        PictureSelector.remember(activity, enableCrop, compress);
        // When several picks are allowed, Android's picker takes any number of files, whereas the
        // library's multiple mode stops at its maximum selection count; a mime type other than
        // ofImage opens every kind of file, not only media as in the library.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType(mimeType == PictureMimeType.ofImage() ? "image/*" : "*/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode != 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
