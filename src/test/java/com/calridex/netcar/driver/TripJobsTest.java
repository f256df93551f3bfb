/*
 * Robolectric tests that drive the trip screens through a Device and then check the order in the
 * stub backend's state. Helpers register a driver, create orders assigned to that driver, log in
 * and go on duty; the tests then tap an order, send GPS fixes, swipe to start and end the trip,
 * cancel or pay, and read the order back from stub.state by the driver's phone or by its start
 * address. fix() must advance the main looper 3 s before each position, and drive() builds a
 * straight track from the pick-up out of such fixes. Each test uses its own phone and its own
 * start addresses, because the lookups return the first match.
 */
package com.calridex.netcar.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;
import com.calridex.netcar.driver.config.ServerConfig;
import com.calridex.netcar.driver.ui.IntercityOrderActivity;
import com.calridex.netcar.driver.ui.IntercityOrderFlowActivity;
import com.calridex.netcar.driver.ui.MainActivity;
import com.calridex.netcar.driver.ui.OrderFlowActivity;
import com.calridex.netcar.driver.ui.OrderReceivingSetActivity1;
import com.calridex.netcar.driver.ui.SelectNativeLineActivity;
import com.calridex.netcar.driver.ui.SpecialLineOrderFlowActivity;
import com.calridex.netcar.driver.ui.TaxiOrderFlowActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J22–J27: the trip screens, from an order the operator gives the driver to its end on the server. */
@RunWith(RobolectricTestRunner.class)
public class TripJobsTest {

    /**
     * The city code sent with every fix in this class.
     */
    private static final String CITY = "cityCode=0755";

    /** A logged-in driver on duty at (22.60, 114.02) with the orders given; returns the device. */
    private Device onDuty(String phone, String driverType, String... order) throws Exception {
        // A null driverType registers no driver, so any orders get a null drvId; callers that
        // registered the driver themselves pass null and no orders.
        String drvId = driverType == null ? null : Backend.driver(phone, driverType);
        // order holds start and end addresses in pairs, so its length must be even. Every order
        // gets the same coordinates, so the pick-up is always (22.609, 114.029), and each order is
        // created with assign set to 1 for this driver.
        for (int i = 0; i < order.length; i += 2) {
            Backend.call("stub.createOrder", "startAddress", order[i], "startLat", "22.609", "startLng", "114.029",
                    "endAddress", order[i + 1], "endLat", "22.507", "endLng", "113.95", "drvId", drvId, "assign", "1");
        }
        Device device = new Device();
        device.run("permissions allow");
        Backend.login(device, phone);
        // The driver starts about 1.3 km from the pick-up, so tests that start a trip first send a
        // fix at the pick-up point.
        device.gps("22.60", "114.02", CITY);
        device.click("in_car");
        // tapOrder reads the home list right after this, so there is a one-second wait after going
        // on duty.
        device.waitFor(1);
        return device;
    }

    /** Taps the first order of the home screen's list. */
    private void tapOrder(Device device) throws Exception {
        // getChildAt(0) is the first row laid out, so the list must already show an order or this
        // call fails.
        device.find("recyclerview", RecyclerView.class).getChildAt(0).performClick();
        device.waitFor(1);
    }

    /**
     * Finds the drvId that belongs to the phone in stub.state, then returns the first order that
     * carries that drvId, or null when none does. The phone must belong to a registered driver.
     */
    private JsonObject order(String phone) throws Exception {
        JsonObject state = Backend.call("stub.state").getAsJsonObject("response");
        String drvId = null;
        for (JsonElement d : state.getAsJsonArray("drivers")) {
            if (d.getAsJsonObject().get("phone").getAsString().equals(phone)) drvId = d.getAsJsonObject().get("drvId").getAsString();
        }
        for (JsonElement o : state.getAsJsonArray("orders")) {
            // The has() check skips orders that have no drvId.
            if (o.getAsJsonObject().has("drvId") && drvId.equals(o.getAsJsonObject().get("drvId").getAsString())) return o.getAsJsonObject();
        }
        return null;
    }

