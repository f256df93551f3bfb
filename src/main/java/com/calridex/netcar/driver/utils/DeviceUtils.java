/*
 * Reads the Android ID from secure settings and never returns null.
 */
package com.calridex.netcar.driver.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * The device id sent with requests.
 */
public class DeviceUtils {

    /**
     * Settings.Secure.ANDROID_ID: stable per device and app signing key; "" where the system has
     * none (Retrofit refuses null form fields).
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
