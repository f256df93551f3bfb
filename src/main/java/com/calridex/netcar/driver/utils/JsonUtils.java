/*
 * Turns a string map into a JSON object; by default Gson omits entries whose value is null.
 */
package com.calridex.netcar.driver.utils;

import com.google.gson.Gson;

import java.util.Map;

/**
 * JSON text of parameter maps (for the push socket).
 */
public class JsonUtils {

    public static String toJson(Map<String, String> map) {
        return new Gson().toJson(map);
    }
}