    /** A fix 3 s (the location client's interval) after the last one. */
    private void fix(Device device, double lat, double lng) {
        // Moving the main looper clock 3 s forward before each fix keeps each fix one full
        // interval after the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        device.gps(String.valueOf(lat), String.valueOf(lng), CITY);
    }

    /** Fixes every ~40 m south from the pick-up: a track the corrector keeps whole. */
    private void drive(Device device, int fixes) {
        for (int i = 1; i <= fixes; i++) {
            // Fix i is i × 0.00036° of latitude south of the pick-up at the same longitude, about
            // 40 m per step, so 10 fixes end about 400 m away.
            fix(device, 22.609 - i * 0.00036, 114.029);
        }
    }

    @Test
    public void rideHailingTripSendsTrackDistanceAndFeeThenTheBill() throws Exception {
        // Driver type 0 makes the tapped order open in OrderFlowActivity.
        Device device = onDuty("13821000001", "0", "深圳北站", "深圳湾公园");
        tapOrder(device);
        assertEquals(OrderFlowActivity.class, device.current().getClass());
        assertTrue(device.screen().contains("去接乘客"));
        // The car is placed at the pick-up before the first swipe, and that swipe puts the screen
        // into the trip state checked next.
        fix(device, 22.609, 114.029);
        device.swipe("finish_order_btn", "right");
        device.waitFor(1);
        assertTrue(device.screen().contains("行程中"));
        drive(device, 10);
        // During the trip, cancle_re leads to the fj_money field, where 5 is typed and confirmed;
        // the fare check below expects this fee on top of the base fare.
        device.click("cancle_re");
        device.type("fj_money", "5");
        device.click("affirm_btn");
        device.swipe("finish_order_btn", "right");
        device.waitFor(1);
        // The end toast carries the total distance, so it is read before the four-second wait in
        // which the bill goes out and the screen returns home.
        String toast = device.toast();
        device.waitFor(4);
        JsonObject order = order("13821000001");
        // Every trip that ends in these tests is expected at tripStatus 2, and every cancelled one
        // at 3.
        assertEquals(2, order.get("tripStatus").getAsInt());
        // 0.00036° in radians times the mean Earth radius: 6.283e-6 × 6371008.8 ≈ 40.03 m, so the
        // bounds below are about 359.3 to 401.3 m.
        double step = Math.toRadians(0.00036) * 6371008.8; // metres between the fixes drive() gives
        // Keeps only the number between the total-distance label and the metre sign; parseDouble
        // throws if the toast does not have that shape.
        double shown = Double.parseDouble(toast.replaceAll(".*总距离：(.*)米", "$1"));
        // The track counted once: the 9 steps between the 10 fixes, at most the 10 from the pick-up.
        assertTrue(toast, shown > 9 * step - 1 && shown < 10 * step + 1 && Math.round(shown) == order.get("distance").getAsLong());
        assertEquals(10.00 + 5, order.get("tripMoney").getAsDouble(), 0); // under 3 km: the base fare and the fee typed
        assertTrue(device.screen().contains("已发送账单给尾号"));
        assertEquals(MainActivity.class, device.current().getClass());
    }

    @Test
    public void rideHailingCancelBeforePickUpWithAReason() throws Exception {
        Device device = onDuty("13821000002", "0", "深圳北站", "深圳湾公园");
        tapOrder(device);
        device.click("phone_re");
        // device.outside collects the intents the app sends outside itself; the last one must dial
        // the order's loginMobile.
        Intent dial = device.outside.get(device.outside.size() - 1);
        assertEquals(Intent.ACTION_DIAL + " tel:" + order("13821000002").get("loginMobile").getAsString(), dial.getAction() + " " + dial.getData());
        device.click("navigation_re");
        assertEquals(SelectNativeLineActivity.class, device.current().getClass());
        // Before pick-up, the navigation target is the order's start point, the (22.609, 114.029)
        // that onDuty sets.
        NaviLatLng end = device.current().getIntent().getParcelableExtra("end");
        assertEquals("22.609,114.029", end.getLatitude() + "," + end.getLongitude());
        // back() leaves the route screen, so the cancel starts from the flow screen.
        device.back();
        device.click("cancle_re");
        device.waitFor(1);
        // The reason is picked by its visible text, and the same text must come back as
        // cancelReason.
        device.click("乘客要求取消");
        device.click("order_cancel_button");
        device.waitFor(1);
        assertTrue(device.toast().endsWith("取消订单成功"));
        assertEquals(3, order("13821000002").get("tripStatus").getAsInt());
        assertEquals("乘客要求取消", order("13821000002").get("cancelReason").getAsString());
        assertEquals(MainActivity.class, device.current().getClass());
    }

