package com.calridex.netcar.driver.mvp.callback;

/**
 * A view told when a presenter's request starts (showError) and when it ends, with success or
 * error (showMessage); the argument is the request's tag.
 */
public interface MessageView extends BaseView {

    void showMessage(String message);

    void showError(String message);
}
