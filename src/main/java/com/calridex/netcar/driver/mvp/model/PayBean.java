/*
 * Holds one codeurl string for the payment code, which is null when the reply omits it.
 */
package com.calridex.netcar.driver.mvp.model;

/** Payment QR code link. */
public class PayBean {

    private String codeurl;

    public String getCodeurl() {
        return codeurl;
    }
}