    @Test
    public void taxiTripEndsWithoutTrackOrFee() throws Exception {
        // Driver type 1 opens TaxiOrderFlowActivity. No fee is typed, so extraMoney stays 0.
        Device device = onDuty("13821000003", "1", "深圳北站", "深圳湾公园");
        tapOrder(device);
        assertEquals(TaxiOrderFlowActivity.class, device.current().getClass());
        fix(device, 22.609, 114.029);
        device.swipe("finish_order_btn", "right");
        device.waitFor(1);
        assertTrue(device.screen().contains("行程中"));
        // Only one fix is sent during the trip, and the fare below is computed from the straight
        // line between the pick-up and this fix.
        fix(device, 22.55, 113.99);
        device.swipe("finish_order_btn", "right");
        device.waitFor(5);
        JsonObject order = order("13821000003");
        assertEquals(2, order.get("tripStatus").getAsInt());
        assertEquals(0, order.get("extraMoney").getAsDouble(), 0);
        // The straight line is about 7.69 km, so the expected fare is 10 + 2 × (7.69 − 3) ≈ 19.37,
        // checked to within 0.01.
        double metres = AMapUtils.calculateLineDistance(new LatLng(22.609, 114.029), new LatLng(22.55, 113.99));
        assertEquals(10 + 2 * (metres / 1000 - 3), order.get("tripMoney").getAsDouble(), 0.01);
        assertTrue(device.screen().contains("已发送账单给尾号"));
        assertEquals(MainActivity.class, device.current().getClass());
    }

    @Test
    public void taxiTripReopenedReportsMeasuredTimes() throws Exception {
        Device device = onDuty("13821000012", "1", "深圳北站", "深圳湾公园");
        tapOrder(device);
        fix(device, 22.609, 114.029);
        device.swipe("finish_order_btn", "right");
        device.waitFor(1);
        // The task time sent with the start is the time since the screen opened, not a clock reading.
        assertTrue(order("13821000012").toString(), order("13821000012").get("waitTime").getAsLong() < 600);
        // The order is left and opened again between the start and the end, and driveTime must
        // still be a measured time under 600 s.
        device.back();
        device.waitFor(1);
        tapOrder(device);
        fix(device, 22.55, 113.99);
        device.swipe("finish_order_btn", "right");
        device.waitFor(5);
        assertEquals(2, order("13821000012").get("tripStatus").getAsInt());
        assertTrue(order("13821000012").toString(), order("13821000012").get("driveTime").getAsLong() < 600);
    }

    /** A driver on duty with carpool intercity orders (one per start) on a line of their own, given by the operator. */
    private Device onIntercityTrip(String phone, String line, String... starts) throws Exception {
        // Every intercity driver is of type 0 and is placed at the intercity pick-up (23.02,
        // 113.75), then opens the first order, so callers begin on the flow screen.
        String drvId = Backend.driver(phone, "0");
        for (String start : starts) {
            intercityOrder(start, line, "drvId", drvId, "assign", "1");
        }
        Device device = new Device();
        device.run("permissions allow");
        Backend.login(device, phone);
        device.gps("23.02", "113.75", CITY);
        device.click("in_car");
        device.waitFor(1);
        tapOrder(device);
        return device;
    }

    private void intercityOrder(String start, String line, String... more) throws Exception {
        // The base fields make an unassigned order from the line's fromCity to 广州 with preMoney
        // 50.
        String[] fields = {"startAddress", start, "startLat", "23.02", "startLng", "113.75", "endAddress", "广州南站", "endLat", "22.99",
                "endLng", "113.27", "carBusn", "1", "orderType", "1", "fromCity", line, "toCity", "广州", "preMoney", "50"};
        // copyOf pads the array with nulls and arraycopy fills them with more, so more must also
        // hold key/value pairs.
        String[] all = Arrays.copyOf(fields, fields.length + more.length);
        System.arraycopy(more, 0, all, fields.length, more.length);
        Backend.call("stub.createOrder", all);
    }

