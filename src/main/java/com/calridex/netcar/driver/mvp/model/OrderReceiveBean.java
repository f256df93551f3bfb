/*
 * The driver's order-receiving settings: a list of lines, each with from and to city and area
 * codes and names plus an isFlag, together with the intercity flag and the special-line type
 * string. The last two match ReceiveSetBean by name.
 */
package com.calridex.netcar.driver.mvp.model;

import java.util.List;

/** Order-receiving settings: the driver's lines. */
public class OrderReceiveBean {

    /**
     * lineInfo is null when the reply omits it.
     */
    private List<LineInfoBean> lineInfo;
    /** 1: the driver takes intercity orders. */
    private int intercityFlag;
    /** Special-line order types taken, comma-joined: "0" charter, "1" pooled. */
    private String dedicatedLineType;

    public List<LineInfoBean> getLineInfo() {
        return lineInfo;
    }

    public int getIntercityFlag() {
        return intercityFlag;
    }

    /**
     * To read the types, split the string. For example, "0,1".split(",") gives both "0" and "1".
     * An empty string still yields one empty element, and null must be checked before splitting.
     */
    public String getDedicatedLineType() {
        return dedicatedLineType;
    }

    public static class LineInfoBean {
        private String lineId;
        /**
         * isFlag is a per-line int that reads 0 when absent. The class does not interpret it.
         */
        private int isFlag;
        private String fromCityCode;
        private String fromCityName;
        private String fromAreaCode;
        private String fromAreaName;
        private String toCityCode;
        private String toCityName;
        private String toAreaCode;
        private String toAreaName;

        public String getLineId() {
            return lineId;
        }

        public int getIsFlag() {
            return isFlag;
        }

        public String getFromCityCode() {
            return fromCityCode;
        }

        public String getFromCityName() {
            return fromCityName;
        }

        public String getFromAreaCode() {
            return fromAreaCode;
        }

        public String getFromAreaName() {
            return fromAreaName;
        }

        public String getToCityCode() {
            return toCityCode;
        }

        public String getToCityName() {
            return toCityName;
        }

        public String getToAreaCode() {
            return toAreaCode;
        }

        public String getToAreaName() {
            return toAreaName;
        }
    }
}
