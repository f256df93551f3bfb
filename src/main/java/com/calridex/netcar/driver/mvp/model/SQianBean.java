/*
 * Payment push: orderId, the passenger's loginMobile and totalMoney. totalMoney is a double that
 * reads 0.0 when missing.
 */
package com.calridex.netcar.driver.mvp.model;

/** Push sent when the passenger has paid. */
public class SQianBean {

    private String orderId;
    private String loginMobile;
    private double totalMoney;

    public String getOrderId() {
        return orderId;
    }

    public String getLoginMobile() {
        return loginMobile;
    }

    public double getTotalMoney() {
        return totalMoney;
    }
}
