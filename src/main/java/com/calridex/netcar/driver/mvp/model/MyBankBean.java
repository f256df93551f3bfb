package com.calridex.netcar.driver.mvp.model;

/**
 * One bound bank card of the driver (element of the bank-card list).
 */
public class MyBankBean {

    private String infoId;

    public String getInfoId() {
        return infoId;
    }
}
