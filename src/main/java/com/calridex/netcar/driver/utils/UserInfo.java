/*
 * Wraps one private preferences file with typed getters and setters; every setter writes at once,
 * and several names lead to the same key, so a value stored through one name reads back through
 * every other name for that key. Any number of UserInfo objects built on the same app see the same
 * values.
 */
package com.calridex.netcar.driver.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in driver's data, kept in SharedPreferences ("user_info") so it outlives the process.
 * Names the callers use for the same value share one key (e.g. getDriverId/getDrvId). Strings read
 * "" and numbers 0 until set; isFirstLaunch reads true.
 */
public class UserInfo {

    /**
     * Kept only to look up the app's version code.
     */
    private final Context context;
    private final SharedPreferences prefs;

    public UserInfo(Context context) {
        this.context = context;
        // Android hands out one shared SharedPreferences object per file name in a process, so
        // every UserInfo sees writes made through any other at once.
        this.prefs = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    private String get(String key) { return prefs.getString(key, ""); }
    /**
     * apply() updates the in-memory values now and writes the file in the background, so a get
     * right after a put already sees the new value.
     */
    private void put(String key, String value) { prefs.edit().putString(key, value).apply(); }
    /**
     * A key must always be stored and read with one type: SharedPreferences throws
     * ClassCastException when, say, an int key is read as a string, which is why startTime (int)
     * and startTimeStr (text) are separate keys.
     */
    private int getInt(String key) { return prefs.getInt(key, 0); }
    private void putInt(String key, int value) { prefs.edit().putInt(key, value).apply(); }
    /**
     * Callers pass the default, since a missing flag does not mean the same thing for every key.
     */
    private boolean getBool(String key, boolean def) { return prefs.getBoolean(key, def); }
    private void putBool(String key, boolean value) { prefs.edit().putBoolean(key, value).apply(); }

    // 登录信息
    public String getTokenId() { return get("tokenId"); }
    /**
     * Same key as getTokenId; both return the login token set by setTokenId.
     */
    public String getToken() { return get("tokenId"); }
    public void setTokenId(String tokenId) { put("tokenId", tokenId); }

    public String getDriverId() { return get("driverId"); }
    public String getDrvId() { return get("driverId"); }
    public void setDriverId(String driverId) { put("driverId", driverId); }
    /**
     * setDrvId writes driverId too, so either setter replaces the value both getters return.
     */
    public void setDrvId(String drvId) { put("driverId", drvId); }

    public String getPhone() { return get("phone"); }
    public String getLoginMobile() { return get("phone"); }
    public String getDriverPhone() { return get("phone"); }
    public void setPhone(String phone) { put("phone", phone); }
    public void setMobile(String phone) { put("phone", phone); }
    /**
     * setPhone, setMobile and setLoginMobile all overwrite the one phone key that getPhone,
     * getLoginMobile and getDriverPhone read.
     */
    public void setLoginMobile(String phone) { put("phone", phone); }
    /** The passenger of the order last grabbed; kept apart from the driver's own phone. */
    public String getPassengerPhone() { return get("passengerPhone"); }
    public void setPassengerPhone(String phone) { put("passengerPhone", phone); }

    public String getName() { return get("name"); }
    public String getDriverName() { return get("name"); }
    public void setName(String name) { put("name", name); }

    public String getHeadImage() { return get("headImage"); }
    public String getHeadImageUrl() { return get("headImage"); }
    public void setHeadImage(String url) { put("headImage", url); }
    public void setHeadImageUrl(String url) { put("headImage", url); }
    public void setAvatar(String url) { put("headImage", url); }

    /** "0" 网约车, "1" 出租车. */
    public String getDriverType() { return get("driverType"); }
    public String getUserType() { return get("driverType"); }
    /**
     * getUserType and getCarType both read the driverType key, so they give "0" or "1" like
     * getDriverType, not a separate value.
     */
    public String getCarType() { return get("driverType"); }
    public void setDriverType(String driverType) { put("driverType", driverType); }

    public String getUserId() { return get("userId"); }
    public void setUserId(String userId) { put("userId", userId); }
    public String getCompanyId() { return get("companyId"); }
    public void setCompanyId(String companyId) { put("companyId", companyId); }
    public String getCarId() { return get("carId"); }
    public void setCarId(String carId) { put("carId", carId); }
    public String getDrvInfoId() { return get("drvInfoId"); }
    public void setDrvInfoId(String drvInfoId) { put("drvInfoId", drvInfoId); }
    public String getDrvBusnInfoId() { return get("drvBusnInfoId"); }
    public void setDrvBusnInfoId(String drvBusnInfoId) { put("drvBusnInfoId", drvBusnInfoId); }
    public String getCarBusnInfoId() { return get("carBusnInfoId"); }
    public void setCarBusnInfoId(String carBusnInfoId) { put("carBusnInfoId", carBusnInfoId); }
    /**
     * Numeric fields read 0 when never set, so a stored 0 cannot be told apart from an unset
     * value.
     */
    public int getIcu() { return getInt("icu"); }
    public void setIcu(int icu) { putInt("icu", icu); }
    /**
     * Reads the key carNat that setCarNat writes.
     */
    public int getCarNatType() { return getInt("carNat"); }
    public void setCarNat(int carNat) { putInt("carNat", carNat); }
    public void setCasherNum(String casherNum) { put("casherNum", casherNum); }
    public void setPlateNum(String plateNum) { put("plateNum", plateNum); }
    public void setDeviceId(String deviceId) { put("deviceId", deviceId); }
    public void setOnlineStatus(String onlineStatus) { put("onlineStatus", onlineStatus); }

    public String getCity() { return get("city"); }
    public String getRegisterCity() { return get("city"); }
    public void setCity(String city) { put("city", city); }
    public String getCityCode() { return get("cityCode"); }

    /**
     * Returns 0 instead of throwing when AppUtils.getVersionCode fails for any reason.
     */
    public int getAppVersionCode() {
        try {
            return AppUtils.getVersionCode(context);
        } catch (Exception e) {
            return 0;
        }
    }

    // 注册、审核
    public boolean isAudited() { return getBool("audited", false); }
    /**
     * isAudited is a stored flag of its own; setAuditStatus writes a separate int key and does not
     * change it.
     */
    public void setAudited(boolean audited) { putBool("audited", audited); }
    public void setAuditStatus(int auditStatus) { putInt("auditStatus", auditStatus); }
    public void setRegisterStep(int registerStep) { putInt("registerStep", registerStep); }
    public void setDrvIsCommit(int drvIsCommit) { putInt("drvIsCommit", drvIsCommit); }
    public void setCarIsCommit(int carIsCommit) { putInt("carIsCommit", carIsCommit); }
    /**
     * Reads true until setFirstLaunch(false) is stored, so a fresh install or cleared data counts
     * as a first launch.
     */
    public boolean isFirstLaunch() { return getBool("firstLaunch", true); }
    public void setFirstLaunch(boolean firstLaunch) { putBool("firstLaunch", firstLaunch); }

    // 人脸识别: status/recognition 1 = enabled
    public int getFaceStatus() { return getInt("faceStatus"); }
    /**
     * Recognition and status are one stored int, so turning either on turns the other on.
     */
    public int getFaceRecognition() { return getInt("faceStatus"); }
    public void setFaceStatus(int status) { putInt("faceStatus", status); }
    public void setFaceRecognition(int status) { putInt("faceStatus", status); }
    public boolean isFaceRegistered() { return getBool("faceRegistered", false); }
    public void setFaceRegistered(boolean registered) { putBool("faceRegistered", registered); }
    public String getFaceToken() { return get("faceToken"); }
    public String getFaceAccessToken() { return get("faceToken"); }
    /**
     * getFaceAccessToken and getAccessToken both return the value stored by setFaceToken.
     */
    public String getAccessToken() { return get("faceToken"); }
    public void setFaceToken(String token) { put("faceToken", token); }

    // 小程序
    public String getXcxAppId() { return get("xcxAppId"); }
    public void setXcxAppId(String appId) { put("xcxAppId", appId); }
    /**
     * setAppId writes the same key as setXcxAppId, read back by getXcxAppId.
     */
    public void setAppId(String appId) { put("xcxAppId", appId); }
    public String getXcxSecret() { return get("xcxSecret"); }
    public String getSecret() { return get("xcxSecret"); }
    public void setXcxSecret(String secret) { put("xcxSecret", secret); }
    /**
     * setSecret and getSecret are further names for the xcxSecret key.
     */
    public void setSecret(String secret) { put("xcxSecret", secret); }

    // 行程: each flow screen keeps its own time stamps (seconds, as strings)
    public void setServiceType(String serviceType) { put("serviceType", serviceType); }
    public void setOrderMode(String orderMode) { put("orderMode", orderMode); }
    /**
     * setOrderType writes orderMode, so it replaces whatever setOrderMode stored last.
     */
    public void setOrderType(String orderMode) { put("orderMode", orderMode); }
    public void setOrderFlag(String orderFlag) { put("orderFlag", orderFlag); }
    public void setTripFlag(String tripFlag) { put("tripFlag", tripFlag); }
    /**
     * isRealTimeOrder reads false until setRealTimeOrder(true) is stored.
     */
    public boolean isRealTimeOrder() { return getBool("realTimeOrder", false); }
    public void setRealTimeOrder(boolean realTimeOrder) { putBool("realTimeOrder", realTimeOrder); }
    public int getStartTime() { return getInt("startTime"); }
    public void setStartTime(int startTime) { putInt("startTime", startTime); }
    public String getStartTimeStr() { return get("startTimeStr"); }
    public void setStartTimeStr(String startTime) { put("startTimeStr", startTime); }
    public String getEndTimeStr() { return get("endTimeStr"); }
    public String getStartWaitTime() { return get("startWaitTime"); }
    public void setStartWaitTime(String time) { put("startWaitTime", time); }
    public String getEndWaitTime() { return get("endWaitTime"); }
    public String getTransferStartTime() { return get("transferStartTime"); }
    public void setTransferStartTime(String time) { put("transferStartTime", time); }
    public String getTransferEndTime() { return get("transferEndTime"); }
    public String getTripStartTime() { return get("tripStartTime"); }
    public void setTripStartTime(String time) { put("tripStartTime", time); }
    public String getTripEndTime() { return get("tripEndTime"); }
    public void setTripEndTime(String time) { put("tripEndTime", time); }
    public void setTripTime(String tripTime) { put("tripTime", tripTime); }
}
