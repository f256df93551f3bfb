package com.calridex.netcar.driver.mvp.callback;

/**
 * The presenter's view for single results; ResultCallbacks.ItemCallback is this same type.
 */
public interface ItemCallback<T> extends MessageView {

    void onResult(T t, String status);

    void onResult(String s, String status);
}
