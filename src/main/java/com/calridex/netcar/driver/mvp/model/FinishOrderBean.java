package com.calridex.netcar.driver.mvp.model;

/** Reply to finishing an order. */
public class FinishOrderBean {
}
