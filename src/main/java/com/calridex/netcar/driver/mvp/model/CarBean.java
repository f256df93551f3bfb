package com.calridex.netcar.driver.mvp.model;

import java.util.List;

/**
 * Car brand list read from the app's assets by SignUtils.getCarBrands, grouped by initial letter.
 */
public class CarBean {

    private List<CarInfo> data;

    public List<CarInfo> getData() {
        return data;
    }

    public static class CarInfo {

        private String initial;

        public String getInitial() {
            return initial;
        }
    }
}
