/*
 * Declares an empty view type; MessageView extends it, and the module factories pass it.
 */
package com.calridex.netcar.driver.mvp.callback;

public interface BaseView {


}