    /**
     * Returns the first order in stub.state whose orderStartAddress equals start, or null, so
     * every order in these tests has a start of its own.
     */
    private JsonObject orderAt(String start) throws Exception {
        for (JsonElement o : Backend.call("stub.state").getAsJsonObject("response").getAsJsonArray("orders")) {
            if (o.getAsJsonObject().get("orderStartAddress").getAsString().equals(start)) return o.getAsJsonObject();
        }
        return null;
    }

    private void tapStrip(Device device, int index) throws Exception {
        RecyclerView strip = device.find("multi_snap_recyclerview", RecyclerView.class);
        // A negative index counts back from the end of the children laid out, so −1 is the last
        // entry in the strip.
        strip.getChildAt(index < 0 ? strip.getChildCount() + index : index).performClick();
        device.waitFor(1);
    }

    @Test
    public void intercityTripDeliversOnePassengerAndCancelsTheOther() throws Exception {
        Device device = onIntercityTrip("13821000004", "东莞", "东莞站", "东莞南城");
        assertEquals(IntercityOrderFlowActivity.class, device.current().getClass());
        // down_up_image is clicked before the strip is used.
        device.click("down_up_image");
        // Strip entry 1 shows the second passenger and entry 0 brings back the first, whose
        // destination line shows one passenger.
        tapStrip(device, 1);
        assertTrue(device.screen().contains("东莞南城"));
        tapStrip(device, 0);
        assertTrue(device.screen().contains("广州(1人)"));
        fix(device, 23.02, 113.75);
        device.swipe("finish_order_btn", "right");
        device.waitFor(1);
        assertTrue(device.screen().contains("行程中"));
        fix(device, 22.99, 113.27);
        device.swipe("finish_order_btn", "right");
        device.waitFor(1);
        // Only the passenger on screen, 东莞站, is delivered; the other order stays open for the
        // cancel below.
        assertTrue(device.screen().contains("乘客已送达"));
        assertEquals(2, orderAt("东莞站").get("tripStatus").getAsInt());
        device.click("cancle_re");
        device.waitFor(1);
        device.click("乘客联系不上");
        device.click("order_cancel_button");
        device.waitFor(1);
        assertEquals("乘客联系不上", orderAt("东莞南城").get("cancelReason").getAsString());
        assertTrue(device.screen().contains("您已取消订单"));
        assertEquals(MainActivity.class, device.current().getClass());
    }

    @Test
    public void intercityOtherPassengerCancelsThenTheReopenedTripEnds() throws Exception {
        Device device = onIntercityTrip("13821000013", "湛江", "湛江站", "湛江霞山");
        fix(device, 23.02, 113.75);
        device.swipe("finish_order_btn", "right");
        device.waitFor(1);
        assertTrue(device.screen().contains("行程中"));
        assertTrue(orderAt("湛江站").toString(), orderAt("湛江站").get("waitTime").getAsLong() < 600);
        // The passenger not shown cancels: the tail of that passenger's mobile is spoken.
        String mobile = orderAt("湛江霞山").get("loginMobile").getAsString();
        // The cancel comes from stub.cancel and not from the driver's screen.
        Backend.call("stub.cancel", "orderId", orderAt("湛江霞山").get("orderId").getAsString());
        device.waitFor(1);
        // This joins chars 7–9 and the rest from index 10, with a space between each; for an
        // eleven-digit number ending 5678 that gives "5 6 7 8".
        String tail = mobile.charAt(7) + " " + mobile.charAt(8) + " " + mobile.charAt(9) + " " + mobile.substring(10);
        assertTrue(device.screen(), device.screen().contains("尾号" + tail + "的乘客已取消订单"));
        // The cancel may or may not leave the flow screen open, so back() is sent only when it is
        // still showing.
        if (device.current() instanceof IntercityOrderFlowActivity) device.back();
        tapOrder(device);
        assertTrue(device.screen().contains("行程中"));
        fix(device, 22.99, 113.27);
        device.swipe("finish_order_btn", "right");
        device.waitFor(1);
        assertEquals(2, orderAt("湛江站").get("tripStatus").getAsInt());
        assertTrue(orderAt("湛江站").toString(), orderAt("湛江站").get("driveTime").getAsLong() < 600);
    }

