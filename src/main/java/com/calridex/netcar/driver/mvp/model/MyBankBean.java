/*
 * One bound card: infoId as its key, the bank name and the card number. Because all three are
 * strings, a number with leading zeros keeps them.
 */
package com.calridex.netcar.driver.mvp.model;

/** A bank card bound by the driver. */
public class MyBankBean {

    private String infoId;
    private String cardBank;
    private String cardNum;

    public String getInfoId() {
        return infoId;
    }

    public String getCardBank() {
        return cardBank;
    }

    public String getCardNum() {
        return cardNum;
    }
}
