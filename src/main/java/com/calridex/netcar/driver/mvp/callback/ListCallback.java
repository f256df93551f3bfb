package com.calridex.netcar.driver.mvp.callback;

/**
 * The presenter's view for list results; ResultCallbacks.ListCallback is this same type.
 */
public interface ListCallback<T> extends MessageView {

    void onResult(T t, String status, boolean hasMore);

    void onResult(String s, String status, boolean hasMore);
}
