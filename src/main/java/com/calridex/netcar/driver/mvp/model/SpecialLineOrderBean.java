/*
 * Special-line orders waiting to be grabbed: a result list whose entries hold an orderId, a
 * countdown and the two addresses. result is null when the reply omits it.
 */
package com.calridex.netcar.driver.mvp.model;

import java.util.List;

/** Special-line orders waiting to be grabbed. */
public class SpecialLineOrderBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String orderId;
        /**
         * countdown is the only field with a setter, so a caller can step it down in place, for
         * example from 30 to 29. The change shows through the same list entry, and nothing here
         * stops it from going below 0.
         */
        private int countdown;
        private String orderStartAddress;
        private String orderEndAddress;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderStartAddress() {
            return orderStartAddress;
        }

        public String getOrderEndAddress() {
            return orderEndAddress;
        }

        public int getCountdown() {
            return countdown;
        }

        public void setCountdown(int countdown) {
            this.countdown = countdown;
        }
    }
}
