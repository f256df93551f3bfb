/*
 * T is set by the type the caller parses into, and getResponse returns whatever landed there.
 * response may be null when the code is not "0000". code is a String, so compare it with
 * "0000".equals(code), since == compares references.
 */
package com.calridex.netcar.driver.mvp.model;

import java.util.List;

/** The server's reply envelope: code "0000" on success, the payload in response, else sub_errors. */
public class ResponseModel<T> {

    private String code;
    private String msg;
    private T response;
    private List<SubErrorsBean> sub_errors;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getResponse() {
        return response;
    }

    public List<SubErrorsBean> getSub_errors() {
        return sub_errors;
    }

    /**
     * Each error has its own code and message, separate from the envelope's code. QXBean's
     * SubErrorsBean is a different class that keeps only message.
     */
    public static class SubErrorsBean {
        private String code;
        private String message;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
