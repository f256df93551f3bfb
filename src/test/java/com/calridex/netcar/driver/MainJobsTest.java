/*
 * Exercises the logged-in main screen against the backend: going on and off duty, location
 * reports, pushed and assigned orders, the dashboard, the avatar and QR code, push messages, and
 * leaving the app. The setup helpers build on one another: main creates a driver, loggedIn
 * launches the app and logs in, and onDuty adds a GPS fix and taps the duty button. Orders come
 * from stub.createOrder, with the fixed addresses in START plus fields chosen per test. Results
 * are read back from stub.state, the text-to-speech history, dialogs and toasts. startTrip sends
 * the trip-start frame, so payment pushes can be tested without opening the trip screen.
 */
package com.calridex.netcar.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calridex.netcar.driver.config.AppPaths;
import com.calridex.netcar.driver.service.DriverService;
import com.calridex.netcar.driver.service.PushService;
import com.calridex.netcar.driver.ui.LoginActivity;
import com.calridex.netcar.driver.ui.MainActivity;
import com.calridex.netcar.driver.ui.OrderFlowActivity;
import com.calridex.netcar.driver.utils.RequestParams;
import com.calridex.netcar.driver.utils.SignUtils;
import com.calridex.netcar.driver.utils.UserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

/** J15–J21, J38, J45 and the background services: the main screen of a driver who logged in. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    /**
     * Six key=value pairs separated by spaces; order splits them into twelve array slots, so no
     * value here may contain a space or '='.
     */
    private static final String START = "startAddress=深圳北站 startLat=22.609 startLng=114.029 endAddress=深圳湾公园 endLat=22.507 endLng=113.95";

    private Device main(String phone) throws Exception {
        Backend.driver(phone, "0");
        return loggedIn(phone);
    }

    private Device loggedIn(String phone) throws Exception {
        // Launches the app from the start, so its startup runs instead of just the login screen.
        Device device = new Device().launch();
        device.run("permissions allow");
        Backend.login(device, phone);
        assertEquals(MainActivity.class, device.current().getClass());
        return device;
    }

    private Device onDuty(String phone) throws Exception {
        Device device = main(phone);
        device.gps("22.6", "114.0", "cityCode=0755");
        device.click("in_car");
        device.waitFor(1.5);
        // Confirms the fix reached the app's location helper before the test goes on.
        assertEquals("22.6", AppContext.getInstance().getLocationHelper().getLatitude());
        return device;
    }

    private static JsonObject order(String... fields) throws Exception {
        // Reserves the first 12 slots for the START pairs and appends the test's own fields after
        // them. A repeated key such as startAddress therefore appears twice, and the second-order
        // test relies on the later value being used.
        String[] all = new String[fields.length + 12];
        String[] start = START.split(" ");
        for (int i = 0; i < start.length; i++) {
            // Splits each pair at its '='; for example, "startLat=22.609" at index 1 fills all[2]
            // = "startLat" and all[3] = "22.609".
            all[2 * i] = start[i].substring(0, start[i].indexOf('='));
            all[2 * i + 1] = start[i].substring(start[i].indexOf('=') + 1);
        }
        System.arraycopy(fields, 0, all, 12, fields.length);
        return Backend.call("stub.createOrder", all).getAsJsonObject("response");
    }

    /** The driver's start-trip frame (0x0405) for the order, as the trip screen sends it. */
    private static void startTrip(String orderId) {
        UserInfo user = AppContext.getInstance().getPrefs();
        Map<String, String> start = new HashMap<>();
        start.put("tokenId", user.getTokenId());
        start.put("orderId", orderId);
        // Signs the map while it holds only tokenId and orderId, so the signature does not cover
        // itself.
        start.put("sign", SignUtils.sign(start, RequestParams.SIGN_KEY));
        // Sends the frame over the app's own DriverService link, so the server sees this driver
        // start the trip.
        DriverService.getInstance().sendText(0x0405, user.getIcu(), new Gson().toJson(start));
    }

    private static String spoken() {
        // Reads the last TextToSpeech instance created; turning the list into a string lets
        // contains match any utterance spoken so far.
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList().toString();
    }

    private static JsonObject driverState(String phone) throws Exception {
        for (JsonElement d : Backend.call("stub.state").getAsJsonObject("response").getAsJsonArray("drivers")) {
            // A linear scan of the server state that returns null when no driver has the phone, so
            // a caller that reads a field from it then throws.
            if (d.getAsJsonObject().get("phone").getAsString().equals(phone)) return d.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject orderState(String orderId) throws Exception {
        for (JsonElement o : Backend.call("stub.state").getAsJsonObject("response").getAsJsonArray("orders")) {
            if (o.getAsJsonObject().get("orderId").getAsString().equals(orderId)) return o.getAsJsonObject();
        }
        return null;
    }

    private static String text(Device device, String idName) {
        // Looks the view up by id name; this throws NullPointerException if the view is absent.
        return device.find(idName, TextView.class).getText().toString();
    }

    /** Taps the listed order showing the text. */
    private static void tapOrder(Device device, String text) {
        View item = device.find(text, TextView.class);
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        item.performClick();
        // Lets the work the click posted run before the test checks anything.
        device.settle();
    }

    /** J15: a picture picked from the content picker is uploaded and shown as the drawer's avatar. */
    @Test
    public void pickedPictureBecomesTheAvatar() throws Exception {
        Device device = main("13920000015");
        device.click("my_icon");
        device.waitFor(0.5);
        device.click("head_image");
        // The last intent sent outside the app is the picker the avatar tap started.
        Intent picker = device.outside.get(device.outside.size() - 1);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        device.pick(png.getPath());
        device.waitFor(1.5);
        assertTrue(device.toast(), device.toast().contains("上传成功"));
        String url = AppContext.getInstance().getPrefs().getHeadImageUrl();
        assertTrue(url, url.contains("/files/"));
    }

    /** J16 and the background services: on duty the light bar listens and fixes reach the server; off duty signs out. */
    @Test
    public void inCarListensAndReportsFixesUntilOffDuty() throws Exception {
        Device device = onDuty("13920000016");
        assertEquals("听单中", text(device, "in_car"));
        assertNotNull(device.find("round_light_bar_view", View.class));
        assertTrue(spoken(), spoken().contains("开始接单"));
        // Advances the main looper by 3 s, so the next fix falls past the receiver's interval and
        // gets reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the GPS receiver's 3 s interval
        device.gps("22.55", "113.93", "cityCode=0755");
        device.waitFor(0.5);
        JsonObject state = driverState("13920000016");
        assertTrue(state.get("onDuty").getAsBoolean());
        assertEquals(22.55, state.get("latitude").getAsDouble(), 1e-9);
        // Going off duty must flip the server's onDuty flag back, as checked below.
        device.click("off_car_re");
        device.waitFor(1);
        assertEquals("出车", text(device, "in_car"));
        assertTrue(spoken(), spoken().contains("停止接单"));
        assertFalse(driverState("13920000016").get("onDuty").getAsBoolean());
    }

    /** J16: a driver whose account logged in on another phone gets the re-login dialog on going on duty. */
    @Test
    public void loggedInElsewhereGetsReloginDialogOnDuty() throws Exception {
        Device device = main("13920000116");
        Backend.call("driver.getLoginCode", "loginMobile", "13920000116");
        // Logging the same phone in with another deviceId takes over the session, so this device's
        // token is stale when it next goes on duty.
        Backend.call("driver.login", "loginMobile", "13920000116", "verifyCode", Backend.sms("13920000116", "login"), "deviceId", "other-phone");
        device.click("in_car");
        device.waitFor(1);
        assertTrue(device.screen(), device.screen().contains("您的账号已在其他设备登录，想要继续接单请重新登录。"));
        // The button keeps its off-duty text: the driver has not gone on duty.
        assertEquals("出车", text(device, "in_car"));
    }

    /** J17: the listening check shows what the server finds: no fix yet, then a fix. */
    @Test
    public void listeningCheckShowsServerState() throws Exception {
        Device device = main("13920000017");
        device.click("in_car");
        device.waitFor(1);
        // The check runs before any fix was sent, so the server has none to report.
        device.click("tdjc_re");
        device.waitFor(1);
        assertTrue(device.screen(), device.screen().contains("听单异常"));
        assertTrue(spoken(), spoken().contains("一分钟内未收到定位"));
        // Closes the result dialog before the fix is sent.
        device.back();
        device.gps("22.6", "114.0", "cityCode=0755");
        device.click("tdjc_re");
        device.waitFor(1);
        assertTrue(device.screen(), device.screen().contains("听单正常"));
    }

    /** J18: a pushed order shows its card and is spoken; grabbing it opens the ride-hailing trip screen. */
    @Test
    public void pushedOrderIsGrabbedAndOpensTripScreen() throws Exception {
        Device device = onDuty("13920000018");
        String orderId = order("phone", "13920000018").get("orderId").getAsString();
        device.waitFor(1.5);
        // The card is filled from the pushed order once the wait lets the push arrive.
        assertEquals("距离乘客出发地3.14公里", text(device, "tv_distance"));
        assertEquals("深圳北站", text(device, "indent_main_start"));
        assertEquals("深圳湾公园", text(device, "indent_main_end"));
        // While the card shows, the duty button becomes a seconds countdown such as "15S"; the
        // pattern needs one or more digits followed by S.
        assertTrue(text(device, "in_car"), text(device, "in_car").matches("\\d+S"));
        assertTrue(spoken(), spoken().contains("深圳北站出发到深圳湾公园"));
        device.click("in_car");
        device.waitFor(1.5);
        assertEquals(OrderFlowActivity.class, device.current().getClass());
        // The server now holds this driver's drvId on the order, so the grab succeeded.
        assertEquals(driverState("13920000018").get("drvId").getAsString(), orderState(orderId).get("drvId").getAsString());
    }

    /** J18 on the second main screen: a second order given within the first one's 20 s keeps its card. */
    @Test
    public void secondGivenOrderKeepsItsCardOnTheSecondMainScreen() throws Exception {
        Device device = onDuty("13920000318");
        device.open("MainActivity1");
        device.waitFor(1);
        // The first assigned order arrives at about 0 s and the second at about 10 s, inside the
        // first one's 20 s. By the check at about 22 s, the card must show the second order's
        // start.
        order("phone", "13920000318", "assign", "1");
        device.waitFor(10);
        order("phone", "13920000318", "assign", "1", "startAddress", "福田站");
        device.waitFor(12);
        assertEquals(device.screen(), "福田站", text(device, "indent_main_start"));
    }

    /** J18: an order another driver took first is reported as taken. */
    @Test
    public void orderTakenByAnotherIsReported() throws Exception {
        Device device = onDuty("13920000118");
        String orderId = order("phone", "13920000118").get("orderId").getAsString();
        device.waitFor(1.5);
        // A second driver logs in on another device and grabs the order through the API before
        // this device taps.
        Backend.driver("13920000218", "0");
        Backend.call("driver.getLoginCode", "loginMobile", "13920000218");
        String token = Backend.call("driver.login", "loginMobile", "13920000218", "verifyCode", Backend.sms("13920000218", "login"),
                "deviceId", "other-phone").getAsJsonObject("response").get("tokenId").getAsString();
        Backend.call("order.robOrder", "tokenId", token, "orderId", orderId);
        device.click("in_car");
        device.waitFor(1.5);
        // The failed grab keeps the main screen, and listening carries on.
        assertEquals(MainActivity.class, device.current().getClass());
        assertTrue(spoken(), spoken().contains("订单已被抢"));
        assertEquals("听单中", text(device, "in_car"));
    }

    /** J19: an ignored ride-hailing order's card goes away; a rejected special-line order is recorded. */
    @Test
    public void ignoredOrRejectedOrderCardGoesAway() throws Exception {
        Device device = onDuty("13920000019");
        order("phone", "13920000019");
        device.waitFor(1.5);
        device.click("intent_main_delete");
        assertNull(device.find("indent_main_start", View.class));
        // A carBusn of "2" with from and to cities makes the special-line order, which offers the
        // reject button instead of the ignore icon.
        String orderId = order("phone", "13920000019", "carBusn", "2", "fromCity", "深圳", "toCity", "广州").get("orderId").getAsString();
        device.waitFor(1.5);
        device.click("reject_btn");
        device.waitFor(1);
        assertNull(device.find("indent_main_start", View.class));
        // The rejection is stored on the server as a refuse remark.
        assertTrue(orderState(orderId).has("refuseRemark"));
    }

    /** J20: the dashboard shows the server's figures and today's booked order, which opens its trip once on duty. */
    @Test
    public void dashboardListsTodaysOrderAndOpensItOnDuty() throws Exception {
        Backend.driver("13920000020", "0");
        // The order is created before login, so the dashboard lists it when the main screen first
        // loads.
        order("phone", "13920000020", "assign", "1", "orderPrescptType", "1");
        Device device = loggedIn("13920000020");
        tapOrder(device, "深圳北站");
        // Tapping the order while off duty only shows a toast.
        assertTrue(device.toast(), device.toast().contains("请先出车"));
        device.gps("22.6", "114.0", "cityCode=0755");
        device.click("in_car");
        device.waitFor(1.5);
        tapOrder(device, "深圳北站");
        assertEquals(OrderFlowActivity.class, device.current().getClass());
    }

    /** J21: logged in elsewhere: the dialog's re-login leads to the login screen. */
    @Test
    public void loggedInElsewherePushLeadsToLogin() throws Exception {
        Device device = onDuty("13920000021");
        Backend.call("stub.push", "phone", "13920000021", "type", "elsewhere");
        device.waitFor(1);
        assertTrue(device.screen(), device.screen().contains("温馨提示"));
        // Taps the dialog's button by its text.
        device.click("重新登录");
        device.waitFor(1);
        assertEquals(LoginActivity.class, device.current().getClass());
    }

    /** J21: a passenger cancelling resets the card; a fare paid shows the payment dialog and is spoken. */
    @Test
    public void cancelledAndPaidPushes() throws Exception {
        Device device = onDuty("13920000121");
        String cancelled = order("phone", "13920000121", "assign", "1").get("orderId").getAsString();
        device.waitFor(1.5);
        assertEquals("深圳北站", text(device, "indent_main_start"));
        Backend.call("stub.cancel", "orderId", cancelled);
        device.waitFor(1);
        assertTrue(spoken(), spoken().contains("乘客已取消订单"));
        // The cancel push removes the order card.
        assertNull(device.find("indent_main_start", View.class));

        String orderId = order("phone", "13920000121", "assign", "1").get("orderId").getAsString();
        // The steps run in order: the trip is started, then ended with the app's stored token,
        // then paid; the payment push follows them.
        startTrip(orderId);
        device.waitFor(1);
        Backend.call("driver.endTripGen", "tokenId", AppContext.getInstance().getPrefs().getTokenId(), "orderId", orderId);
        Backend.call("stub.pay", "orderId", orderId);
        device.waitFor(1);
        assertTrue(device.screen(), device.screen().contains("收款提示"));
        assertTrue(spoken(), spoken().contains("乘客支付的车费"));
        device.click("我知道了");
        device.waitFor(1);
        // After the payment dialog is dismissed, the dashboard shows one order today and the trip
        // money exactly as the server stores it.
        assertEquals("1", text(device, "today_order_count"));
        assertEquals(orderState(orderId).get("tripMoney").getAsString(), text(device, "today_money"));
    }

    /** J21: a payment from a passenger whose mobile is shorter than 11 digits still shows its receipt. */
    @Test
    public void paymentFromShortMobileShowsReceipt() throws Exception {
        Device device = onDuty("13920000122");
        // A five-digit passenger phone and a fare of 30 test the shorter-than-11-digits case.
        String orderId = order("phone", "13920000122", "assign", "1", "passengerPhone", "95013", "preMoney", "30")
                .get("orderId").getAsString();
        startTrip(orderId);
        device.waitFor(1);
        Backend.call("stub.pay", "orderId", orderId);
        device.waitFor(1);
        // The receipt shows the fare with two decimals: 30 becomes "30.00".
        assertTrue(device.screen(), device.screen().contains("乘客支付的车费30.00元"));
    }

    /** J38: the mini-program QR code of the driver is fetched once, saved and shown. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void miniProgramQrCodeIsSavedAndShown() throws Exception {
        // Deletes any saved QR file, so the test sees the fetch rather than an earlier copy.
        new File(AppPaths.QR_CODE_FILE).delete();
        String drvId = Backend.driver("13920000038", "0");
        Device device = loggedIn("13920000038");
        device.click("my_icon");
        device.waitFor(0.5);
        device.click("qr_code_lin");
        device.waitFor(1.5);
        assertTrue(device.screen(), device.screen().contains("评分："));
        // Takes the dialog content's first child's first child as the QR image; a change in the
        // dialog layout breaks this cast.
        ImageView image = (ImageView) ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertNotNull("no QR image shown", ((BitmapDrawable) image.getDrawable()).getBitmap());
        // Decodes the shown QR code and expects the driver's id as its text.
        assertEquals(drvId, Device.qrText(image));
    }

    /** J45: back twice leaves the app and stops the push link. */
    @Test
    public void backTwiceLeavesAppAndStopsServices() throws Exception {
        Device device = onDuty("13920000045");
        Activity mainScreen = device.current();
        device.back();
        // The first back press only shows the exit hint.
        assertTrue(device.toast(), device.toast().contains("再按一次退出程序"));
        device.back();
        assertTrue(mainScreen.isDestroyed());
        // The first service stopped is the push service, so leaving the app closes the push link.
        assertEquals(PushService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        device.waitFor(0.5);
        // Gives the server half a second to notice the link closing.
        assertFalse(driverState("13920000045").get("connected").getAsBoolean());
    }

    /** Background: the fatigue push shows its dialog; the frozen-account push is spoken and stops the push link. */
    @Test
    public void fatigueAndFrozenPushes() throws Exception {
        Device device = onDuty("13920000099");
        Backend.call("stub.push", "phone", "13920000099", "type", "fatigue");
        device.waitFor(1);
        assertTrue(device.screen(), device.screen().contains("疲劳驾驶提醒"));
        // Dismisses the fatigue dialog before the frozen push arrives.
        device.click("确定");
        Backend.call("stub.push", "phone", "13920000099", "type", "frozen");
        device.waitFor(1);
        assertTrue(spoken(), spoken().contains("因客户投诉导致您的账户已被冻结"));
        // An extra half second lets the server record the dropped link.
        device.waitFor(0.5);
        assertFalse(driverState("13920000099").get("connected").getAsBoolean());
    }

    /** J16: a frozen account can't go on duty: the blocked dialog closes the main screen. */
    @Test
    public void frozenAccountCannotGoOnDuty() throws Exception {
        Device device = main("13920000216");
        // The frozen push arrives before the driver tries to go on duty.
        Backend.call("stub.push", "phone", "13920000216", "type", "frozen");
        Activity mainScreen = device.current();
        device.click("in_car");
        device.waitFor(1);
        ArrayList<View> message = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT collects every view whose text contains the string; exactly one
        // match means the message shows once in the dialog.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(message, "因客户投诉导致您的账户已被冻结", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(device.screen(), ShadowDialog.getLatestDialog().isShowing() && message.size() == 1);
        assertFalse(driverState("13920000216").get("onDuty").getAsBoolean());
        device.click("cancel_button");
        // Cancelling the blocked dialog finishes the main screen.
        assertTrue(mainScreen.isFinishing());
    }
}
