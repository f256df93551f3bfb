/*
 * Carries the new driver's drvId string, which is null when the registration reply omits it.
 */
package com.calridex.netcar.driver.mvp.model;

/** Reply to registering a driver. */
public class RegisterBean {

    private String drvId;

    public String getDrvId() {
        return drvId;
    }
}
