/*
 * Stand-in for Banner's ImageLoader (com.youth.banner.loader): makes each page's ImageView and
 * puts an image (whatever the banner was given: a resource id, a URL ...) into it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
