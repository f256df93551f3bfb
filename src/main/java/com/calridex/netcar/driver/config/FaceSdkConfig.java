/*
 * Holds constant licence names for the face SDK and reads the face-API key pair from JVM system
 * properties.
 */
package com.calridex.netcar.driver.config;

/**
 * Face SDK licence and face-API account. The licence file is not shipped with the project, and
 * FaceSDKManager.initialize (a stand-in here, which can't verify a licence) always fails its licence check.
 * The API key pair comes from System properties and is empty by default.
 */
public class FaceSdkConfig {

    public static final String licenseId = "netcar-driver-face-android";
    public static final String licenseFileName = "idl-license.face-android";

    /**
     * Both keys are read once when the class loads, so setting the properties later in the run
     * changes nothing.
     */
    public static final String apiKey = System.getProperty("netcar.face.apiKey", "");
    public static final String secretKey = System.getProperty("netcar.face.secretKey", "");
}
