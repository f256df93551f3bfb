/*
 * A Glide target that wraps the loaded bitmap in a rounded-corner drawable instead of setting it
 * directly on the ImageView.
 */
package com.calridex.netcar.driver.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.calridex.netcar.driver.utils.AppUtils;

/**
 * Glide 目标：证件照片以圆角图显示在 ImageView 中
 */
public class GlideImageTarget extends BitmapImageViewTarget {
    private final Context context;

    public GlideImageTarget(Context context, ImageView view) {
        super(view);
        this.context = context;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // The context's resources give the drawable the screen density, so the bitmap is scaled
        // correctly when drawn.
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
        drawable.setCornerRadius(AppUtils.dp2px(context, 6));
        view.setImageDrawable(drawable);
    }
}
