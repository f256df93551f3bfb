/*
 * Checks which screen the launcher routes to, based on what the stored preferences hold and
 * whether the permission request is allowed or denied. Each test writes the preferences before
 * launch, runs the permissions action, waits one second and then reads the current screen or the
 * Intents recorded as leaving the app.
 */
package com.calridex.netcar.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.calridex.netcar.driver.ui.AuditActivity;
import com.calridex.netcar.driver.ui.GuideHelpActivity;
import com.calridex.netcar.driver.ui.MainActivity;
import com.calridex.netcar.driver.utils.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J1: the start routes a driver by what is stored and by the answer to the permission request. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstLaunchAsksPermissionsThenShowsGuide() throws Exception {
        // With nothing stored, the first launch goes to the guide once the permissions are
        // allowed.
        Device device = new Device().launch();
        device.run("permissions allow");
        device.waitFor(1);
        assertEquals(GuideHelpActivity.class, device.current().getClass());
    }

    @Test
    public void storedTokenAndAuditedDriverGoesToMainScreen() throws Exception {
        // A token, a cleared first-launch flag and the audited flag are enough for the main
        // screen. The token is never checked against the server here.
        UserInfo user = AppContext.getInstance().getPrefs();
        user.setFirstLaunch(false);
        user.setTokenId("token-1");
        user.setAudited(true);
        Device device = new Device().launch();
        device.run("permissions allow");
        device.waitFor(1);
        assertEquals(MainActivity.class, device.current().getClass());
    }

    @Test
    public void storedTokenOfDriverInReviewGoesToAuditScreen() throws Exception {
        String phone = "13800018001";
        String drvId = Backend.driver(phone, "0");
        // This driver's token comes from a real login through the API. After the stub's approve
        // call, the audit screen shows the driver part as passed and the car part as still in
        // review.
        Backend.call("stub.approve", "phone", phone, "part", "car", "result", "1");
        Backend.call("driver.getLoginCode", "loginMobile", phone);
        String token = Backend.call("driver.login", "loginMobile", phone, "verifyCode", Backend.sms(phone, "login"), "deviceId", "d1")
                .getAsJsonObject("response").get("tokenId").getAsString();
        UserInfo user = AppContext.getInstance().getPrefs();
        user.setFirstLaunch(false);
        user.setDrvId(drvId);
        user.setTokenId(token);
        Device device = new Device().launch();
        device.run("permissions allow");
        device.waitFor(1);
        assertEquals(AuditActivity.class, device.current().getClass());
        assertTrue(device.screen(), device.screen().contains("[audit_driver_status] 审核通过"));
        assertTrue(device.screen(), device.screen().contains("[audit_car_status] 审核中"));
    }

    @Test
    public void deniedPermissionOpensAppSettings() throws Exception {
        AppContext.getInstance().getPrefs().setFirstLaunch(false);
        Device device = new Device().launch();
        device.run("permissions deny");
        device.waitFor(1);
        // The first Intent to leave the app is the app-details settings screen, and it is shown
        // together with the toast asking the user to allow the permissions.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, device.outside.get(0).getAction());
        assertTrue(device.toast().contains("请设置应用权限允许"));
    }
}
