package com.calridex.netcar.driver.mvp.callback;

/**
 * Both callbacks offer a typed result and a raw-string result, each with a status. ListCallback
 * also reports whether more data follows.
 */
public interface ResultCallbacks {

    interface ListCallback<T> extends com.calridex.netcar.driver.mvp.callback.ListCallback<T> {
        void onResult(T t, String status, boolean hasMore);

        void onResult(String s, String status, boolean hasMore);

    }

    interface ItemCallback<T> extends com.calridex.netcar.driver.mvp.callback.ItemCallback<T> {


        void onResult(T t, String status);

        void onResult(String s, String status);
    }


}
