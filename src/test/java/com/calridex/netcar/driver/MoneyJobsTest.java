/*
 * Drives the driver app's money screens end to end against the backend. Each test registers a
 * driver under its own phone and seeds income through trips(), which goes straight to the API and
 * the push socket, before a Device logs in. The tests then step through the balance, withdrawal,
 * card and order screens. The helpers all look up views through the Device. menu reaches the
 * drawer's items, pull pages or refreshes the list named recyclerview, and rows counts that list's
 * adapter, so pages are checked by how many items have been loaded.
 */
package com.calridex.netcar.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calridex.netcar.driver.config.ServerConfig;
import com.calridex.netcar.driver.ui.AccountBalanceActivity;
import com.calridex.netcar.driver.ui.BindBankActivity;
import com.calridex.netcar.driver.ui.MyBankActivity;
import com.calridex.netcar.driver.ui.RouteOrderActivity;
import com.calridex.netcar.driver.ui.WithdrawCashDetailActivity;
import com.calridex.netcar.driver.ui.WithdrawtoActivity;
import com.calridex.netcar.driver.utils.RequestParams;
import com.calridex.netcar.driver.utils.SignUtils;
import com.calridex.netcar.driver.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;

import java.io.DataOutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J28–J32: balance and income lines, withdrawing, bank cards, binding a card, trip orders and their pay. */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {

    /** J28: the balance and its paged income lines; fresh income can't be withdrawn yet. */
    @Test
    public void balanceListsIncomeByPageAndKeepsFreshIncome() throws Exception {
        String phone = "13800022801";
        Backend.driver(phone, "0");
        // Eleven paid real-time trips at 14.00 each make the 154.00 balance. The list holds ten
        // rows at first and the eleventh after loading more.
        trips(phone, 11, "0", true);
        Device device = new Device();
        Backend.login(device, phone);
        menu(device, "账户余额");
        assertEquals(AccountBalanceActivity.class, device.current().getClass());
        assertTrue(device.screen(), device.screen().contains("¥ 154.00"));
        assertEquals(10, rows(device));
        pull(device, "up");
        assertEquals(11, rows(device));
        // A refresh from the top reloads only the first page, so the count drops back from 11 to
        // 10.
        pull(device, "down");
        assertEquals(10, rows(device));
        // The trips were only just made, so the withdraw button is stopped by the seven-day rule
        // even though the balance is 154.00.
        device.click("tx_re");
        assertTrue(device.toast().contains("7天内的营收金额不能提现"));
    }

    /** J28: with no income there is nothing to withdraw. */
    @Test
    public void withdrawWithoutIncomeSaysBalanceTooLow() throws Exception {
        String phone = "13800022802";
        Backend.driver(phone, "0");
        Device device = new Device();
        Backend.login(device, phone);
        menu(device, "账户余额");
        // With no trips the list shows its empty text, and the withdraw button gives the
        // low-balance toast instead of the seven-day one.
        assertTrue(device.screen().contains("暂无数据..."));
        device.click("tx_re");
        assertTrue(device.toast().contains("余额不足"));
    }

    /** J29 (and J30's select mode): withdraw to a chosen card; the history lists it. */
    @Test
    public void withdrawToChosenCardShowsInHistory() throws Exception {
        String phone = "13800022803";
        String drvId = Backend.driver(phone, "0");
        // Cards are bound over the API before login. The withdraw screen starts on the first one
        // bound and shows it by its last four digits (2333).
        bind(drvId, "中国银行", "6217000011112222333");
        bind(drvId, "招商银行", "6225880099998888777");
        // With zero freeze days, the single 14.00 trip can be withdrawn at once. The finally block
        // clears the property, so later tests get the freeze again.
        System.setProperty("stub.freezeDays", "0");
        try {
            trips(phone, 1, "0", true);
            Device device = new Device();
            Backend.login(device, phone);
            menu(device, "账户余额");
            device.click("tx_re");
            device.waitFor(1);
            assertEquals(WithdrawtoActivity.class, device.current().getClass());
            assertTrue(device.screen(), device.screen().contains("中国银行储蓄卡（2333）"));
            device.click("bank_re");
            device.waitFor(1);
            assertEquals(MyBankActivity.class, device.current().getClass());
            device.click("招商银行");
            assertEquals(WithdrawtoActivity.class, device.current().getClass());
            assertTrue(device.screen(), device.screen().contains("招商银行储蓄卡（8777）"));
            // 20 is more than the 14.00 balance, so the screen warns. 10 fits, so the confirm
            // button goes through.
            device.type("get_money", "20");
            assertTrue(device.screen().contains("提现金额超过可用余额"));
            device.type("get_money", "10");
            device.click("btn_affirm_withdrawto");
            device.waitFor(1);
            assertTrue(device.screen(), device.screen().contains("提现成功，等待财务打款！"));
            // Confirming the success dialog returns to the balance screen. Reopening the withdraw
            // screen then gives access to the history link.
            device.click("确定");
            assertEquals(AccountBalanceActivity.class, device.current().getClass());
            device.click("tx_re");
            device.waitFor(1);
            device.click("提现明细");
            device.waitFor(1);
            assertEquals(WithdrawCashDetailActivity.class, device.current().getClass());
            // The history shows the chosen card's full number, not the first card's, which proves
            // the selection from the card list reached the server.
            assertTrue(device.screen(), device.screen().contains("招商银行 6225880099998888777"));
            assertTrue(device.screen().contains("10.00元"));
        } finally {
            System.clearProperty("stub.freezeDays");
        }
    }

    /** J30: the cards, and one unbound after the confirm dialog. */
    @Test
    public void unbindCardAfterConfirm() throws Exception {
        String phone = "13800022804";
        String drvId = Backend.driver(phone, "0");
        bind(drvId, "中国银行", "6217000011112222333");
        bind(drvId, "招商银行", "6225880099998888777");
        Device device = new Device();
        Backend.login(device, phone);
        menu(device, "账户余额");
        device.click("my_bank");
        device.waitFor(1);
        // Both cards bound over the API show as rows. The swipe opens the first row, so unbinding
        // it leaves only the second card.
        assertEquals(2, rows(device));
        device.swipe("bank_item_content", "left");
        device.click("item_unbind");
        assertTrue(device.screen(), device.screen().contains("是否解绑该银行卡"));
        device.click("确定");
        device.waitFor(1);
        assertEquals(1, rows(device));
        assertTrue(device.screen(), device.screen().contains("招商银行"));
    }

    /** J31: a card bound with a bank from the server's list shows in the list. */
    @Test
    public void bindCardFromBankList() throws Exception {
        String phone = "13800022805";
        Backend.driver(phone, "0");
        Device device = new Device();
        Backend.login(device, phone);
        menu(device, "账户余额");
        device.click("my_bank");
        device.waitFor(1);
        device.click("menu_add");
        device.waitFor(1);
        assertEquals(BindBankActivity.class, device.current().getClass());
        device.type("driver_name", "张师傅");
        // An 11-digit number is refused with the format toast. The 19-digit one that follows
        // passes.
        device.type("bank_number", "62170000111");
        device.click("btn_affirm_bind");
        assertTrue(device.toast().contains("银行卡号格式不对"));
        device.type("bank_number", "6217000011112222333");
        // The bank field opens a chooser filled from the server's list. button1 is the dialog's
        // positive button, which takes the entry shown as chosen, and that is the bank checked
        // below.
        device.click("bank_name");
        device.click("button1");
        device.click("btn_affirm_bind");
        device.waitFor(1);
        assertTrue(device.toast().contains("绑卡成功"));
        assertEquals(MyBankActivity.class, device.current().getClass());
        assertTrue(device.screen(), device.screen().contains("中国工商银行"));
        assertTrue(device.screen().contains("6217000011112222333"));
    }

    /** J32: real-time and booked trip orders by page; an unpaid one, tapped on duty, goes to WeChat pay. */
    @Test
    public void tripOrdersByTabAndUnpaidOrderToWeChatPay() throws Exception {
        String phone = "13800022806";
        Backend.driver(phone, "0");
        // Ten paid real-time trips, one paid booked trip and one unpaid real-time trip, whose id
        // is kept. The real-time tab therefore loads 10 rows and reaches 11 after loading more.
        trips(phone, 10, "0", true);
        trips(phone, 1, "1", true);
        String unpaid = trips(phone, 1, "0", false);
        Device device = new Device();
        Backend.login(device, phone);
        menu(device, "我的订单");
        assertEquals(RouteOrderActivity.class, device.current().getClass());
        assertEquals(10, rows(device));
        assertTrue(device.screen(), device.screen().contains("待支付"));
        pull(device, "up");
        assertEquals(11, rows(device));
        device.click("rb_toolbar_2");
        device.waitFor(1);
        assertEquals(1, rows(device));
        assertEquals("深圳机场", device.find("item_start", TextView.class).getText().toString());
        device.click("rb_toolbar_1");
        device.waitFor(1);
        // Off duty, tapping the unpaid order only toasts. The driver goes back home, goes on duty
        // with in_car and reopens the orders before the tap leads to pay.
        device.click("待支付");
        assertTrue(device.toast().contains("请先出车"));
        device.back();
        device.click("in_car");
        device.waitFor(1);
        menu(device, "我的订单");
        device.click("待支付");
        device.waitFor(1);
        // WXPayEntryActivity got the order's pay request (5 km: 10.00 + 2 × 2.00); this phone has no WeChat to hand it to.
        weChatPay(device, unpaid, 14.00);
        assertEquals(RouteOrderActivity.class, device.current().getClass());
    }

    /** The last screen the app opened is WeChat pay, for the order and price. */
    static void weChatPay(Device device, String orderId, double price) {
        // The last Intent the Device saw opened must point at the pay screen. The price travels as
        // a string extra and is compared with a zero delta, so 14.0 must match exactly.
        Intent pay = device.opened.get(device.opened.size() - 1);
        assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(orderId, pay.getStringExtra("orderId"));
        assertEquals(price, Double.parseDouble(pay.getStringExtra("orderPrice")), 0);
    }

    /** Opens the home screen's drawer (unless it is open) and taps one of its items. */
    static void menu(Device device, String item) throws Exception {
        // The item is looked up by its text. A null result means the drawer is closed, so the
        // avatar is tapped to open it first.
        if (device.find(item, android.view.View.class) == null) {
            device.click("my_icon");
            device.waitFor(1);
        }
        device.click(item);
        device.waitFor(1);
    }

    /** Drags the list to its end (up: the bottom, down: the top) and pulls once more there: load more, or refresh. */
    static void pull(Device device, String direction) throws Exception {
        RecyclerView list = device.find("recyclerview", RecyclerView.class);
        // Up asks whether the list can still scroll toward its bottom, and down toward its top.
        // The cap of 20 drags ends the loop even if the list never reaches its end.
        for (int i = 0; i < 20 && list.canScrollVertically(direction.equals("up") ? 1 : -1); i++) {
            device.pull("refresh_info", direction);
            device.waitFor(0.5);
        }
        // This extra pull at the end is the one that starts the load or refresh. The two-second
        // wait lets its reply arrive.
        device.pull("refresh_info", direction);
        device.waitFor(2);
    }

    static int rows(Device device) {
        // This is the adapter's item count, so it includes rows that were loaded but are off
        // screen.
        return device.find("recyclerview", RecyclerView.class).getAdapter().getItemCount();
    }

    static void bind(String drvId, String bank, String number) throws Exception {
        // Binds through the server directly, always under the same owner name, so the cards exist
        // before the app is opened.
        Backend.call("driver.bindingCard", "drvId", drvId, "cardBank", bank, "cardNum", number, "cardOwner", "张师傅");
    }

    /**
     * Trips the driver drove before the app logs in: each order is given to the driver, started over
     * the push socket (0x0405) and ended by driver.endTripGen after 5 km (14.00 yuan), then paid by the
     * passenger when paid. Booked ones start at 深圳机场. Returns the last order's id.
     */
    static String trips(String phone, int count, String prescptType, boolean paid) throws Exception {
        // A login code is requested first so that Backend.sms has one to return for this phone.
        // The separate device id keeps this session apart from the app's login.
        Backend.call("driver.getLoginCode", "loginMobile", phone);
        String token = Backend.call("driver.login", "loginMobile", phone, "verifyCode", Backend.sms(phone, "login"), "deviceId", "trips")
                .getAsJsonObject("response").get("tokenId").getAsString();
        String orderId = null;
        for (int i = 0; i < count; i++) {
            // The order is assigned to this driver. Type 1 is the booked kind, and it gets the
            // airport start that the booked tab shows.
            orderId = Backend.call("stub.createOrder", "phone", phone, "assign", "1", "orderPrescptType", prescptType,
                    "startAddress", prescptType.equals("1") ? "深圳机场" : "深圳北站", "startLat", "22.609", "startLng", "114.029", "endAddress", "深圳湾公园", "endLat", "22.507", "endLng", "113.95")
                    .getAsJsonObject("response").get("orderId").getAsString();
            // The LinkedHashMap keeps tokenId before orderId, and the signature is computed over
            // those two entries before sign itself is added.
            Map<String, String> start = new LinkedHashMap<>();
            start.put("tokenId", token);
            start.put("orderId", orderId);
            start.put("sign", SignUtils.sign(start, RequestParams.SIGN_KEY));
            byte[] body = new Gson().toJson(start).getBytes(StandardCharsets.UTF_8);
            try (Socket socket = new Socket(ServerConfig.PUSH_HOST, ServerConfig.PUSH_PORT)) {
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                // The frame is written in this order: a 0x7E byte, the message id, the body
                // length, six zero bytes, a short 1, the JSON body, a byte 1 and a closing 0x7E.
                out.write(0x7E);
                out.writeShort(0x0405);
                out.writeShort(body.length);
                out.write(new byte[6]);
                out.writeShort(1);
                out.write(body);
                out.write(new byte[]{1, 0x7E});
                out.flush();
                // Blocking on one reply byte keeps the socket open until the server answers, so
                // the trip start is handled before endTripGen is sent.
                socket.getInputStream().read();
            }
            // The distance is given in metres, so 5000 is the 5 km that prices each trip at 14.00.
            Backend.call("driver.endTripGen", "tokenId", token, "orderId", orderId, "actualDistance", "5000");
            if (paid) {
                Backend.call("stub.pay", "orderId", orderId);
            }
        }
        // Returns the id of the last order made, or null when count is 0.
        return orderId;
    }
}
