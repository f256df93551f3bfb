package com.calridex.netcar.driver.mvp.model;

/** Order-receiving settings as saved. */
public class ReceiveSetBean {
}
