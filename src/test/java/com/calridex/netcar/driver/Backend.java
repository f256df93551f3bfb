/*
 * Starts StandInServer at most once per JVM and sends form-encoded POSTs to ServerConfig.BASE_URL,
 * signing the app's methods as the app does. register, driver and login build on call and sms to
 * walk a phone through the same server requests the screens make, and login drives a Device to do
 * it.
 */
package com.calridex.netcar.driver;

import com.calridex.netcar.driver.config.ServerConfig;
import com.calridex.netcar.driver.utils.RequestParams;
import com.calridex.netcar.driver.utils.SignUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import stub.server.StandInServer;

/**
 * The stand-in server for the job tests: started once per test JVM at ServerConfig's (test)
 * addresses, and the operator's and the app's calls to its form API.
 */
public final class Backend {

    /**
     * Set even when StandInServer.start fails, so a later start through this class never tries
     * again.
     */
    private static boolean started;

    private Backend() {
    }

    public static synchronized void start() throws IOException {
        if (!started) {
            try {
                StandInServer.start();
            } catch (IOException alreadyRunning) {
                // Started from another Robolectric sandbox of this JVM (the push port's bind fails first).
            }
            started = true;
        }
    }

    /** A form-API call: operator methods (stub.*) go unsigned, the app's are signed as the app signs. */
    public static JsonObject call(String method, String... fields) throws IOException {
        // Insertion order puts method first and the fields in the order given, which is the body
        // order; SignUtils.sign sees the form before sign is added.
        Map<String, String> form = new LinkedHashMap<>();
        form.put("method", method);
        // fields alternate key and value; an odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < fields.length; i += 2) {
            form.put(fields[i], fields[i + 1]);
        }
        if (!method.startsWith("stub.")) {
            form.put("sign", SignUtils.sign(form, RequestParams.SIGN_KEY));
        }
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            // Each key and value is URL-encoded as UTF-8 and pairs are joined with &, e.g. fields
            // a,1,b,2 give "a=1&b=2" after the method pair.
            body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(ServerConfig.BASE_URL + "/").openConnection();
        // Writing a body makes HttpURLConnection send a POST.
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // An HTTP error status makes getInputStream throw IOException, so a failed call never
        // returns a body.
        try (InputStream in = http.getInputStream()) {
            // The \A delimiter makes next() return the whole body at once; an empty body throws
            // NoSuchElementException.
            return new JsonParser().parse(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    /** The code last texted to the phone ("login" or "register"). */
    public static String sms(String phone, String purpose) throws IOException {
        return call("stub.sms", "loginMobile", phone, "purpose", purpose).get("response").getAsString();
    }

    /** Registers the phone as the registration screen does; returns the driver id. */
    public static String register(String phone) throws IOException {
        start();
        // The code request comes first so the server holds a register code for sms to read.
        call("driver.getCodeByPhone", "loginMobile", phone);
        return call("driver.registerVerifyCode", "loginMobile", phone, "Tcode", sms(phone, "register"))
                .getAsJsonObject("response").get("drvId").getAsString();
    }

    /**
     * A driver as the registration screens leave one (driverType "0" ride-hailing, "1" taxi), with
     * driver and car information submitted and approved by the operator; returns the driver id.
     */
    public static String driver(String phone, String driverType) throws IOException {
        String drvId = register(phone);
        call("driver.driverInfoCommit", "drvId", drvId, "name", "张师傅", "numIdentity", "110101199003074514", "drvType", driverType);
        call("car.carInfoCommit", "drvId", drvId, "plateNum", "粤B12345", "brand", "比亚迪", "carNat", driverType);
        // Unsigned operator call that approves the submitted driver and car.
        call("stub.approve", "drvId", drvId);
        return drvId;
    }

    /** Logs the driver in through the login screen, as a user does; the app then opens its next screen. */
    public static void login(Device device, String phone) throws Exception {
        device.open("LoginActivity");
        device.type("registered_telno", phone);
        device.click("checkbox");
        device.click("get_code_btn");
        // Waits a second so the code request reaches the server before sms reads the code.
        device.waitFor(1);
        device.type("registered_yanzhengmaet", sms(phone, "login"));
        device.click("btn_denglu");
        // Two seconds let the login reply arrive and the next screen open.
        device.waitFor(2);
    }
}
