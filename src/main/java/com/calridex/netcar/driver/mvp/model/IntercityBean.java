package com.calridex.netcar.driver.mvp.model;

/** An intercity order in the order list. */
public class IntercityBean {

    private String orderId;
    private int orderType;

    public String getOrderId() {
        return orderId;
    }

    public int getOrderType() {
        return orderType;
    }
}
