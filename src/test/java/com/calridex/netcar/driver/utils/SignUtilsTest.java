/*
 * Checks SignUtils.sign against one fixed digest, using a map that holds an old sign, an empty
 * value and keys out of order.
 */
package com.calridex.netcar.driver.utils;

import static org.junit.Assert.assertEquals;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class SignUtilsTest {

    @Test
    public void signIsMd5OfSortedNonEmptyFieldsAndKey() {
        // LinkedHashMap keeps this insertion order, so the ascending key order in the signed
        // string has to come from sign itself.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("phone", "13800001111");
        // Neither this sign entry nor the empty code below appears in the signed string, so sign
        // must leave both out.
        map.put("sign", "old");
        map.put("code", "");
        map.put("method", "driver.login");
        map.put("appKey", "android");
        // MD5 of "appKey=android&method=driver.login&phone=13800001111&key=k9"
        assertEquals("28239bc0012315d765bc565d01f3b8fe", SignUtils.sign(map, "k9"));
    }
}
