/*
 * One intercity order in a list: orderId, an int orderType, earlistArriveTime and the two
 * addresses. The time stays a server string, so it must be parsed before comparing or sorting.
 */
package com.calridex.netcar.driver.mvp.model;

/** An intercity order in the order list. */
public class IntercityBean {

    private String orderId;
    private int orderType;
    private String earlistArriveTime;
    private String orderStartAddress;
    private String orderEndAddress;

    public String getOrderId() {
        return orderId;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getEarlistArriveTime() {
        return earlistArriveTime;
    }

    public String getOrderStartAddress() {
        return orderStartAddress;
    }

    public String getOrderEndAddress() {
        return orderEndAddress;
    }
}
