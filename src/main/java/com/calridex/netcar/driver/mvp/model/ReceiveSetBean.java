/*
 * Holds the same two settings as OrderReceiveBean, but without the line list. The field names
 * match, so both are filled from the same keys, and the type string is split in the same way.
 */
package com.calridex.netcar.driver.mvp.model;

/** Order-receiving settings as saved. */
public class ReceiveSetBean {

    /** 1: the driver takes intercity orders. */
    private int intercityFlag;
    /** Special-line order types taken, comma-joined: "0" charter, "1" pooled. */
    private String dedicatedLineType;

    public int getIntercityFlag() {
        return intercityFlag;
    }

    public String getDedicatedLineType() {
        return dedicatedLineType;
    }
}
