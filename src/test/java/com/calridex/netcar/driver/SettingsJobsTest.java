/*
 * Exercises the settings screen and what it reaches. The tests cover the update check and
 * download, logout, account closing, the order-receiving choices and the about screen. Most tests
 * start from settings(), which registers a driver, logs a Device in and opens settings. The
 * outcomes are then read from three places: the Device's screen and toasts, the Intents it records
 * leaving the app, and the stub backend's per-driver state. Tests that raise the server's version
 * put versionCode back to 1 at the end.
 */
package com.calridex.netcar.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.CheckBox;

import com.calridex.netcar.driver.config.AppPaths;
import com.calridex.netcar.driver.ui.AboutWeActivity;
import com.calridex.netcar.driver.ui.AccountProrocolActivity;
import com.calridex.netcar.driver.ui.LoginActivity;
import com.calridex.netcar.driver.ui.OrderReceivingSetActivity1;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J40–J44: the settings screen, update check, logging out, closing the account, about us. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Every caller passes its own phone, so server state read back through state() belongs to that
     * test alone.
     */
    private static Device settings(String phone) throws Exception {
        Backend.driver(phone, "0");
        Device device = new Device();
        Backend.login(device, phone);
        device.click("system_set");
        return device;
    }

    /**
     * Scans the stub's list of drivers for a matching phone and returns that driver's record. It
     * returns null when no driver has that phone.
     */
    private static JsonObject state(String phone) throws Exception {
        for (com.google.gson.JsonElement d : Backend.call("stub.state").getAsJsonObject("response").getAsJsonArray("drivers")) {
            if (d.getAsJsonObject().get("phone").getAsString().equals(phone)) return d.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void updateCheckDownloadsAndInstallsNewVersion() throws Exception {
        Device device = settings("13823300031");
        device.click("rl_message_detai2");
        device.waitFor(1);
        assertTrue(device.toast().contains("已是最新版本"));
        // The server is made to offer version 99 with a 200,000-byte file, and the install
        // Intent's file must have that same length, so the whole download is checked.
        File apk = File.createTempFile("driver", ".apk");
        Files.write(apk.toPath(), new byte[200_000]);
        Backend.call("stub.setVersion", "versionCode", "99", "versionDescribe", "修复导航问题", "file", apk.getPath());
        device.click("rl_message_detai2");
        device.waitFor(1);
        String dialog = device.screen();
        // The dialog must show both the prompt and the version description sent with the new
        // version.
        assertTrue(dialog, dialog.contains("发现新版本") && dialog.contains("修复导航问题"));
        device.click("立即下载");
        device.waitFor(2);
        Intent install = device.outside.get(device.outside.size() - 1);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(200_000, new File(install.getData().getPath()).length());
        Backend.call("stub.setVersion", "versionCode", "1");
    }

    @Test
    public void updateOnMainScreenDownloadsAnEmptyFile() throws Exception {
        Backend.driver("13823300035", "0");
        File apk = File.createTempFile("driver", ".apk");
        Backend.call("stub.setVersion", "versionCode", "99", "versionDescribe", "修复导航问题", "file", apk.getPath());
        Device device = new Device();
        Backend.login(device, "13823300035");
        device.click("btn_update");
        device.waitFor(2);
        Backend.call("stub.setVersion", "versionCode", "1");
        Intent install = device.outside.get(device.outside.size() - 1);
        assertEquals(0, new File(install.getData().getPath()).length());
    }

    @Test
    public void failedUpdateDownloadClosesProgressDialog() throws Exception {
        Device device = settings("13823304401");
        // A folder where the package is to be written: the download fails.
        new File(AppPaths.BASE_DIR, device.current().getString(R.string.apk_name)).mkdirs();
        Backend.call("stub.setVersion", "versionCode", "99", "versionDescribe", "修复导航问题");
        device.click("rl_message_detai2");
        device.waitFor(1);
        device.click("立即下载");
        device.waitFor(2);
        Backend.call("stub.setVersion", "versionCode", "1");
        // After the failure there must be a toast, and the progress dialog's text must be gone
        // from the screen.
        assertTrue(device.toast().contains("下载新版本失败!"));
        assertFalse(device.screen(), device.screen().contains("正在下载最新版本"));
    }

    @Test
    public void logoutEndsSessionAndOpensLogin() throws Exception {
        Device device = settings("13823300032");
        device.click("btn_exit");
        device.waitFor(1);
        assertEquals(LoginActivity.class, device.current().getClass());
        // After logout the server marks this driver as logged out and disconnected, and the stored
        // token is empty.
        assertFalse(state("13823300032").get("loggedIn").getAsBoolean());
        assertFalse(state("13823300032").get("connected").getAsBoolean());
        assertTrue(TextUtils.isEmpty(AppContext.getInstance().getPrefs().getTokenId()));
    }

    @Test
    public void closingAccountAfterConfirmOpensLogin() throws Exception {
        Device device = settings("13823300033");
        device.click("btn_exit_off");
        assertTrue(device.screen().contains("注销账号后将不能再次登录！"));
        device.click("确定");
        device.waitFor(1);
        assertEquals(LoginActivity.class, device.current().getClass());
        assertTrue(state("13823300033").get("closed").getAsBoolean());
    }

    @Test
    public void settingsRowsOpenScreensAndReceiveSettingsSave() throws Exception {
        Device device = settings("13823300034");
        assertTrue(device.screen().contains("[tv_version] V1.0"));
        // Each pair holds a row's view id and the screen that row must open. back() returns to
        // settings before the next row is tried.
        Object[][] rows = {{"agreement", AccountProrocolActivity.class}, {"about", AboutWeActivity.class}};
        for (Object[] row : rows) {
            device.click((String) row[0]);
            device.waitFor(0.5);
            assertEquals(row[1], device.current().getClass());
            device.back();
        }
        device.click("receive_order_set");
        device.waitFor(1);
        assertEquals(OrderReceivingSetActivity1.class, device.current().getClass());
        // Clicking a checkbox toggles it. Intercity goes from checked to unchecked, pool ends
        // unchecked, and charter stays checked because it is never clicked.
        assertTrue(device.find("intercity_check", CheckBox.class).isChecked());
        device.click("intercity_check");
        device.click("pool_check");
        device.click("save_set_btn");
        device.waitFor(1);
        assertTrue(device.toast().contains("保存成功"));
        // Leaving and reopening the screen reloads the choices, so the final checks show what
        // save_set_btn stored, not just the checkbox states left on screen.
        device.back();
        device.click("receive_order_set");
        device.waitFor(1);
        assertFalse(device.find("intercity_check", CheckBox.class).isChecked());
        assertFalse(device.find("pool_check", CheckBox.class).isChecked());
        assertTrue(device.find("charter_check", CheckBox.class).isChecked());
    }

    @Test
    public void aboutShowsVersionAndDialsService() throws Exception {
        Device device = new Device();
        // The about screen is opened directly, with no login, and the dial Intent carries the
        // service number from the app's resources.
        device.open("AboutWeActivity");
        assertTrue(device.screen().contains("当前版本：V1.0"));
        device.click("tel");
        Intent dial = device.outside.get(device.outside.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + device.current().getString(R.string.service_phone), dial.getData().toString());
    }
}
