/*
 * A single track point for the greenDAO layer: a boxed id, latitude and longitude doubles, and an
 * int creatTime, all with getters and setters. The DAO hands over its session through
 * __setDaoSession. That session is transient, so it never becomes part of a serialized point.
 */
package com.calridex.netcar.driver.mvp.model;

import com.calridex.netcar.driver.dao.DaoSession;

/**
 * One recorded track point: the greenDAO entity behind LocationInfoDao (table LOCATION_INFO).
 */
public class LocationInfo {

    /**
     * The id is a boxed Long, so a point can exist with a null key; primitive coordinates cannot
     * be null.
     */
    private Long id;
    private double latitude;
    private double longitude;
    /**
     * creatTime is a 32-bit int. Its unit is not fixed here, and values above 2147483647 do not
     * fit.
     */
    private int creatTime;

    private transient DaoSession daoSession;

    /**
     * Sets all four stored values at once. The session stays null until __setDaoSession is called.
     */
    public LocationInfo(Long id, double latitude, double longitude, int creatTime) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.creatTime = creatTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(int creatTime) {
        this.creatTime = creatTime;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
