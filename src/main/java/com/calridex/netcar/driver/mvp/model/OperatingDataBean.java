/*
 * The driver's operating figures: today's order count, trip money and losing rate, a time split
 * into hours, minute and second, plus overall order count, finishRate and score. All are
 * read-only.
 */
package com.calridex.netcar.driver.mvp.model;

/** The driver's operating figures for today and in total. */
public class OperatingDataBean {

    private int busiType;
    private int todayOrderNum;
    private double todayTotalTripMoney;
    /**
     * todayOrderLosingRate, finishRate and score are strings, so they must be parsed before any
     * arithmetic or comparison.
     */
    private String todayOrderLosingRate;
    /**
     * hours, minute and second are three separate ints. They are not combined or normalised here,
     * and any part that is missing reads 0.
     */
    private int hours;
    private int minute;
    private int second;
    private int orderNum;
    private String finishRate;
    private String score;

    public int getBusiType() {
        return busiType;
    }

    public int getTodayOrderNum() {
        return todayOrderNum;
    }

    public double getTodayTotalTripMoney() {
        return todayTotalTripMoney;
    }

    public String getTodayOrderLosingRate() {
        return todayOrderLosingRate;
    }

    public int getHours() {
        return hours;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public String getFinishRate() {
        return finishRate;
    }

    public String getScore() {
        return score;
    }
}
