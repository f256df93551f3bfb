/*
 * A mutable pair of city code and name with setters for both, so app code can build and change
 * instances itself.
 */
package com.calridex.netcar.driver.mvp.model;

/** A city picked as a line's start or end. */
public class CityBean {

    private String cityCode;
    private String cityName;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
