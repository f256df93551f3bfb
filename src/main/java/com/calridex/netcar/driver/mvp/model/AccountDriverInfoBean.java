/*
 * Holds a driver's account, identity, licence and status values as mutable fields, with one getter
 * and setter each; no method computes, checks or links them. Integer status fields default to 0
 * and text fields to null until set. licenseNum and licenseImg share names with fields in
 * AccountCarInfoBean but are separate fields here, so setting one class never updates the other.
 */
package com.calridex.netcar.driver.mvp.model;

/**
 * No equals or hashCode is defined, so two beans with equal values compare unequal and count as
 * different keys in sets and maps.
 */
public class AccountDriverInfoBean {


    private String userId;
    /**
     * drvAuditRslt, isBlack, score, carIsCommit, drvIsCommit and userState are primitive ints. An
     * unset field reads as 0, so a caller cannot tell a missing value from a real 0.
     */
    private int drvAuditRslt;
    private String imgIdentityCons;
    private String numIdentity;
    private String name;
    private String imgIdentityPros;
    private String drvLicenseNum;
    /**
     * drvLicenseFstDate is text, not a date type, so comparing or sorting on it follows string
     * order unless it is parsed elsewhere.
     */
    private String drvLicenseFstDate;
    private String drvLicenseImg;
    private String runInfoId;
    private String drvAuditContent;
    private String drvInfoId;
    private String drvBusnInfoId;
    /**
     * loginMobile is a string, so leading zeros or a plus sign are kept exactly as given.
     */
    private String loginMobile;
    /**
     * level is a double and can hold a fraction such as 4.5, while score is an int and holds whole
     * numbers only.
     */
    private double level;
    private int isBlack;
    private int score;
    private int carIsCommit;
    private int drvIsCommit;
    private String drvId;
    private String addrCommt;
    private String licenseNum;
    private String licenseImg;
    /**
     * casherNum is stored as a plain string, with no format check.
     */
    private  String casherNum;
    private int userState;

    /**
     * Accessor pairs are not in field order. Every setter stores its argument unchanged and
     * accepts null, and every getter returns the stored value.
     */
    public String getCasherNum() {
        return casherNum;
    }

    public void setCasherNum(String casherNum) {
        this.casherNum = casherNum;
    }

    public int getDrvIsCommit() {
        return drvIsCommit;
    }

    public void setDrvIsCommit(int drvIsCommit) {
        this.drvIsCommit = drvIsCommit;
    }

    public int getCarIsCommit() {
        return carIsCommit;
    }

    public void setCarIsCommit(int carIsCommit) {
        this.carIsCommit = carIsCommit;
    }

    public int getDrvAuditRslt() {
        return drvAuditRslt;
    }

    public void setDrvAuditRslt(int drvAuditRslt) {
        this.drvAuditRslt = drvAuditRslt;
    }

    public String getDrvAuditContent() {
        return drvAuditContent;
    }

    public void setDrvAuditContent(String drvAuditContent) {
        this.drvAuditContent = drvAuditContent;
    }

    public String getRunInfoId() {
        return runInfoId;
    }

    public void setRunInfoId(String runInfoId) {
        this.runInfoId = runInfoId;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public double getLevel() {
        return level;
    }

    public void setLevel(double level) {
        this.level = level;
    }

    public int getIsBlack() {
        return isBlack;
    }

    public void setIsBlack(int isBlack) {
        this.isBlack = isBlack;
    }


    public String getDrvLicenseFstDate() {
        return drvLicenseFstDate;
    }

    public void setDrvLicenseFstDate(String drvLicenseFstDate) {
        this.drvLicenseFstDate = drvLicenseFstDate;
    }

    public String getDrvId() {
        return drvId;
    }

    public void setDrvId(String drvId) {
        this.drvId = drvId;
    }

    public String getLoginMobile() {
        return loginMobile;
    }

    public void setLoginMobile(String loginMobile) {
        this.loginMobile = loginMobile;
    }

    public int getUserState() {
        return userState;
    }

    public void setUserState(int userState) {
        this.userState = userState;
    }

    public String getDrvInfoId() {
        return drvInfoId;
    }

    public void setDrvInfoId(String drvInfoId) {
        this.drvInfoId = drvInfoId;
    }

    public String getDrvLicenseNum() {
        return drvLicenseNum;
    }

    public void setDrvLicenseNum(String drvLicenseNum) {
        this.drvLicenseNum = drvLicenseNum;
    }

    public String getDrvLicenseImg() {
        return drvLicenseImg;
    }

    public void setDrvLicenseImg(String drvLicenseImg) {
        this.drvLicenseImg = drvLicenseImg;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumIdentity() {
        return numIdentity;
    }

    public void setNumIdentity(String numIdentity) {
        this.numIdentity = numIdentity;
    }

    public String getAddrCommt() {
        return addrCommt;
    }

    public void setAddrCommt(String addrCommt) {
        this.addrCommt = addrCommt;
    }

    public String getDrvBusnInfoId() {
        return drvBusnInfoId;
    }

    public void setDrvBusnInfoId(String drvBusnInfoId) {
        this.drvBusnInfoId = drvBusnInfoId;
    }

    public String getLicenseNum() {
        return licenseNum;
    }

    public void setLicenseNum(String licenseNum) {
        this.licenseNum = licenseNum;
    }

    public String getLicenseImg() {
        return licenseImg;
    }

    public void setLicenseImg(String licenseImg) {
        this.licenseImg = licenseImg;
    }

    public String getImgIdentityPros() {
        return imgIdentityPros;
    }

    public void setImgIdentityPros(String imgIdentityPros) {
        this.imgIdentityPros = imgIdentityPros;
    }

    /**
     * imgIdentityPros and imgIdentityCons are independent strings; setting one leaves the other
     * null until its own setter runs.
     */
    public String getImgIdentityCons() {
        return imgIdentityCons;
    }

    public void setImgIdentityCons(String imgIdentityCons) {
        this.imgIdentityCons = imgIdentityCons;
    }
}
