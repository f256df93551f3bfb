/*
 * Computes the signature that RequestParams adds to every backend request, and separately loads
 * the bundled car brand list from assets. The sign covers all non-empty parameters except sign
 * itself, in key order, so the same parameters always give the same digest whatever the map's
 * iteration order.
 */
package com.calridex.netcar.driver.utils;

import android.content.Context;

import com.calridex.netcar.driver.mvp.model.CarBean;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signing. One rule, also checked by the server: the parameters sorted by key, those with
 * an empty value (and "sign" itself) left out, joined as k1=v1&k2=v2&..., then "&key=" + key
 * appended, and the MD5 of that (UTF-8) as 32 lower-case hex digits.
 */
public class SignUtils {

    public static String sign(Map<String, String> params, String key) {
        StringBuilder sb = new StringBuilder();
        // Copying into a TreeMap sorts the keys without changing the caller's map. For example,
        // {v=1.0, method=a, deviceId=, sign=x} with key K hashes "method=a&v=1.0&key=K".
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (e.getValue() == null || e.getValue().isEmpty() || e.getKey().equals("sign")) {
                continue;
            }
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.append("key=").append(key);
        return md5(sb.toString());
    }

    public static String getSign(Map<String, String> params, String key) {
        return sign(params, key);
    }

    public static String signParams(Map<String, String> params, String key) {
        return sign(params, key);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // BigInteger drops leading zero bytes, so %032x pads the result back to 32 digits when
            // the digest starts with zeros.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 车辆品牌: the brand list shipped in the app's assets (car_brands.json, {"data":[{"initial":..,"name":..}]}),
     * not fetched from the server. An unreadable file gives an empty bean.
     */
    public CarBean getCarBrands(Context context) {
        // This is an instance method, so callers need a SignUtils object. A missing asset or a
        // read error lands in the catch.
        try (Reader reader = new InputStreamReader(context.getAssets().open("car_brands.json"), "UTF-8")) {
            return new Gson().fromJson(reader, CarBean.class);
        } catch (IOException e) {
            e.printStackTrace();
            return new CarBean();
        }
    }
}
