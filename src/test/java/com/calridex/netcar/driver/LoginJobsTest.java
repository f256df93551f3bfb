/*
 * Covers the path from first launch to a logged-in or registering driver. setUp starts the backend
 * before each test. Each test then seeds the account state through Backend (driver, register,
 * driverInfoCommit, stub.approve). It drives a Device through the guide, login, register,
 * agreement and recruit screens, and checks the activity reached, the toasts, the WebView URLs and
 * the stored prefs. Backend.sms reads back the code sent for a phone and purpose, so the tests
 * never have to guess codes.
 */
package com.calridex.netcar.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.calridex.netcar.driver.config.ServerConfig;
import com.calridex.netcar.driver.ui.AuditActivity;
import com.calridex.netcar.driver.ui.DriverRecruitActivity;
import com.calridex.netcar.driver.ui.LoginActivity;
import com.calridex.netcar.driver.ui.MainActivity;
import com.calridex.netcar.driver.ui.NetCarDriverInfoRegisterActivity;
import com.calridex.netcar.driver.ui.NetCarInfoRegisterActivity;
import com.calridex.netcar.driver.ui.RegisterActivity;
import com.calridex.netcar.driver.ui.TaxiDriverInfoRegisterActivity;
import com.calridex.netcar.driver.ui.WebViewActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J2–J6: the guide, SMS login and its routing, registration, the agreements and the recruit choice. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void guidePagesThroughToLogin() throws Exception {
        Device device = new Device().launch();
        // Answers the runtime permission prompt so the guide pages can show.
        device.run("permissions allow");
        device.waitFor(1);
        // Two left swipes reach the last guide page, which holds btn_last_main.
        device.swipe("banner", "left");
        device.swipe("banner", "left");
        device.click("btn_last_main");
        assertEquals(LoginActivity.class, device.current().getClass());
    }

    @Test
    public void smsLoginOfApprovedDriverOpensMainScreen() throws Exception {
        String drvId = Backend.driver("13800018101", "0");
        Device device = new Device();
        Backend.login(device, "13800018101");
        assertEquals(MainActivity.class, device.current().getClass());
        // Asks the server about the token the app stored, which proves the app holds a live
        // session for the same driver and is not just showing the main screen.
        JsonObject session = Backend.call("driver.getDriverInfo", "tokenId", AppContext.getInstance().getPrefs().getTokenId());
        // Passing the raw reply as the message shows the server's error when it has no response
        // field.
        assertTrue(session.toString(), session.has("response") && drvId.equals(session.getAsJsonObject("response").get("drvId").getAsString()));
    }

    @Test
    public void smsLoginRoutesByWhatTheDriverHasSubmitted() throws Exception {
        // Sets up three account states: registered only, registered with driver info submitted,
        // and a full driver with an approval result set; each should route login to a different
        // screen.
        Backend.register("13800018102");
        String drvId = Backend.register("13800018103");
        Backend.call("driver.driverInfoCommit", "drvId", drvId, "name", "李师傅", "idCard", "110101199003074514", "drvType", "0");
        Backend.driver("13800018104", "0");
        Backend.call("stub.approve", "phone", "13800018104", "result", "1");
        // loginAs uses a new Device for each phone, so one login's screen stack cannot affect the
        // next.
        assertEquals(DriverRecruitActivity.class, loginAs("13800018102").current().getClass());
        assertEquals(NetCarInfoRegisterActivity.class, loginAs("13800018103").current().getClass());
        assertEquals(AuditActivity.class, loginAs("13800018104").current().getClass());
    }

    @Test
    public void loginShowsEmptyPhoneWrongCodeAndUnregisteredMessages() throws Exception {
        Backend.driver("13800018105", "0");
        Device device = new Device();
        device.open("LoginActivity");
        // Tapping before any phone is typed triggers the empty-phone toast.
        device.click("get_code_btn");
        assertEquals("[toast_text] 请输入手机号", device.toast());
        device.type("registered_telno", "13800018105");
        device.click("checkbox");
        device.click("get_code_btn");
        device.waitFor(1);
        assertEquals("[toast_text] 获取验证码成功", device.toast());
        String code = Backend.sms("13800018105", "login");
        // Types a code that is sure to differ from the real one: 111111 if the real code is
        // 000000, otherwise 000000.
        device.type("registered_yanzhengmaet", code.equals("000000") ? "111111" : "000000");
        device.click("btn_denglu");
        device.waitFor(1);
        assertEquals("[toast_text] 验证码错误", device.toast());
        assertEquals(LoginActivity.class, device.current().getClass());
        device.open("LoginActivity"); // the code button waits out its count-down on the first screen
        device.type("registered_telno", "13800018106");
        device.click("checkbox");
        device.click("get_code_btn");
        device.waitFor(1);
        // Asking for a login code with an unregistered phone sends the driver straight to
        // registration, with a notice.
        assertEquals(RegisterActivity.class, device.current().getClass());
        assertEquals("[toast_text] 您还没有注册账号", device.toast());
    }

    @Test
    public void registeringANewPhoneOpensRecruit() throws Exception {
        Device device = new Device();
        device.open("LoginActivity");
        device.click("register_btn");
        device.type("registered_telno", "13800018107");
        device.click("get_code_btn");
        device.waitFor(1);
        assertEquals("[toast_text] 获取验证码成功", device.toast());
        device.type("registered_yanzhengmaet", Backend.sms("13800018107", "register"));
        // The first attempt is made with the agreement box unticked and must be refused with a
        // toast.
        device.click("btn_zhuce");
        assertEquals("[toast_text] 请选择用户协议！", device.toast());
        device.click("checkbox");
        device.click("btn_zhuce");
        device.waitFor(1);
        assertEquals("[toast_text] 注册成功", device.toast());
        assertEquals(DriverRecruitActivity.class, device.current().getClass());
        String phone = null;
        // Looks up the server record whose drvId matches the id the app saved, and takes its
        // phone, to show the registration reached the server under the typed number.
        for (JsonElement d : Backend.call("stub.state").getAsJsonObject("response").getAsJsonArray("drivers")) {
            if (d.getAsJsonObject().get("drvId").getAsString().equals(AppContext.getInstance().getPrefs().getDriverId())) phone = d.getAsJsonObject().get("phone").getAsString();
        }
        // phone stays null if no record matched, so the test fails here.
        assertEquals("13800018107", phone);
    }

    @Test
    public void agreementRowsOpenTheServersPages() throws Exception {
        Device device = new Device();
        device.open("LoginActivity");
        device.click("protocol");
        device.click("account_protocol_soft");
        device.waitFor(1);
        assertEquals(WebViewActivity.class, device.current().getClass());
        assertEquals("软件使用协议", device.current().getTitle().toString());
        // The WebView shadow reports the last URL passed to loadUrl; the software agreement row
        // maps to /agreement/0.
        assertEquals(ServerConfig.BASE_URL + "/agreement/0", shadowOf(device.find("web_view", WebView.class)).getLastLoadedUrl());
        // Returns to the agreement list to try the taxi row, which maps to /agreement/1.
        device.back();
        device.click("account_protocol_taxi");
        device.waitFor(1);
        assertEquals(ServerConfig.BASE_URL + "/agreement/1", shadowOf(device.find("web_view", WebView.class)).getLastLoadedUrl());
    }

    @Test
    public void recruitChoiceOpensMatchingDriverInfoRegistration() throws Exception {
        Device device = new Device();
        // Opens the recruit screen directly, without logging in, since only the routing of the two
        // choices is checked.
        device.open("DriverRecruitActivity");
        device.click("net_car_lin");
        assertEquals(NetCarDriverInfoRegisterActivity.class, device.current().getClass());
        // The ride-hailing choice passes type "0" in the intent, while the taxi choice stores "1"
        // as the driver type in prefs.
        assertEquals("0", device.current().getIntent().getStringExtra("type"));
        // Reopens the recruit screen because the first choice moved to another screen.
        device.open("DriverRecruitActivity");
        device.click("taxi_lin");
        assertEquals(TaxiDriverInfoRegisterActivity.class, device.current().getClass());
        assertEquals("1", AppContext.getInstance().getPrefs().getDriverType());
    }

    private static Device loginAs(String phone) throws Exception {
        Device device = new Device();
        Backend.login(device, phone);
        return device;
    }
}
