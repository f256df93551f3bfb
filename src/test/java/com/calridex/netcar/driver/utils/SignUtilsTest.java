package com.calridex.netcar.driver.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class SignUtilsTest {

    private static Map<String, String> map(String... kv) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    @Test
    public void signDoesNotDependOnPutOrder() {
        assertEquals(SignUtils.sign(map("a", "1", "method", "driver.login", "z", "9"), "k"),
                SignUtils.sign(map("z", "9", "a", "1", "method", "driver.login"), "k"));
    }

    @Test
    public void signChangesWithAValueOrTheKey() {
        String sign = SignUtils.sign(map("orderId", "7", "money", "12.00"), "k");
        assertNotEquals(sign, SignUtils.sign(map("orderId", "7", "money", "12.01"), "k"));
        assertNotEquals(sign, SignUtils.sign(map("orderId", "7", "money", "12.00"), "other"));
    }
}