    @Test
    public void intercityListGrabAddsThePassengerToTheTrip() throws Exception {
        Device device = onIntercityTrip("13821000005", "惠州", "惠州站");
        // 惠州西湖 is created with no drvId, so the driver can reach it only through the order list.
        intercityOrder("惠州西湖", "惠州");
        tapStrip(device, -1);
        assertEquals(IntercityOrderActivity.class, device.current().getClass());
        device.find("recyclerview", RecyclerView.class).getChildAt(0).performClick();
        device.waitFor(1);
        assertEquals(IntercityOrderFlowActivity.class, device.current().getClass());
        assertTrue(device.screen().contains("抢单成功"));
        // Three strip entries: the two passengers and the last entry, which opens the list.
        assertEquals(3, device.find("multi_snap_recyclerview", RecyclerView.class).getAdapter().getItemCount());
        // The grabbed order gets the same tripId as the first passenger.
        assertEquals(orderAt("惠州站").get("tripId"), orderAt("惠州西湖").get("tripId"));
    }

    @Test
    public void intercitySwitchedOffOffersTheOrderSettings() throws Exception {
        Device device = onIntercityTrip("13821000006", "中山", "中山站");
        // back() returns to the home screen, where set_btn is.
        device.back();
        device.click("set_btn");
        device.waitFor(1);
        assertTrue(device.screen().contains("中山 → 广州"));
        // intercity_check is toggled and saved for this line; after that, the strip's list entry
        // shows the switched-off message instead of the list.
        device.click("intercity_check");
        device.click("save_set_btn");
        device.waitFor(1);
        device.back();
        tapOrder(device);
        tapStrip(device, -1);
        assertTrue(device.screen().contains("你已经关闭了城际订单"));
        // The 设置 button in that message opens OrderReceivingSetActivity1.
        device.click("设置");
        assertEquals(OrderReceivingSetActivity1.class, device.current().getClass());
    }

    private void specialLineOrder(String start, String from, String... more) throws Exception {
        // Works like intercityOrder, but with carBusn 2, a start at (22.54, 114.05), a 佛山
        // destination and preMoney 80.
        String[] fields = {"startAddress", start, "startLat", "22.54", "startLng", "114.05", "endAddress", "佛山站", "endLat", "23.03",
                "endLng", "113.11", "carBusn", "2", "orderType", "1", "fromCity", from, "toCity", "佛山", "preMoney", "80"};
        String[] all = Arrays.copyOf(fields, fields.length + more.length);
        System.arraycopy(more, 0, all, fields.length, more.length);
        Backend.call("stub.createOrder", all);
    }

