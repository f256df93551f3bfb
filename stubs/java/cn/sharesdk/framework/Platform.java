package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's Platform: with no sharing app or server here, share logs what would be
 * shared and reports completion to the listener at once.
 */
public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    private static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        Log.i("ShareSDK", name + " would share " + params);
        if (listener != null) {
            // Only onComplete is ever called in this stub; ShareSDK also reports failures through
            // onError and a user backing out through onCancel.
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    public static class ShareParams {
        private String text;
        private String title;
        private String url;
        private String titleUrl;
        private Bitmap imageData;
        private int shareType;

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        @Override
        public String toString() {
            return "type " + shareType + ", title \"" + title + "\", text \"" + text + "\", url " + url
                    + ", title url " + titleUrl + ", image "
                    + (imageData == null ? "none" : imageData.getWidth() + "x" + imageData.getHeight());
        }
    }
}
