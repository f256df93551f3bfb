/*
 * Holds one car's details as plain mutable fields, with a getter and setter pair for each, and
 * nothing is computed, checked or converted. CarNumInfo has the same fields, minus cmpyId and
 * name. Code copying from CarNumInfo into this class must therefore set those two separately.
 * Numeric fields start at 0 and text fields at null until a setter runs.
 */
package com.calridex.netcar.driver.mvp.model;

/**
 * No equals or hashCode is defined, so two beans with the same values are still unequal and count
 * as different entries in sets and maps.
 */
public class AccountCarInfoBean {


    private String carId;
    /**
     * auditRslt, carType, manNum and totalMile are primitive ints, so an unset value reads as 0
     * and cannot be told apart from an explicit 0.
     */
    private int auditRslt;
    /**
     * Dates such as registDate, fstPlateTime and trafficIssEndDate are kept as strings with no
     * parsing, so their format is whatever the setter received.
     */
    private String registDate;
    private int carType;
    private String brand;
    private String carModel;
    private int manNum;
    private String carColor;
    private String plateNum;
    /**
     * The image fields hold whatever string is set; no check here confirms what they refer to.
     */
    private String regisImg;
    /**
     * totalMile is an int, so it holds at most 2147483647; a larger value cannot be stored here.
     */
    private int totalMile;
    private String fstPlateTime;
    private String vinCode;
    private String engineNum;
    private String drvCertNum;
    private String trafficIssEndDate;
    private String licenseNum;
    private String trafficIssNum;
    private String drvCertImg;
    private String licenseImg;
    private String trafficIssImg;
    private String cmpyId;
    private String carBusnInfoId;
    private String name;

    /**
     * Accessors are not in field order. Each getter returns the stored value as is, and each
     * setter stores its argument unchanged, accepting null.
     */
    public String getCarBusnInfoId() {
        return carBusnInfoId;
    }

    public void setCarBusnInfoId(String carBusnInfoId) {
        this.carBusnInfoId = carBusnInfoId;
    }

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCmpyId() {
        return cmpyId;
    }

    /**
     * A new field needs its own getter and setter added by hand; no method here reads the fields
     * in bulk.
     */
    public void setCmpyId(String cmpyId) {
        this.cmpyId = cmpyId;
    }
}