    @Test
    public void specialLineGrabThenJoinOffersTheTrip() throws Exception {
        Backend.start();
        // Three unassigned orders, two on the 珠海 line and one on 肇庆, so filtering to 珠海 - 佛山 must
        // list exactly two.
        specialLineOrder("珠海拱北", "珠海");
        specialLineOrder("珠海香洲", "珠海");
        specialLineOrder("肇庆站", "肇庆");
        Device device = onDuty("13821000007", "0");
        device.click("re_zx");
        device.waitFor(1);
        device.click("线路");
        device.click("珠海 - 佛山");
        device.waitFor(1);
        RecyclerView list = device.find("recyclerview", RecyclerView.class);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 1 is 珠海香洲, the order whose drvId is compared next.
        list.getChildAt(1).performClick();
        device.waitFor(1);
        assertTrue(device.screen().contains("抢单成功"));
        assertEquals(orderAt("珠海香洲").get("drvId").getAsString(), order("13821000007").get("drvId").getAsString());
        // The grabbed row leaves the list and the other stays.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(device.screen().contains("珠海拱北") && !device.screen().contains("珠海香洲"));
        list.getChildAt(0).performClick();
        device.waitFor(1);
        device.click("rb_toolbar_1");
        device.waitFor(1);
        // After rb_toolbar_1 the same list holds two rows again. Tapping row 1 joins that order to
        // the trip and removes it, which leaves only 珠海拱北.
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(1).performClick();
        device.waitFor(1);
        assertTrue(device.screen().contains("已加入行程是否开启行程"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(device.screen().contains("珠海拱北") && !device.screen().contains("珠海香洲"));
        device.click("affirm_btn");
        device.waitFor(1);
        assertEquals(SpecialLineOrderFlowActivity.class, device.current().getClass());
        assertTrue(device.screen().contains("总2人"));
    }

    @Test
    public void specialLineAcceptedOrderCancelledFromItsMenu() throws Exception {
        String drvId = Backend.driver("13821000011", "0");
        specialLineOrder("韶关站", "韶关", "drvId", drvId, "assign", "1");
        // The order was assigned before login, so onDuty gets null and creates nothing.
        Device device = onDuty("13821000011", null);
        device.click("re_chengji");
        device.waitFor(1);
        device.click("more_image");
        device.click("info_tv");
        device.waitFor(1);
        device.click("车辆故障");
        device.click("order_cancel_button");
        device.waitFor(1);
        assertTrue(device.screen().contains("订单已取消"));
        // A cancel from the menu clears the order's drvId and stores the reason in refuseRemark,
        // not in cancelReason.
        assertTrue(orderAt("韶关站").get("drvId") == null);
        assertEquals("车辆故障", orderAt("韶关站").get("refuseRemark").getAsString());
    }

    @Test
    public void specialLineTripPaidByQrCodeEnds() throws Exception {
        String drvId = Backend.driver("13821000008", "0");
        specialLineOrder("江门站", "江门", "drvId", drvId, "assign", "1");
        Device device = onDuty("13821000008", null);
        tapOrder(device);
        assertEquals(SpecialLineOrderFlowActivity.class, device.current().getClass());
        fix(device, 22.54, 114.05);
        device.swipe("finish_order_btn", "right");
        device.waitFor(1);
        fix(device, 23.03, 113.11);
        device.swipe("finish_order_btn", "right");
        // This is checked right after the end swipe, with no wait.
        assertTrue(device.screen().contains("乘客已送达，请提醒乘客付款"));
        device.click("zfb_code_tv");
        device.waitFor(1);
        String orderId = orderAt("江门站").get("orderId").getAsString();
        // money is the order's preMoney of 80 with two decimals, and payType is 0 for the
        // zfb_code_tv button.
        assertEquals(ServerConfig.BASE_URL + "/pay/qr?orderId=" + orderId + "&payType=0&money=80.00",
                Device.qrText(device.find("qrcode_image", ImageView.class)));
        Backend.call("stub.pay", "orderId", orderId);
        // Within 2 s of stub.pay, the trip must be ended and the app back on MainActivity.
        device.waitFor(2);
        assertEquals(2, orderAt("江门站").get("tripStatus").getAsInt());
        assertEquals(MainActivity.class, device.current().getClass());
    }

    @Test
    public void specialLinePaymentEndsThePaidTripAndACancelNamesItsPassenger() throws Exception {
        String drvId = Backend.driver("13821000014", "0");
        // Three orders on the 阳江 line are assigned to this driver, and 阳江站 is the one the flow
        // screen opens on.
        specialLineOrder("阳江站", "阳江", "drvId", drvId, "assign", "1");
        specialLineOrder("阳江江城", "阳江", "drvId", drvId, "assign", "1");
        specialLineOrder("阳江阳东", "阳江", "drvId", drvId, "assign", "1");
        Device device = onDuty("13821000014", null);
        tapOrder(device);
        fix(device, 22.54, 114.05);
        device.swipe("finish_order_btn", "right");
        device.waitFor(1);
        assertTrue(orderAt("阳江站").toString(), orderAt("阳江站").get("waitTime").getAsLong() < 600);
        fix(device, 23.03, 113.11);
        device.swipe("finish_order_btn", "right");
        device.click("zfb_code_tv");
        device.waitFor(1);
        // The driver looks at the next passenger before the first one pays: the paid trip ends.
        tapStrip(device, 1);
        Backend.call("stub.pay", "orderId", orderAt("阳江站").get("orderId").getAsString());
        device.waitFor(2);
        assertEquals(2, orderAt("阳江站").get("tripStatus").getAsInt());
        // The passenger being looked at is still at status 0.
        assertEquals(0, orderAt("阳江江城").get("tripStatus").getAsInt());
        // A passenger not shown cancels: the tail of that passenger's mobile is spoken.
        String mobile = orderAt("阳江阳东").get("loginMobile").getAsString();
        Backend.call("stub.cancel", "orderId", orderAt("阳江阳东").get("orderId").getAsString());
        device.waitFor(1);
        String tail = mobile.charAt(7) + " " + mobile.charAt(8) + " " + mobile.charAt(9) + " " + mobile.substring(10);
        assertTrue(device.screen(), device.screen().contains("尾号" + tail + "的乘客已取消订单"));
    }

    @Test
    public void specialLineSecondPushedOrderKeepsItsOwnCountdown() throws Exception {
        String drvId = Backend.driver("13821000015", "0");
        specialLineOrder("汕尾站", "汕尾", "drvId", drvId, "assign", "1");
        Device device = onDuty("13821000015", null);
        tapOrder(device);
        specialLineOrder("汕尾城区", "汕尾");
        // The second order is pushed 10 s after the first and checked 12 s later. At 22 s the
        // first order's 20 s countdown is over, while the second's runs to 30 s, so its dialog
        // must still be showing.
        device.waitFor(10);
        specialLineOrder("汕尾海丰", "汕尾");
        device.waitFor(12);
        // The first order's countdown ended with it: the second order's dialog stays for its own 20 s.
        assertTrue(device.screen(), device.screen().contains("汕尾海丰"));
        // A running countdown shows as digits followed by S on rob_button.
        assertTrue(device.screen(), device.find("rob_button", Button.class).getText().toString().matches("\\d+S"));
    }

    @Test
    public void specialLineTripRemovesAPassengerGrabsAPushedOrderAndOpensWeChatPay() throws Exception {
        String drvId = Backend.driver("13821000010", "0");
        specialLineOrder("清远站", "清远", "drvId", drvId, "assign", "1");
        specialLineOrder("清远清城", "清远", "drvId", drvId, "assign", "1");
        Device device = onDuty("13821000010", null);
        tapOrder(device);
        // remove_order drops the passenger on screen, 清远站, and that order's drvId is then cleared.
        device.click("remove_order");
        device.waitFor(1);
        assertTrue(orderAt("清远站").get("drvId") == null);
        specialLineOrder("清远北", "清远");
        device.waitFor(1);
        assertTrue(device.screen(), device.find("rob_button", Button.class).getText().toString().matches("\\d+S"));
        // (?s) lets .* run across lines; the order time line must have the shape of two-digit
        // month-day and hour:minute.
        assertTrue(device.screen(), device.screen().matches("(?s).*\\[item_order_time\\] \\d\\d-\\d\\d \\d\\d:\\d\\d\n.*"));
        device.click("rob_button");
        device.waitFor(1);
        assertTrue(device.screen().contains("抢单成功,请至已接订单中查看"));
        // Grabbing a pushed order assigns it to this driver.
        assertEquals(drvId, orderAt("清远北").get("drvId").getAsString());
        fix(device, 22.54, 114.05);
        device.swipe("finish_order_btn", "right");
        device.waitFor(1);
        fix(device, 23.03, 113.11);
        device.swipe("finish_order_btn", "right");
        device.click("wx_pay_tv");
        device.waitFor(1);
        // No WeChat app on this phone: the pay entry screen gets the order's pay request and closes.
        MoneyJobsTest.weChatPay(device, orderAt("清远清城").get("orderId").getAsString(), 80);
        assertEquals(SpecialLineOrderFlowActivity.class, device.current().getClass());
    }
}
