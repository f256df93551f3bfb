/*
 * The outer class has no fields of its own. It only names ResponseBean, the shape of one order
 * within a trip. IntercityOrderInfo extends ResponseBean without adding anything, and
 * MainDataBean.OrderListBean repeats most of the same field names, so entries of those types can
 * be turned into ResponseBean through their JSON. This makes the field names a shared contract:
 * renaming or removing one here changes IntercityOrderInfo too and breaks that conversion without
 * any error.
 */
package com.calridex.netcar.driver.mvp.model;

/** Orders of a trip; the list items are parsed as ResponseBean. */
public class OrderListsBean {

    /**
     * Unlike OrderListBean, tripStatus here has no setter, so a status change requires a fresh
     * instance. Only addImage can be changed after parsing.
     */
    public static class ResponseBean {
        private String orderId;
        private String passId;
        private String tripId;
        private int carBusn;
        private int orderType;
        private int tripStatus;
        private int countPass;
        private int isOther;
        private String loginMobile;
        private String otherPhone;
        private String imgAvator;
        /**
         * cityName, orderEndCityName, earlistArriveTime and lastArriveTime are the fields that
         * OrderListBean carries but cannot read. This is the type through which they become
         * reachable.
         */
        private String cityName;
        private String orderEndCityName;
        private String earlistArriveTime;
        private String lastArriveTime;
        private String orderStartAddress;
        /**
         * A missing coordinate reads 0.0, a real map point, so do not treat 0.0 as absent without
         * also checking the address.
         */
        private double orderStartLat;
        private double orderStartLng;
        private String orderEndAddress;
        private double orderEndLat;
        private double orderEndLng;
        /**
         * addImage starts false and changes only through setAddImage.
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

        public int getCountPass() {
            return countPass;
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

        public String getImgAvator() {
            return imgAvator;
        }

        public String getCityName() {
            return cityName;
        }

        public String getOrderEndCityName() {
            return orderEndCityName;
        }

        public String getEarlistArriveTime() {
            return earlistArriveTime;
        }

        public String getLastArriveTime() {
            return lastArriveTime;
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
