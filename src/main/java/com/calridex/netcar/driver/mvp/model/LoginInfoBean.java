/*
 * The driver's account after login: ids for user, driver, company, car and business records, a
 * token, personal and car details, and int codes for driver type, audit results and commit states.
 * All values come from deserialization, since only drvType has a setter.
 */
package com.calridex.netcar.driver.mvp.model;

/** The driver's account as returned by login. */
public class LoginInfoBean {

    private String userId;
    private String drvId;
    private String tokenId;
    private String casherNum;
    /**
     * drvType is the only field a caller can change after parsing. Every other value stays as
     * received until a new login reply replaces the bean.
     */
    private int drvType;
    private String cmpyId;
    private String carBusnInfoId;
    private String drvInfoId;
    private String drvBusnInfoId;
    /**
     * icu and carNat are int codes that default to 0 when absent, so a missing field looks the
     * same as a sent 0.
     */
    private int icu;
    private int carNat;
    private String carId;
    private String name;
    private String loginMobile;
    private String imgAvator;
    private String plateNum;
    /**
     * The two audit results and two commit flags are separate int pairs for driver and car. The
     * class never combines them, so any overall status has to be worked out from all four values.
     */
    private int drvAuditRslt;
    private int carAuditRslt;
    private int drvIsCommit;
    private int carIsCommit;

    public String getUserId() {
        return userId;
    }

    public String getDrvId() {
        return drvId;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getCasherNum() {
        return casherNum;
    }

    public int getDrvType() {
        return drvType;
    }

    public void setDrvType(int drvType) {
        this.drvType = drvType;
    }

    public String getCmpyId() {
        return cmpyId;
    }

    public String getCarBusnInfoId() {
        return carBusnInfoId;
    }

    public String getDrvInfoId() {
        return drvInfoId;
    }

    public String getDrvBusnInfoId() {
        return drvBusnInfoId;
    }

    public int getIcu() {
        return icu;
    }

    public int getCarNat() {
        return carNat;
    }

    public String getCarId() {
        return carId;
    }

    public String getName() {
        return name;
    }

    public String getLoginMobile() {
        return loginMobile;
    }

    public String getImgAvator() {
        return imgAvator;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public int getDrvAuditRslt() {
        return drvAuditRslt;
    }

    public int getCarAuditRslt() {
        return carAuditRslt;
    }

    public int getDrvIsCommit() {
        return drvIsCommit;
    }

    public int getCarIsCommit() {
        return carIsCommit;
    }
}
