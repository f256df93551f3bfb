/*
 * Reads the Wi-Fi MAC address, IMEI and IMSI for registration. Missing values and permission
 * errors come back as an empty string instead of null or an exception.
 */
package com.calridex.netcar.driver.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.net.SocketException;

/**
 * Device identifiers sent with a registration (registerMac/registerImei/registerImsi). Each reads
 * "" when the device will not tell (no such interface, no permission, no SIM).
 */
public class PhoneUtils2 {

    /** Hardware address of wlan0 as "aa:bb:cc:dd:ee:ff". */
    public static String getMacAddress() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                // %02x prints a byte's unsigned value as two digits, so byte -86 gives "aa". A
                // colon goes before every byte except the first.
                sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (SocketException e) {
            return "";
        }
    }

    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        try {
            // Without the phone-state permission this throws SecurityException, which is caught
            // and returned as an empty string.
            String imei = telephony(context).getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getImsi(Context context) {
        try {
            // getSubscriberId can return null, for example with no SIM; that is mapped to an empty
            // string.
            String imsi = telephony(context).getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
