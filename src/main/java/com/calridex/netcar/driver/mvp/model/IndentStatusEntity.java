/*
 * A read-only snapshot of an order in progress: ids that tie together order, passenger and trip,
 * int codes for business and order type, the order time and phone numbers, and start and end
 * points. It implements Serializable and holds only strings and primitives, so a whole instance
 * can go through Java serialization. No serialVersionUID is declared, so the computed one changes
 * whenever fields change, and instances written with the old shape will not read back.
 */
package com.calridex.netcar.driver.mvp.model;

import java.io.Serializable;

/** The driver's order in progress, as the server reports it. */
public class IndentStatusEntity implements Serializable {

    /**
     * The ids are strings copied as received. Nothing here checks that they are set or that they
     * match each other.
     */
    private String orderId;
    private String passId;
    private String tripId;
    private int carBusn;
    private int orderType;
    private String orderTime;
    private int isOther;
    private String loginMobile;
    private String otherPhone;
    private String imgAvator;
    private String orderStartAddress;
    /**
     * A missing coordinate reads 0.0, which is a real point on the map and not an absent one, so
     * check the address alongside the numbers.
     */
    private double orderStartLat;
    private double orderStartLng;
    private String orderEndAddress;
    private double orderEndLat;
    private double orderEndLng;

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

    public String getOrderTime() {
        return orderTime;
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
}
