/*
 * Carries one int tripStatus. A missing field reads 0, which cannot be told apart from a real
 * status 0.
 */
package com.calridex.netcar.driver.mvp.model;

/** Trip status of an intercity order. */
public class IntercityOrderTripStatusBean {

    private int tripStatus;

    public int getTripStatus() {
        return tripStatus;
    }
}
