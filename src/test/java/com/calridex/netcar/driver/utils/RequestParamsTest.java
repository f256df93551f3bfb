package com.calridex.netcar.driver.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestParamsTest {

    @Test
    public void robOrderMapCarriesMethodSessionAndAValidSign() {
        Context context = RuntimeEnvironment.getApplication();
        UserInfo user = new UserInfo(context);
        user.setTokenId("tok-1");
        user.setDrvId("42");
        LocationCache location = new LocationCache(context);
        location.setLatitude("30.5");

        Map<String, String> map = RequestParams.robOrderParams(context, user, "o-9", "p-3", location);

        assertEquals("order.robOrder", map.get("method"));
        assertEquals("tok-1", map.get("tokenId"));
        assertEquals("42", map.get("driverId"));
        assertEquals("o-9", map.get("orderId"));
        assertEquals("30.5", map.get("latitude"));
        Map<String, String> unsigned = new HashMap<>(map);
        unsigned.remove("sign");
        assertEquals(SignUtils.sign(unsigned, RequestParams.SIGN_KEY), map.get("sign"));
    }
}
