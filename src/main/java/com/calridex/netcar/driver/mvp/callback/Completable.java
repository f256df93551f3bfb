/*
 * Declares a one-method callback whose onComplete takes no argument and returns nothing.
 */
package com.calridex.netcar.driver.mvp.callback;

public interface Completable {

    void onComplete();
}
