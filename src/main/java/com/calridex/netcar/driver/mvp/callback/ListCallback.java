/*
 * Like ItemCallback, but each result also carries hasMore, so a list screen can tell whether
 * another page may follow.
 */
package com.calridex.netcar.driver.mvp.callback;

/**
 * The presenter's view for list results; ResultCallbacks.ListCallback is this same type.
 */
public interface ListCallback<T> extends MessageView {

    void onResult(T data, String tag, boolean hasMore);

    void onResult(String message, String tag, boolean hasMore);
}
