/*
 * Carries only the registration reply's error_code, which reads 0 when absent.
 */
package com.calridex.netcar.driver.mvp.model;

/** Baidu face registration reply. */
public class FaceRegisterBean {

    private int error_code;

    public int getError_code() {
        return error_code;
    }
}
