/*
 * Holds the mini-program app id and secret from the server settings; each arrives wrapped in a
 * ParamBean whose paramVal carries the value, so callers read
 * getMicoProgrameAppId().getParamVal().
 */
package com.calridex.netcar.driver.mvp.model;

/** Mini-program app id and secret from the server settings. */
public class XcxInfo {

    private ParamBean micoProgrameAppId;
    private ParamBean micoProgrameSceret;

    public ParamBean getMicoProgrameAppId() {
        return micoProgrameAppId;
    }

    public ParamBean getMicoProgrameSceret() {
        return micoProgrameSceret;
    }

    public static class ParamBean {
        private String paramVal;

        public String getParamVal() {
            return paramVal;
        }
    }
}
