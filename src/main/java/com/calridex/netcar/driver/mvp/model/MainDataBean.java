/*
 * Home screen data: orderSize, processedOrderSize and an orderList of OrderListBean entries. Each
 * entry carries ids, type and status codes, price, contact numbers, city and arrival times, and
 * route points. Three entry fields (tripStatus, payStatus, addImage) have setters, so a screen can
 * update an entry in place instead of reparsing. getOrderList returns the stored list itself, so
 * changes made through it are seen by every holder of this bean.
 */
package com.calridex.netcar.driver.mvp.model;

import java.util.List;

/** Home screen data: order counts and the current orders. */
public class MainDataBean {

    /**
     * orderSize and processedOrderSize are server counts. They are not checked against
     * orderList.size() and can disagree with it.
     */
    private int orderSize;
    private int processedOrderSize;
    /**
     * orderList is null when the reply omits it, so guard before iterating.
     */
    private List<OrderListBean> orderList;

    public int getOrderSize() {
        return orderSize;
    }

    public int getProcessedOrderSize() {
        return processedOrderSize;
    }

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    /**
     * Field names match OrderListsBean.ResponseBean for every shared value, and converting between
     * the two types relies on that. Renaming a field on one side silently drops the value.
     */
    public static class OrderListBean {
        private String orderId;
        private String passId;
        private String tripId;
        private int carBusn;
        private int orderType;
        private int tripStatus;
        private int payStatus;
        private String lineName;
        private String orderTime;
        private int countPass;
        private double preMoney;
        private String comment;
        private int isOther;
        private String loginMobile;
        private String otherPhone;
        // Carried to the trip screens in the OrderBean extra (OrderListsBean.ResponseBean).
        private String cityName;
        /**
         * orderEndCityName, earlistArriveTime and lastArriveTime, like cityName, have no getters
         * here. Because they are private, they are reachable only through reflection, such as a
         * JSON round trip into ResponseBean, whose same-named fields do have getters.
         */
        private String orderEndCityName;
        private String earlistArriveTime;
        private String lastArriveTime;
        private String orderStartAddress;
        private double orderStartLat;
        private double orderStartLng;
        private String orderEndAddress;
        private double orderEndLat;
        private double orderEndLng;
        /**
         * addImage defaults to false and is not taken from any other field. It changes only
         * through setAddImage.
         */
        private boolean addImage;

        public String getOrderId() {
            return orderId;
        }

        public String getPassId() {
            return passId;
        }

        public String getTripId() {
            return tripId;
        }

        public int getCarBusn() {
            return carBusn;
        }

        public int getOrderType() {
            return orderType;
        }

        public int getTripStatus() {
            return tripStatus;
        }

        public void setTripStatus(int tripStatus) {
            this.tripStatus = tripStatus;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
        }

        public String getLineName() {
            return lineName;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public int getCountPass() {
            return countPass;
        }

        public double getPreMoney() {
            return preMoney;
        }

        public String getComment() {
            return comment;
        }

        public int getIsOther() {
            return isOther;
        }

        public String getLoginMobile() {
            return loginMobile;
        }

        public String getOtherPhone() {
            return otherPhone;
        }

        public String getOrderStartAddress() {
            return orderStartAddress;
        }

        public double getOrderStartLat() {
            return orderStartLat;
        }

        public double getOrderStartLng() {
            return orderStartLng;
        }

        public String getOrderEndAddress() {
            return orderEndAddress;
        }

        public double getOrderEndLat() {
            return orderEndLat;
        }

        public double getOrderEndLng() {
            return orderEndLng;
        }

        public boolean isAddImage() {
            return addImage;
        }

        public void setAddImage(boolean addImage) {
            this.addImage = addImage;
        }
    }
}
