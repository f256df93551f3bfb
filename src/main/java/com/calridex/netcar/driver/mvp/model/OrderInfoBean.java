/*
 * One page of order history: total, totalPage and a result list of order summaries. Each summary
 * holds an id, business, trip and pay status codes, the trip money, the order time and the two
 * addresses. No coordinates or contact data are carried.
 */
package com.calridex.netcar.driver.mvp.model;

import java.util.List;

/** One page of the driver's orders. */
public class OrderInfoBean {

    private int total;
    private int totalPage;
    /**
     * result is null when the reply omits it, so guard before iterating.
     */
    private List<ResultBean> result;

    public int getTotal() {
        return total;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * The status fields are int codes with no setters, so a summary reflects the server state only
     * at fetch time.
     */
    public static class ResultBean {
        private String orderId;
        private int carBusn;
        private int tripStatus;
        private int payStatus;
        /**
         * tripMoney is a double, so totals summed over a page carry binary rounding. For example,
         * 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double tripMoney;
        private String orderTime;
        private String orderStartAddress;
        private String orderEndAddress;

        public String getOrderId() {
            return orderId;
        }

        public int getCarBusn() {
            return carBusn;
        }

        public int getTripStatus() {
            return tripStatus;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public double getTripMoney() {
            return tripMoney;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public String getOrderStartAddress() {
            return orderStartAddress;
        }

        public String getOrderEndAddress() {
            return orderEndAddress;
        }
    }
}
