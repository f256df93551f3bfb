package com.calridex.netcar.driver.mvp.callback;

/**
 * A view that can show a plain message and an error text.
 */
public interface MessageView extends BaseView {

    void showMessage(String message);

    void showError(String message);
}
