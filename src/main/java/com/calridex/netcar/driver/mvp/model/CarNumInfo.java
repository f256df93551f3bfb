/*
 * Holds one car's details as mutable fields, with a getter and setter pair for each and no logic
 * between them. Its fields match AccountCarInfoBean's minus cmpyId and name. Converting one class
 * to the other therefore means copying each pair by hand and filling those two separately. Ints
 * start at 0 and strings at null.
 */
package com.calridex.netcar.driver.mvp.model;

/**
 * No equals or hashCode exists, so instances with equal values still differ in equality checks and
 * in collections.
 */
public class CarNumInfo {


    private String carId;
    /**
     * auditRslt, carType, manNum and totalMile are ints, so an unset one reads 0, the same as an
     * explicit 0.
     */
    private int auditRslt;
    /**
     * Date values are strings and are never parsed, so an invalid date is stored and returned as
     * given.
     */
    private String registDate;
    private int carType;
    private String brand;
    private String carModel;
    private int manNum;
    private String carColor;
    private String plateNum;
    private String regisImg;
    /**
     * As an int, totalMile tops out at 2147483647; larger values cannot be held.
     */
    private int totalMile;
    private String fstPlateTime;
    private String vinCode;
    private String engineNum;
    private String drvCertNum;
    private String trafficIssEndDate;
    private String licenseNum;
    private String trafficIssNum;
    /**
     * drvCertImg, licenseImg and trafficIssImg are plain strings with no link to the matching
     * number fields.
     */
    private String drvCertImg;
    private String licenseImg;
    private String trafficIssImg;
    /**
     * carBusnInfoId and carId are separate strings, and nothing here keeps them in step.
     */
    private String carBusnInfoId;

    /**
     * Each getter returns the stored field directly, and each setter overwrites it with no check,
     * accepting null and empty strings.
     */
    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public int getAuditRslt() {
        return auditRslt;
    }

    public void setAuditRslt(int auditRslt) {
        this.auditRslt = auditRslt;
    }

    public String getRegistDate() {
        return registDate;
    }

    public void setRegistDate(String registDate) {
        this.registDate = registDate;
    }

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public int getManNum() {
        return manNum;
    }

    public void setManNum(int manNum) {
        this.manNum = manNum;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getRegisImg() {
        return regisImg;
    }

    public void setRegisImg(String regisImg) {
        this.regisImg = regisImg;
    }

    public int getTotalMile() {
        return totalMile;
    }

    public void setTotalMile(int totalMile) {
        this.totalMile = totalMile;
    }

    public String getFstPlateTime() {
        return fstPlateTime;
    }

    public void setFstPlateTime(String fstPlateTime) {
        this.fstPlateTime = fstPlateTime;
    }

    public String getVinCode() {
        return vinCode;
    }

    public void setVinCode(String vinCode) {
        this.vinCode = vinCode;
    }

    public String getEngineNum() {
        return engineNum;
    }

    public void setEngineNum(String engineNum) {
        this.engineNum = engineNum;
    }

    public String getDrvCertNum() {
        return drvCertNum;
    }

    public void setDrvCertNum(String drvCertNum) {
        this.drvCertNum = drvCertNum;
    }

    public String getLicenseNum() {
        return licenseNum;
    }

    public void setLicenseNum(String licenseNum) {
        this.licenseNum = licenseNum;
    }

    public String getTrafficIssEndDate() {
        return trafficIssEndDate;
    }

    public void setTrafficIssEndDate(String trafficIssEndDate) {
        this.trafficIssEndDate = trafficIssEndDate;
    }

    public String getTrafficIssNum() {
        return trafficIssNum;
    }

    public void setTrafficIssNum(String trafficIssNum) {
        this.trafficIssNum = trafficIssNum;
    }

    public String getTrafficIssImg() {
        return trafficIssImg;
    }

    public void setTrafficIssImg(String trafficIssImg) {
        this.trafficIssImg = trafficIssImg;
    }

    public String getDrvCertImg() {
        return drvCertImg;
    }

    public void setDrvCertImg(String drvCertImg) {
        this.drvCertImg = drvCertImg;
    }

    public String getLicenseImg() {
        return licenseImg;
    }

    public void setLicenseImg(String licenseImg) {
        this.licenseImg = licenseImg;
    }

    /**
     * carBusnInfoId's accessors come last here, while AccountCarInfoBean lists them first; the
     * order of accessors has no effect on behaviour.
     */
    public String getCarBusnInfoId() {
        return carBusnInfoId;
    }

    public void setCarBusnInfoId(String carBusnInfoId) {
        this.carBusnInfoId = carBusnInfoId;
    }
}
