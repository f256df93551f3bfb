/*
 * Keeps only the token string from the OAuth reply; any other fields in the reply are dropped.
 */
package com.calridex.netcar.driver.mvp.model;

/** Baidu OAuth token reply. */
public class AccessToken {

    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
