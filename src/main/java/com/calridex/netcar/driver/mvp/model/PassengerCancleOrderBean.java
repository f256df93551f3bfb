/*
 * Push payload naming the cancelled order by orderId, together with the passenger's loginMobile.
 * Both are strings that are null when absent.
 */
package com.calridex.netcar.driver.mvp.model;

/** Push sent when a passenger cancels an order. */
public class PassengerCancleOrderBean {

    private String orderId;
    private String loginMobile;

    public String getOrderId() {
        return orderId;
    }

    public String getLoginMobile() {
        return loginMobile;
    }
}
