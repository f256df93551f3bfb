package com.calridex.netcar.driver.config;

/**
 * Face SDK licence and face-API account. The licence file is not shipped with the project, so
 * FaceSDKManager.initialize fails its licence check until a real one is added to the assets.
 * The API key pair comes from System properties and is empty by default.
 */
public class FaceSdkConfig {

    public static final String licenseId = "netcar-driver-face-android";
    public static final String licenseFileName = "idl-license.face-android";

    public static final String apiKey = System.getProperty("netcar.face.apiKey", "");
    public static final String secretKey = System.getProperty("netcar.face.secretKey", "");
}
