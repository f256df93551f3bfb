package com.calridex.netcar.driver.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    @Test
    public void valuesSurviveANewInstanceUnderEitherName() {
        Context context = RuntimeEnvironment.getApplication();
        UserInfo first = new UserInfo(context);
        first.setDrvId("42");
        first.setAvatar("http://img/1.png");
        first.setIcu(3);
        first.setFaceRegistered(true);

        UserInfo second = new UserInfo(context);
        assertEquals("42", second.getDriverId());
        assertEquals("http://img/1.png", second.getHeadImage());
        assertEquals(3, second.getIcu());
        assertTrue(second.isFaceRegistered());
    }
}
