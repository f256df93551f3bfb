/*
 * Only sub_errors is read from the cancel reply, and each entry keeps just its message. The list
 * is null when the reply omits it, so guard before reading the first entry.
 */
package com.calridex.netcar.driver.mvp.model;

import java.util.List;

/** Reply to cancelling an order, read only for its errors. */
public class QXBean {

    private List<SubErrorsBean> sub_errors;

    public List<SubErrorsBean> getSub_errors() {
        return sub_errors;
    }

    public static class SubErrorsBean {
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
