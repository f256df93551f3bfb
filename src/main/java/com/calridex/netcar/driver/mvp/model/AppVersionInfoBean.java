/*
 * Has getters but no setters or constructor, so its private fields can only be filled
 * reflectively, such as by a JSON parser.
 */
package com.calridex.netcar.driver.mvp.model;

/** Latest app version offered by the server. */
public class AppVersionInfoBean {

    private int versionCode;
    private String versionDescribe;
    private String downloadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionDescribe() {
        return versionDescribe;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
