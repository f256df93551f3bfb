/*
 * Both audit results default to 0 when absent, so a missing field never reads as passed. The
 * remarks are free text and are null when absent.
 */
package com.calridex.netcar.driver.mvp.model;

/** The driver's registration status: audit result (2 = passed) and remark of driver and car info. */
public class RegisterStatusBean {

    private int drvAuditRslt;
    private int carAuditRslt;
    private String drvAuditRemark;
    private String carAuditRemark;

    public int getDrvAuditRslt() {
        return drvAuditRslt;
    }

    public int getCarAuditRslt() {
        return carAuditRslt;
    }

    public String getDrvAuditRemark() {
        return drvAuditRemark;
    }

    public String getCarAuditRemark() {
        return carAuditRemark;
    }
}
