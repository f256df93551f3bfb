/*
 * The banner library calls displayImage for each slide, and the path object, whether a resource id
 * or an address, goes straight to Glide's load.
 */
package com.calridex.netcar.driver.customview;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图的图片加载：资源id或网络地址都交给Glide
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Set before loading so the slide fills the view, cropping edges rather than leaving bars.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(path).into(imageView);
    }
}
