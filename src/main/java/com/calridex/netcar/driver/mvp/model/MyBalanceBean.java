/*
 * Three account amounts as doubles: total, mayTotalAmount and freezeTotalAmount. The class does
 * not check that they add up, and doubles carry binary rounding.
 */
package com.calridex.netcar.driver.mvp.model;

/** The driver's account balance. */
public class MyBalanceBean {

    private double totalAmount;
    private double mayTotalAmount;
    private double freezeTotalAmount;

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getMayTotalAmount() {
        return mayTotalAmount;
    }

    public double getFreezeTotalAmount() {
        return freezeTotalAmount;
    }
}
