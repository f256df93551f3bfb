/*
 * Decides whether the device has any usable network by scanning its interfaces, without needing an
 * Android Context.
 */
package com.calridex.netcar.driver.utils;

import com.calridex.netcar.driver.config.ServerConfig;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Network check without a Context (the push service asks from a background thread).
 */
public class NetworkUtils {

    /**
     * True when some interface is up and has an address; loopback counts only when the push
     * server is on this machine.
     */
    public static boolean isNetworkAvailable() {
        try {
            // Resolving PUSH_HOST may block on DNS. If it throws, the catch below makes the whole
            // check return false.
            boolean localServer = InetAddress.getByName(ServerConfig.PUSH_HOST).isLoopbackAddress();
            Enumeration<NetworkInterface> all = NetworkInterface.getNetworkInterfaces();
            while (all != null && all.hasMoreElements()) {
                NetworkInterface ni = all.nextElement();
                // An interface counts only if it is up and has at least one address. A loopback
                // interface also counts when the push host resolves to a loopback address.
                if (ni.isUp() && (!ni.isLoopback() || localServer) && ni.getInetAddresses().hasMoreElements()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
