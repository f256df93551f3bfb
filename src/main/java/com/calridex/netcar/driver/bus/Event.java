/*
 * Plain holder that pairs a string tag with a payload of type T.
 */
package com.calridex.netcar.driver.bus;

public class Event<T> {
    public String tag;
    public T data;
}
