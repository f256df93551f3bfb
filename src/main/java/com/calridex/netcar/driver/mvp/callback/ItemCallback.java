/*
 * The two onResult overloads let the presenter deliver either typed data or a plain message, each
 * together with a tag string.
 */
package com.calridex.netcar.driver.mvp.callback;

/**
 * The presenter's view for single results; ResultCallbacks.ItemCallback is this same type.
 */
public interface ItemCallback<T> extends MessageView {

    void onResult(T data, String tag);

    void onResult(String message, String tag);
}
