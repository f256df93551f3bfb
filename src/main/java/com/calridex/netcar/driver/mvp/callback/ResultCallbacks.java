package com.calridex.netcar.driver.mvp.callback;

/**
 * Both callbacks offer a typed result and a raw-string result, each with a tag. ListCallback
 * also reports whether more data follows.
 */
public interface ResultCallbacks {

    interface ListCallback<T> extends com.calridex.netcar.driver.mvp.callback.ListCallback<T> {
        void onResult(T data, String tag, boolean hasMore);

        void onResult(String message, String tag, boolean hasMore);

    }

    interface ItemCallback<T> extends com.calridex.netcar.driver.mvp.callback.ItemCallback<T> {


        void onResult(T data, String tag);

        void onResult(String message, String tag);
    }


}
