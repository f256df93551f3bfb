/*
 * Persists the driver's last coordinates, region codes, work status and trip flag in a private
 * SharedPreferences file, so every LocationCache instance reads the same values. Several public
 * getters and setters are aliases over one stored key, so a value written under one name reads
 * back under all the others. Writes use apply(), which updates the in-memory values at once and
 * saves to disk in the background.
 */
package com.calridex.netcar.driver.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Last location fix and the car's state, kept in SharedPreferences ("location_cache"). The work
 * status ("1" = 出车/listening, default "0") and the trip flag (a trip is running, so track points
 * are uploaded) are each one value under the several names the screens use.
 */
public class LocationCache {

    private final SharedPreferences prefs;

    public LocationCache(Context context) {
        this.prefs = context.getSharedPreferences("location_cache", Context.MODE_PRIVATE);
    }

    private String get(String key, String def) { return prefs.getString(key, def); }
    private void put(String key, String value) { prefs.edit().putString(key, value).apply(); }
    /**
     * Stored as a boolean under "onTrip", unlike every other value here, which is a string; it
     * reads false until first set.
     */
    private boolean onTrip() { return prefs.getBoolean("onTrip", false); }
    private void setTrip(boolean onTrip) { prefs.edit().putBoolean("onTrip", onTrip).apply(); }

    // 出车状态
    public String getStatus() { return get("status", "0"); }
    public String getCarStatus() { return get("status", "0"); }
    public String getWorkState() { return get("status", "0"); }
    public String getLocationState() { return get("status", "0"); }
    public void setStatus(String status) { put("status", status); }
    public void setCarStatus(String status) { put("status", status); }
    public void setState(String status) { put("status", status); }

    // 行程中
    public boolean isOnTrip() { return onTrip(); }
    public boolean isTracking() { return onTrip(); }
    public boolean isContinuousRefresh() { return onTrip(); }
    public boolean isUploading() { return onTrip(); }
    public void setOnTrip(boolean onTrip) { setTrip(onTrip); }
    public void setTracking(boolean onTrip) { setTrip(onTrip); }
    public void setContinuousRefresh(boolean onTrip) { setTrip(onTrip); }
    public void setTripStarted(boolean onTrip) { setTrip(onTrip); }
    public void setActive(boolean onTrip) { setTrip(onTrip); }

    // 位置: degrees as strings, "0" before the first fix
    public String getLatitude() { return get("latitude", "0"); }
    public void setLatitude(String latitude) { put("latitude", latitude); }
    public String getLongitude() { return get("longitude", "0"); }
    public void setLongitude(String longitude) { put("longitude", longitude); }

    // 区划: city code, province code (xx0000, stored by setDistrictCode) and district adcode
    public String getCityCode() { return get("cityCode", ""); }
    public void setCityCode(String cityCode) { put("cityCode", cityCode); }
    public String getPrvCode() { return get("prvCode", ""); }
    /**
     * Writes the "prvCode" key that getPrvCode reads. getDistCode reads "adCode", which only
     * setAdCode writes.
     */
    public void setDistrictCode(String prvCode) { put("prvCode", prvCode); }
    public String getDistCode() { return get("adCode", ""); }
    public void setAdCode(String adCode) { put("adCode", adCode); }
}
