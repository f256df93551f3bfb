/*
 * Pairs a display title with the url of its page. Both are plain strings, and neither is checked
 * here.
 */
package com.calridex.netcar.driver.mvp.model;

/** A protocol page offered by the server. */
public class ProtocolBean {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
