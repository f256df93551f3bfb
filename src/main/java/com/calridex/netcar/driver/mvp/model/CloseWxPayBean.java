/*
 * Declares an empty class whose instances hold no data, only their type.
 */
package com.calridex.netcar.driver.mvp.model;

public class CloseWxPayBean {
}
