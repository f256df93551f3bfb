/*
 * An order pushed to the driver: ids, int codes for business, car nature, order type and
 * prescription type, passenger count, a comment, price fields and the route. It has getters only
 * and is not Serializable. The start has an address and coordinates, while the end has an address
 * alone.
 */
package com.calridex.netcar.driver.mvp.model;

/** An order pushed to the driver. */
public class IntentOneBean {

    private String orderId;
    private String passId;
    private String paramType;
    private int carBusn;
    private int carNat;
    private int orderType;
    private int orderPrescptType;
    private String orderTime;
    private int countPass;
    private String comment;
    /**
     * preMoney and feeMoney are doubles, so sums carry binary rounding. For example, 0.1 + 0.2
     * gives 0.30000000000000004. Round when adding or showing amounts.
     */
    private double preMoney;
    private double feeMoney;
    /**
     * isAddFee is a separate int flag, and this class does not link it to feeMoney. A missing
     * value reads 0.
     */
    private int isAddFee;
    private String orderStartAddress;
    private double orderStartLat;
    private double orderStartLng;
    /**
     * No end coordinates are kept, so anything needing the destination point must get it
     * elsewhere.
     */
    private String orderEndAddress;

    public String getOrderId() {
        return orderId;
    }

    public String getPassId() {
        return passId;
    }

    public String getParamType() {
        return paramType;
    }

    public int getCarBusn() {
        return carBusn;
    }

    public int getCarNat() {
        return carNat;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getOrderPrescptType() {
        return orderPrescptType;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public int getCountPass() {
        return countPass;
    }

    public String getComment() {
        return comment;
    }

    public double getPreMoney() {
        return preMoney;
    }

    public double getFeeMoney() {
        return feeMoney;
    }

    public int getIsAddFee() {
        return isAddFee;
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
}
