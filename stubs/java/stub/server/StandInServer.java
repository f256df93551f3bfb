/*
 * Each HTTP request is parsed into one flat string map, with form, JSON or multipart body fields
 * laid over the query fields. The request is then routed by path while holding this object's
 * monitor. The form API looks up its handler in methods, and every handler reads and changes the
 * shared in-memory maps directly. Push frames reach onFrame, which is synchronized on the same
 * object, so HTTP and push handling never interleave. Nothing is written to disk, so every driver,
 * order and uploaded file is gone when the process stops.
 */
package stub.server;

import com.calridex.netcar.driver.config.FaceSdkConfig;
import com.calridex.netcar.driver.config.ServerConfig;
import com.calridex.netcar.driver.utils.RequestParams;
import com.calridex.netcar.driver.utils.SignUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.mina.core.session.IoSession;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend, which can't be had: a plain program that lets the app's code run, not
 * a ride-hailing platform. One JDK HttpServer at ServerConfig.BASE_URL answers the form API (POST "/",
 * dispatched on "method", sign checked by SignUtils' rule with RequestParams.SIGN_KEY, answers in
 * ResponseModel's shape), the image upload (UPLOAD_URL, files kept and served back), the face API
 * (FACE_API_URL), the mini-program token and QR image, the version file, the agreement pages, the invite
 * page and the pay-code page; PushServer is the push socket. All state is kept in memory for the run.
 * Operator methods ("stub.*", not signed, listed in README.md) let a tester play passenger and platform.
 * Fare rule: 10.00 yuan covers the first 3 km, then 2.00 yuan a km, plus the extraMoney sent; an order
 * with a preMoney (special line, intercity) costs preMoney × countPass instead. The distance is the
 * actualDistance sent (metres), or when that is 0 the straight line from where the trip started to the
 * end point sent. Paid income can be withdrawn after -Dstub.freezeDays days (default 7).
 * Trip status: 0 to pick up, 1 in trip, 2 ended, 3 cancelled. Audit: 0 none, 1 in review, 2 passed, 3 refused.
 */
public class StandInServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Type STRINGS = new TypeToken<Map<String, String>>() { }.getType();
    static final SecureRandom RANDOM = new SecureRandom();

    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    static class Driver {
        final String drvId, phone;
        String token, deviceId = "", carId, avatar = "", faceImg = "", auditContent = "", cityCode = "", withdrawDay = "", cancelDay = "";
        String intercityFlag = "1", lineTypes = "0,1";
        final Map<String, String> drv = new LinkedHashMap<>(), car = new LinkedHashMap<>();
        int drvAudit, carAudit, cancels;
        boolean onDuty, frozen, closed;
        long dutySince, onlineMillis, locAt;
        double lat, lng;
        final Set<String> linesOff = new HashSet<>();
        final List<Map<String, Object>> ledger = new ArrayList<>(), cards = new ArrayList<>(), messages = new ArrayList<>(), withdrawals = new ArrayList<>();

        Driver(String drvId, String phone) {
            this.drvId = drvId;
            this.phone = phone;
        }
    }

    final Map<String, Driver> drivers = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> orders = new LinkedHashMap<>(), lines = new LinkedHashMap<>();
    final Map<String, Set<String>> refused = new HashMap<>();
    final Map<String, String> passengers = new HashMap<>();
    final Map<String, String[]> sms = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, List<byte[]>> faces = new LinkedHashMap<>();
    final Set<String> tokens = new HashSet<>();
    final List<Map<String, Object>> invites = new ArrayList<>(), feedback = new ArrayList<>(), logs = new ArrayList<>();
    final List<String> cancelReasons = new ArrayList<>(Arrays.asList("乘客联系不上", "乘客要求取消", "车辆故障", "路况原因无法到达"));
    final List<String> banks = Arrays.asList("中国工商银行", "中国农业银行", "中国银行", "中国建设银行", "交通银行", "招商银行");
    final String xcxAppId = "wx" + hex(8), xcxSecret = hex(16);
    int versionCode = 1, faceOn;
    String versionDescribe = "当前版本";
    byte[] apk = "NetCar driver stand-in package, versionCode 1".getBytes(StandardCharsets.UTF_8);
    long seq = 10000;

    final String base = ServerConfig.BASE_URL, uploadPath = path(ServerConfig.UPLOAD_URL), facePath = path(ServerConfig.FACE_API_URL);
    final String xcxTokenPath = path(ServerConfig.QR_CODE_TOKEN_URL), xcxQrPath = path(ServerConfig.QR_CODE_BASE_URL);
    final Map<String, Function<Map<String, String>, Object>> methods = new HashMap<>();
    final PushServer push = new PushServer(this);

    public static void main(String[] args) throws Exception {
        start();
    }

    /** Starts the server at ServerConfig's addresses (the README command, or a test of the app). */
    public static StandInServer start() throws IOException {
        System.setProperty("java.awt.headless", "true");
        StandInServer server = new StandInServer();
        server.push.start(ServerConfig.PUSH_HOST, ServerConfig.PUSH_PORT);
        URI uri = URI.create(ServerConfig.BASE_URL);
        HttpServer http = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        http.createContext("/", server::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        log("stand-in backend at " + ServerConfig.BASE_URL + ", push at " + ServerConfig.PUSH_HOST + ":" + ServerConfig.PUSH_PORT);
        return server;
    }

    StandInServer() {
        appMethods();
        operatorMethods();
    }

    // ---- the form API ----

    void on(String method, Function<Map<String, String>, Object> handler) {
        methods.put(method, handler);
    }

    void appMethods() {
        on("driver.getCodeByPhone", p -> {
            if (active(phone(p)) != null) throw new Fail("PHONE_IS_REGISTERED", "该手机号已注册");
            return sendSms("register", phone(p));
        });
        on("driver.registerVerifyCode", p -> {
            String phone = phone(p);
            if (active(phone) != null) throw new Fail("PHONE_IS_REGISTERED", "该手机号已注册");
            checkSms("register", phone, s(p, "Tcode"));
            Driver d = new Driver(id(), phone);
            drivers.put(d.drvId, d);
            return map("drvId", d.drvId);
        });
        on("driver.getLoginCode", p -> {
            if (active(phone(p)) == null) throw new Fail("0030", "您还没有注册账号");
            return sendSms("login", phone(p));
        });
        on("driver.login", p -> {
            Driver d = active(phone(p));
            if (d == null) throw new Fail("0030", "您还没有注册账号");
            checkSms("login", d.phone, s(p, "verifyCode"));
            if (d.token != null && !d.deviceId.equals(s(p, "deviceId"))) {
                push.send(d.drvId, 0x8901, "{}");
            }
            d.token = hex(16);
            d.deviceId = s(p, "deviceId");
            return loginInfo(d);
        });
        on("driver.logout", p -> {
            Driver d = me(p);
            dutyOff(d);
            d.token = null;
            return "";
        });
        on("driver.logoutOff", p -> {
            Driver d = me(p);
            dutyOff(d);
            d.token = null;
            d.closed = true;
            return "";
        });
        on("common.checkVersion", p -> map("versionCode", versionCode, "versionDescribe", versionDescribe, "downloadUrl", base + "/download/driver.apk"));
        on("common.getFaceConfig", p -> map("faceRecognition", map("paramVal", faceOn)));
        on("common.getProtocols", p -> map("0", protocol("0", "软件使用协议"), "1", protocol("1", "出租车服务协议")));
        on("driver.saveFaceImage", p -> me(p).faceImg = s(p, "faceImg"));
        on("driver.updateHeadImage", p -> me(p).avatar = s(p, "imgAvator"));
        on("driver.getDriverInfo", p -> driverInfo(meOrRegistered(p)));
        Function<Map<String, String>, Object> driverCommit = p -> {
            Driver d = byId(p.get("drvId"));
            d.drv.putAll(fields(p));
            d.drvAudit = 1;
            return "已提交审核";
        };
        on("driver.driverInfoCommit", driverCommit);
        on("driver.reCommitDrvInfo", driverCommit);
        on("car.getCarInfo", p -> carInfo(meOrRegistered(p)));
        on("driver.getRegisterStatus", p -> {
            Driver d = meOrRegistered(p);
            return map("drvAuditRslt", d.drvAudit, "carAuditRslt", d.carAudit, "drvAuditRemark", d.drvAudit == 3 ? d.auditContent : "",
                    "carAuditRemark", d.carAudit == 3 ? d.auditContent : "");
        });
        Function<Map<String, String>, Object> carCommit = p -> {
            Driver d = byId(p.get("drvId"));
            d.car.putAll(fields(p));
            d.carAudit = 1;
            if (d.carId == null) {
                d.carId = id();
            }
            return "已提交审核";
        };
        on("car.carInfoCommit", carCommit);
        on("car.reCommitCarInfo", carCommit);
        on("driver.getMainData", p -> mainData(me(p)));
        on("order.getDriverOrderList", p -> mainData(me(p)));
        on("driver.getOperatingData", p -> operating(me(p)));
        on("driver.checkListening", p -> {
            Driver d = me(p);
            if (!d.onDuty) throw new Fail("NOT_ON_DUTY", "您还未出车");
            if (!push.connected(d.drvId)) throw new Fail("PUSH_NOT_CONNECTED", "推送连接未建立");
            if (now() - d.locAt > 60_000) throw new Fail("NO_LOCATION", "一分钟内未收到定位");
            return "听单正常";
        });
        on("driver.carSignIn", p -> {
            Driver d = me(p);
            if (d.frozen) throw new Fail("USER_IS_FROZEN", "您的账号已被冻结");
            if (d.drvAudit != 2 || d.carAudit != 2) throw new Fail("AUDIT_NOT_PASS", "资料审核未通过，不能出车");
            if (!d.onDuty) {
                d.onDuty = true;
                d.dutySince = now();
            }
            d.lat = num(p, "latitude", d.lat);
            d.lng = num(p, "longitude", d.lng);
            d.cityCode = s(p, "cityCode");
            return new ArrayList<>();
        });
        on("driver.carSignOut", p -> {
            dutyOff(me(p));
            return "";
        });
        on("driver.getXcxInfo", p -> {
            me(p);
            return map("micoProgrameAppId", map("paramVal", xcxAppId), "micoProgrameSceret", map("paramVal", xcxSecret));
        });
        on("order.robOrder", p -> grab(me(p), order(p)));
        on("dedicatedLine.robOrder", p -> grab(me(p), order(p)));
        on("intercity.robOrder", p -> grab(me(p), order(p)));
        on("dedicatedLine.addToTrip", p -> {
            Driver d = me(p);
            Map<String, Object> o = order(p);
            if (!d.drvId.equals(o.get("drvId"))) grab(d, o); // an accepted order is in the trip already
            return "";
        });
        on("order.rejectOrder", p -> refuse(me(p), p));
        on("dedicatedLine.rejectOrder", p -> refuse(me(p), p));
        on("order.getCancelReasons", p -> cancelReasons);
        on("order.cancelOrder", p -> {
            Driver d = me(p);
            Map<String, Object> o = mine(d, p);
            if (i(o, "tripStatus") >= 2) throw new Fail("TRIP_IS_OVER", "行程已结束");
            if (!day(now()).equals(d.cancelDay)) {
                d.cancelDay = day(now());
                d.cancels = 0;
            }
            if (d.cancels >= 3) throw new Fail("CANCE_UPPER_LIMIT", "今日取消次数已达上限");
            d.cancels++;
            o.put("tripStatus", 3);
            o.put("cancelReason", s(p, "cancelReason"));
            return "取消成功";
        });
        on("order.removeOrderFromTrip", p -> {
            Map<String, Object> o = mine(me(p), p);
            if (i(o, "tripStatus") != 0) throw new Fail("TRIP_IS_STARTED", "行程已开始，不能移出");
            o.remove("drvId");
            o.remove("tripId");
            return "";
        });
        on("order.getTripStatusByOrderId", p -> {
            Map<String, Object> o = mine(me(p), p);
            return Collections.singletonList(map("orderId", o.get("orderId"), "tripStatus", o.get("tripStatus")));
        });
        on("driver.endTripGen", p -> endTrip(me(p), p));
        on("order.getHistoryTrip", p -> {
            Driver d = me(p);
            String type = s(p, "orderPrescptType");
            List<Map<String, Object>> list = orders(o -> d.drvId.equals(o.get("drvId")) && (type.isEmpty() || type.equals(String.valueOf(o.get("orderPrescptType")))));
            Collections.reverse(list);
            return page(list, p);
        });
        on("exception.appExceptionLog", p -> {
            logs.add(map("loginMobile", s(p, "loginMobile"), "excTitle", s(p, "excTitle"), "excContent", s(p, "excContent"), "createTime", time(now())));
            log("app log from " + s(p, "loginMobile") + ": " + s(p, "excContent"));
            return "";
        });
        on("order.getProcessIntercityTripByDrvId", p -> {
            Driver d = me(p);
            List<Map<String, Object>> list = orders(o -> acceptedLine(o, d) && matches(o, p));
            // The special-line list screens send the filter fields (cityCode among them) and read a list; the
            // trip screen sends none and reads the home-screen shape.
            return p.containsKey("cityCode") ? list : map("orderSize", list.size(), "processedOrderSize",
                    orders(o -> d.drvId.equals(o.get("drvId")) && i(o, "carBusn") == 2 && i(o, "tripStatus") == 2).size(), "orderList", list);
        });
        on("dedicatedLine.getDedicatedLineOrderList", p -> {
            Driver d = me(p);
            return orders(o -> open(o, d) && i(o, "carBusn") == 2 && matches(o, p));
        });
        on("dedicatedLine.getReceiveSet", p -> receiveSet(me(p)));
        on("dedicatedLine.saveReceiveSet", p -> {
            Driver d = me(p);
            List<String> kept = Arrays.asList(s(p, "lineIds").split(","));
            d.intercityFlag = p.getOrDefault("intercityFlag", d.intercityFlag);
            d.lineTypes = p.getOrDefault("dedicatedLineType", d.lineTypes);
            d.linesOff.clear();
            for (String id : lines.keySet()) {
                if (!kept.contains(id)) {
                    d.linesOff.add(id);
                }
            }
            return receiveSet(d);
        });
        on("intercity.getOrderList", p -> {
            Driver d = me(p);
            if (d.intercityFlag.equals("0")) throw new Fail("INTERCITY_TYPE_NOT_SET", "您已关闭城际订单");
            if (orders(o -> d.drvId.equals(o.get("drvId")) && i(o, "carBusn") == 1 && i(o, "tripStatus") < 2).isEmpty()) {
                throw new Fail("GET_DRV_ROUTE_FAIL", "未获取到您的城际行程");
            }
            return page(orders(o -> open(o, d) && i(o, "carBusn") == 1), p).get("result");
        });
        on("pay.getWeChatPayInfo", p -> {
            Map<String, Object> o = unpaid(p);
            // prepay is made up here and never registered with a payment platform.
            String nonce = hex(8), prepay = "wx" + id() + hex(4), stamp = String.valueOf(now() / 1000);
            o.put("prepayId", prepay);
            // The "sign" is random hex, not a signature computed over these fields by the payment
            // platform's rule, so a real payment SDK would refuse this answer. The order can be
            // marked paid only through stub.pay.
            return map("appid", xcxAppId, "partnerid", "1" + id(), "prepayid", prepay, "package", "Sign=WXPay", "noncestr", nonce,
                    "timestamp", stamp, "sign", hex(16), "orderId", o.get("orderId"), "money", s(p, "money"));
        });
        on("pay.getQrCodeUrl", p -> {
            Map<String, Object> o = unpaid(p);
            return map("codeurl", base + "/pay/qr?orderId=" + o.get("orderId") + "&payType=" + s(p, "payType") + "&money=" + s(p, "money"));
        });
        on("driver.getMyBalance", p -> balance(me(p)));
        on("driver.getBalanceDetail", p -> page(me(p).ledger, p));
        on("driver.getWithdrawDetail", p -> page(me(p).withdrawals, p));
        on("driver.whetherWithdraw", p -> {
            if (me(p).carAudit != 2) throw new Fail("CAR_NOT_AFFILIATED", "您的车辆没有挂靠，不能提现");
            return "";
        });
        on("driver.selectBankList", p -> map("list", banks.stream().map(b -> map("bankName", b)).collect(Collectors.toList())));
        on("driver.bindingCard", p -> {
            Driver d = byId(p.get("drvId"));
            if (!banks.contains(s(p, "cardBank"))) throw new Fail("BANK_NOT_SUPPORT", "请选择开户银行");
            if (!s(p, "cardNum").matches("\\d{12,19}")) throw new Fail("CARD_NUM_ERROR", "银行卡号格式错误");
            d.cards.add(map("infoId", id(), "cardBank", s(p, "cardBank"), "cardNum", s(p, "cardNum"), "cardOwner", s(p, "cardOwner")));
            return "";
        });
        on("driver.getMyBankCards", p -> me(p).cards);
        on("driver.unbindingCard", p -> {
            for (Driver d : drivers.values()) {
                if (d.cards.removeIf(c -> c.get("infoId").equals(s(p, "infoId")))) return "";
            }
            throw new Fail("CARD_NOT_EXIST", "银行卡不存在");
        });
        on("driver.withdraw", p -> {
            Driver d = me(p);
            Map<String, Object> card = d.cards.stream().filter(c -> c.get("infoId").equals(s(p, "infoId"))).findFirst()
                    .orElseThrow(() -> new Fail("CARD_NOT_EXIST", "银行卡不存在"));
            double amount = num(p, "amount", 0);
            if (day(now()).equals(d.withdrawDay)) throw new Fail("WITHDRAW_TODAY", "今天已申请提现过");
            if (amount <= 0 || amount > (Double) balance(d).get("mayTotalAmount")) throw new Fail("AMOUNT_ERROR", "提现金额超出可提现余额");
            d.withdrawDay = day(now());
            d.ledger.add(0, entry("", -amount, "提现到" + card.get("cardBank")));
            d.withdrawals.add(0, map("amount", round(amount), "cardBank", card.get("cardBank"), "cardNum", card.get("cardNum"), "createTime", time(now()), "status", "待打款"));
            note(d, "提现申请", "提现 " + money(amount) + " 元已申请，等待财务打款");
            return "";
        });
        on("share.getShareInfo", p -> {
            List<Map<String, Object>> mine = invites(me(p), s(p, "userFlag"));
            long done = mine.stream().filter(x -> (Boolean) x.get("completed")).count();
            return map("invitedNum", mine.size(), "completedNum", done, "inviteCount", mine.size(), "inviteSuccessCount", done);
        });
        on("share.getInviteRecord", p -> page(invites(me(p), s(p, "userFlag")), p));
        on("message.getMessageList", p -> page(me(p).messages, p));
        on("message.deleteMessage", p -> {
            for (Driver d : drivers.values()) {
                if (d.messages.removeIf(m -> m.get("noticeId").equals(s(p, "noticeId")))) return "";
            }
            throw new Fail("MESSAGE_NOT_EXIST", "消息不存在");
        });
        on("common.feedback", p -> {
            Driver d = me(p);
            feedback.add(map("drvId", d.drvId, "content", s(p, "content"), "image", s(p, "image"), "createTime", time(now())));
            log("feedback from " + d.phone + ": " + s(p, "content"));
            return "感谢您的反馈";
        });
    }

    void operatorMethods() {
        on("stub.createOrder", p -> {
            String id = id(), phone = s(p, "passengerPhone").isEmpty() ? String.format("139%08d", Long.parseLong(id)) : s(p, "passengerPhone");
            int busn = (int) num(p, "carBusn", 0);
            long at = s(p, "orderTime").isEmpty() ? now() : parseTime(s(p, "orderTime"));
            Driver target = s(p, "drvId").isEmpty() && s(p, "phone").isEmpty() ? null : driver(p);
            Map<String, Object> o = map("orderId", id, "passId", passengers.computeIfAbsent(phone, k -> id()), "carBusn", busn,
                    "carNat", (int) num(p, "carNat", 0), "orderType", (int) num(p, "orderType", 0), "orderPrescptType", (int) num(p, "orderPrescptType", 0),
                    "orderTime", time(at), "orderTimeMillis", at, "countPass", (int) num(p, "countPass", 1), "comment", s(p, "comment"),
                    "preMoney", num(p, "preMoney", 0), "feeMoney", num(p, "feeMoney", 0), "isAddFee", num(p, "feeMoney", 0) > 0 ? 1 : 0,
                    "orderStartAddress", need(p, "startAddress"), "orderStartLat", coordinate(p, "startLat"), "orderStartLng", coordinate(p, "startLng"),
                    "orderEndAddress", need(p, "endAddress"), "orderEndLat", coordinate(p, "endLat"), "orderEndLng", coordinate(p, "endLng"),
                    "loginMobile", phone, "isOther", 0, "otherPhone", "", "imgAvator", "", "tripStatus", 0, "payStatus", 0, "tripMoney", 0.0);
            if (busn != 0) {
                String from = s(p, "fromCity").isEmpty() ? s(p, "startAddress") : s(p, "fromCity");
                String to = s(p, "toCity").isEmpty() ? s(p, "endAddress") : s(p, "toCity");
                o.putAll(map("lineId", line(from, to, p), "lineName", from + "-" + to, "cityCode", s(p, "fromCityCode"), "cityName", from,
                        "orderEndCityName", to, "earlistArriveTime", time(at), "lastArriveTime", time(at + 30 * 60_000)));
            }
            orders.put(id, o);
            boolean assign = target != null && num(p, "assign", 0) == 1;
            if (assign) {
                grab(target, o);
            }
            List<String> sent = new ArrayList<>();
            for (Driver d : target != null ? Collections.singletonList(target) : drivers.values()) {
                boolean wanted = target != null || d.onDuty && !d.frozen && (busn != 2 || !d.linesOff.contains(o.get("lineId")));
                Map<String, Object> pushed = new LinkedHashMap<>(o);
                pushed.put("orderTime", String.valueOf(at));
                pushed.put("paramType", assign ? "2" : "1");
                if (wanted && push.send(d.drvId, 0x8401, GSON.toJson(pushed))) {
                    sent.add(d.drvId);
                }
            }
            Map<String, Object> r = new LinkedHashMap<>(o);
            r.put("pushedTo", sent);
            return r;
        });
        on("stub.approve", p -> {
            Driver d = driver(p);
            int result = (int) num(p, "result", 2);
            String part = s(p, "part");
            if (!part.equals("car")) {
                if (d.drv.isEmpty()) throw new Fail("NOT_COMMITTED", "司机信息未提交");
                d.drvAudit = result;
            }
            if (!part.equals("driver")) {
                if (d.car.isEmpty()) throw new Fail("NOT_COMMITTED", "车辆信息未提交");
                d.carAudit = result;
            }
            d.auditContent = s(p, "reason");
            note(d, "审核结果", result == 2 ? "您的资料已审核通过" : "您的资料审核未通过：" + d.auditContent);
            return loginInfo(d);
        });
        on("stub.pay", p -> {
            Map<String, Object> o = order(p);
            Driver d = drivers.get(o.get("drvId"));
            if (d == null || !payable(o)) throw new Fail("TRIP_NOT_OVER", "行程未结束，不能支付");
            if (i(o, "payStatus") == 1) throw new Fail("ORDER_IS_PAID", "订单已支付");
            o.put("payStatus", 1);
            double total = i(o, "tripStatus") == 2 ? d(o, "tripMoney") : d(o, "preMoney") * Math.max(1, i(o, "countPass"));
            d.ledger.add(0, entry((String) o.get("orderId"), total, "订单收入"));
            note(d, "收款通知", "收到订单 " + o.get("orderId") + " 的车费 " + money(total) + " 元");
            boolean sent = push.send(d.drvId, 0x8600, GSON.toJson(map("orderId", o.get("orderId"), "loginMobile", o.get("loginMobile"), "totalMoney", total)));
            return map("orderId", o.get("orderId"), "totalMoney", total, "pushed", sent);
        });
        on("stub.cancel", p -> {
            Map<String, Object> o = order(p);
            if (i(o, "tripStatus") >= 2) throw new Fail("TRIP_IS_OVER", "行程已结束");
            o.put("tripStatus", 3);
            o.put("cancelReason", s(p, "reason").isEmpty() ? "乘客取消" : s(p, "reason"));
            Driver d = drivers.get(o.get("drvId"));
            boolean sent = d != null && push.send(d.drvId, 0x8406, GSON.toJson(map("code", "0000", "orderId", o.get("orderId"), "loginMobile", o.get("loginMobile"))));
            return map("orderId", o.get("orderId"), "pushed", sent);
        });
        on("stub.push", p -> {
            Driver d = driver(p);
            int cmd;
            switch (s(p, "type")) {
                case "fatigue":
                    cmd = 0x8501;
                    break;
                case "frozen":
                    cmd = 0x8502;
                    d.frozen = true;
                    dutyOff(d);
                    note(d, "账号冻结", "因客户投诉导致您的账户已被冻结");
                    break;
                case "elsewhere":
                    cmd = 0x8901;
                    d.token = hex(16);
                    dutyOff(d);
                    break;
                case "unfreeze":
                    d.frozen = false;
                    return map("drvId", d.drvId, "frozen", false);
                default:
                    throw new Fail("PARAM_ERROR", "type 应为 fatigue、frozen、unfreeze 或 elsewhere");
            }
            return map("drvId", d.drvId, "pushed", push.send(d.drvId, cmd, "{}"));
        });
        on("stub.setVersion", p -> {
            versionCode = (int) num(p, "versionCode", versionCode);
            versionDescribe = s(p, "versionDescribe").isEmpty() ? versionDescribe : s(p, "versionDescribe");
            try {
                apk = s(p, "file").isEmpty() ? ("NetCar driver stand-in package, versionCode " + versionCode).getBytes(StandardCharsets.UTF_8)
                        : Files.readAllBytes(Paths.get(s(p, "file")));
            } catch (IOException e) {
                throw new Fail("FILE_ERROR", "无法读取文件：" + e.getMessage());
            }
            return methods.get("common.checkVersion").apply(p);
        });
        on("stub.setFace", p -> {
            faceOn = (int) num(p, "on", faceOn);
            return map("paramVal", faceOn);
        });
        on("stub.sms", p -> {
            String[] sent = sms.get(s(p, "purpose") + ":" + phone(p));
            if (sent == null) throw new Fail("NO_SMS", "没有发给该手机号的验证码");
            return sent[0];
        });
        on("stub.state", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Driver d : drivers.values()) {
                list.add(map("drvId", d.drvId, "phone", d.phone, "name", d.drv.get("name"), "loggedIn", d.token != null, "drvAudit", d.drvAudit,
                        "carAudit", d.carAudit, "onDuty", d.onDuty, "frozen", d.frozen, "closed", d.closed, "connected", push.connected(d.drvId),
                        "latitude", d.lat, "longitude", d.lng, "locationTime", d.locAt == 0 ? "" : time(d.locAt), "balance", balance(d)));
            }
            return map("drivers", list, "orders", orders.values(), "lines", lines.values(), "feedback", feedback, "logs", logs);
        });
    }

    /** One form-API request: sign checked (not for stub.*), dispatched on method, answered as a ResponseModel. */
    Map<String, Object> api(Map<String, String> p) {
        String m = p.get("method");
        try {
            if (m == null || !methods.containsKey(m)) throw new Fail("INVALID_METHOD", "不存在的方法：" + m);
            if (!m.startsWith("stub.")) {
                signed(p);
            }
            Object r = methods.get(m).apply(p);
            log(m + " → 0000");
            return map("code", "0000", "msg", "成功", "response", r);
        } catch (Fail f) {
            log(m + " → " + f.code + " " + f.getMessage());
            return error(f);
        }
    }

    static Map<String, Object> error(Fail f) {
        return map("code", "0009", "msg", f.getMessage(), "sub_errors", Collections.singletonList(map("code", f.code, "message", f.getMessage())));
    }

    static void signed(Map<String, String> p) {
        if (!SignUtils.sign(p, RequestParams.SIGN_KEY).equals(p.get("sign"))) throw new Fail("ILLEGAL_SIGN", "签名错误");
    }

    /** The driver whose session token the request carries. */
    Driver me(Map<String, String> p) {
        String token = p.get("tokenId");
        for (Driver d : drivers.values()) {
            if (token != null && token.equals(d.token)) return d;
        }
        Driver owner = drivers.get(p.containsKey("driverId") ? p.get("driverId") : p.get("drvId"));
        if (owner != null && owner.token != null && !owner.closed) throw new Fail("ACCOUNT_ALREADY_LOGIN", "您的账号已在其他设备登录");
        throw new Fail("ACCOUNT_INVALID", "登录已失效，请重新登录");
    }

    /** The session's driver; registering gives no session, so a driver who has not logged in yet is known by the id. */
    Driver meOrRegistered(Map<String, String> p) {
        Driver fresh = s(p, "tokenId").isEmpty() ? drivers.get(s(p, "driverId")) : null;
        return fresh != null && fresh.token == null ? fresh : me(p);
    }

    Driver byId(String drvId) {
        Driver d = drivers.get(drvId);
        if (d == null || d.closed) throw new Fail("DRIVER_NOT_EXIST", "司机不存在");
        return d;
    }

    /** Operator's pick: drvId, else phone. */
    Driver driver(Map<String, String> p) {
        Driver d = s(p, "drvId").isEmpty() ? active(s(p, "phone")) : drivers.get(s(p, "drvId"));
        if (d == null) throw new Fail("DRIVER_NOT_EXIST", "司机不存在");
        return d;
    }

    Driver active(String phone) {
        for (Driver d : drivers.values()) {
            if (d.phone.equals(phone) && !d.closed) return d;
        }
        return null;
    }

    static String phone(Map<String, String> p) {
        if (!s(p, "loginMobile").matches("1\\d{10}")) throw new Fail("PHONE_ERROR", "手机号格式错误");
        return s(p, "loginMobile");
    }

    /** The "SMS": the code is printed in this log. */
    String sendSms(String purpose, String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        sms.put(purpose + ":" + phone, new String[]{code, String.valueOf(now() + 5 * 60_000)});
        log("SMS to " + phone + ": 验证码 " + code + "（" + purpose + "，5 分钟内有效）");
        return "验证码已发送";
    }

    void checkSms(String purpose, String phone, String code) {
        String[] sent = sms.get(purpose + ":" + phone);
        if (sent == null || now() > Long.parseLong(sent[1])) throw new Fail("CODE_EXPIRED", "验证码已过期，请重新获取");
        if (!sent[0].equals(code)) throw new Fail("CODE_ERROR", "验证码错误");
        sms.remove(purpose + ":" + phone);
    }

    /** The fields a screen submitted, without the request's base fields. */
    static Map<String, String> fields(Map<String, String> p) {
        Map<String, String> m = new LinkedHashMap<>(p);
        m.keySet().removeAll(Arrays.asList("appKey", "v", "method", "timestamp", "deviceId", "tokenId", "driverId", "sign", "messageFormat"));
        return m;
    }

    static int drvType(Driver d) {
        return "1".equals(d.drv.get("drvType")) ? 1 : 0;
    }

    Map<String, Object> loginInfo(Driver d) {
        return map("userId", d.drvId, "drvId", d.drvId, "tokenId", d.token, "casherNum", d.drvId, "drvType", drvType(d),
                "cmpyId", s(d.drv, "cmpyId"), "carBusnInfoId", d.carId, "drvInfoId", d.drvId, "drvBusnInfoId", d.drvId,
                "icu", Integer.parseInt(d.drvId), "carNat", (int) num(d.car, "carNat", 0), "carId", d.carId, "name", s(d.drv, "name"),
                "loginMobile", d.phone, "imgAvator", d.avatar, "plateNum", s(d.car, "plateNum"), "drvAuditRslt", d.drvAudit,
                "carAuditRslt", d.carAudit, "drvIsCommit", d.drv.isEmpty() ? 0 : 1, "carIsCommit", d.car.isEmpty() ? 0 : 1);
    }

    Map<String, Object> driverInfo(Driver d) {
        Map<String, Object> m = new LinkedHashMap<>(d.drv);
        m.putAll(map("userId", d.drvId, "drvId", d.drvId, "loginMobile", d.phone, "drvAuditRslt", d.drvAudit, "drvAuditContent", d.auditContent,
                "drvInfoId", d.drvId, "drvBusnInfoId", d.drvId, "runInfoId", d.drvId, "casherNum", d.drvId, "level", 5.0, "score", 100,
                "isBlack", 0, "userState", d.frozen ? 1 : 0, "drvIsCommit", d.drv.isEmpty() ? 0 : 1, "carIsCommit", d.car.isEmpty() ? 0 : 1));
        return m;
    }

    Map<String, Object> carInfo(Driver d) {
        Map<String, Object> m = new LinkedHashMap<>(d.car);
        m.putAll(map("carId", d.carId, "auditRslt", d.carAudit, "carBusnInfoId", d.carId, "name", d.car.getOrDefault("name", s(d.drv, "name")),
                "carType", (int) num(d.car, "carType", 0), "carNat", (int) num(d.car, "carNat", 0)));
        return m;
    }

    Map<String, Object> protocol(String type, String title) {
        return map("type", type, "title", title, "url", base + "/agreement/" + type);
    }

    Map<String, Object> receiveSet(Driver d) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> line : lines.values()) {
            Map<String, Object> item = new LinkedHashMap<>(line);
            item.put("isFlag", d.linesOff.contains(line.get("lineId")) ? 0 : 1);
            list.add(item);
        }
        return map("lineInfo", list, "intercityFlag", d.intercityFlag, "dedicatedLineType", d.lineTypes);
    }

    String line(String from, String to, Map<String, String> p) {
        for (Map<String, Object> l : lines.values()) {
            if (from.equals(l.get("fromCityName")) && to.equals(l.get("toCityName"))) return (String) l.get("lineId");
        }
        String id = id();
        lines.put(id, map("lineId", id, "fromCityCode", s(p, "fromCityCode"), "fromCityName", from, "fromAreaCode", "", "fromAreaName", p.get("fromArea"),
                "toCityCode", s(p, "toCityCode"), "toCityName", to, "toAreaCode", "", "toAreaName", p.get("toArea")));
        return id;
    }

    // ---- orders ----

    List<Map<String, Object>> orders(Predicate<Map<String, Object>> filter) {
        return orders.values().stream().filter(filter).collect(Collectors.toList());
    }

    Map<String, Object> order(Map<String, String> p) {
        Map<String, Object> o = orders.get(s(p, "orderId"));
        if (o == null) throw new Fail("ORDER_NOT_EXIST", "订单不存在");
        return o;
    }

    Map<String, Object> mine(Driver d, Map<String, String> p) {
        Map<String, Object> o = order(p);
        if (!d.drvId.equals(o.get("drvId"))) throw new Fail("ORDER_NOT_YOURS", "不是您的订单");
        return o;
    }

    /** A special-line order the driver accepted, not yet ended. */
    boolean acceptedLine(Map<String, Object> o, Driver d) {
        return d.drvId.equals(o.get("drvId")) && i(o, "carBusn") == 2 && i(o, "tripStatus") < 2;
    }

    /** Waiting to be taken, and not refused by this driver. */
    boolean open(Map<String, Object> o, Driver d) {
        return o.get("drvId") == null && i(o, "tripStatus") == 0 && !refused.getOrDefault(o.get("orderId"), Collections.<String>emptySet()).contains(d.drvId);
    }

    static boolean matches(Map<String, Object> o, Map<String, String> p) {
        return (s(p, "lineId").isEmpty() || s(p, "lineId").equals(o.get("lineId")))
                && (s(p, "orderDate").isEmpty() || String.valueOf(o.get("orderTime")).startsWith(s(p, "orderDate")))
                && (s(p, "orderType").isEmpty() || s(p, "orderType").equals(String.valueOf(o.get("orderType"))))
                && (s(p, "cityCode").isEmpty() || s(o, "cityCode").isEmpty() || s(p, "cityCode").equals(o.get("cityCode")));
    }

    /** The driver takes the order; intercity and special-line orders join the driver's running trip of that kind. */
    Map<String, Object> grab(Driver d, Map<String, Object> o) {
        if (o.get("drvId") != null || i(o, "tripStatus") != 0) throw new Fail("DRIVER_GET_ORDERS", "订单已被抢或已取消");
        int busn = i(o, "carBusn");
        Object trip = null;
        if (busn != 0) {
            for (Map<String, Object> x : orders(x -> d.drvId.equals(x.get("drvId")) && i(x, "carBusn") == busn && i(x, "tripStatus") < 2)) {
                trip = x.get("tripId");
            }
        }
        o.put("drvId", d.drvId);
        o.put("tripId", trip != null ? trip : id());
        o.put("assignedAt", now());
        return o;
    }

    Object refuse(Driver d, Map<String, String> p) {
        Map<String, Object> o = order(p);
        refused.computeIfAbsent((String) o.get("orderId"), k -> new HashSet<>()).add(d.drvId);
        o.put("refuseRemark", s(p, "remark"));
        if (d.drvId.equals(o.get("drvId")) && i(o, "tripStatus") == 0) {
            o.remove("drvId"); // an accepted order given back
            o.remove("tripId");
        }
        return "";
    }

    Object endTrip(Driver d, Map<String, String> p) {
        Map<String, Object> o = mine(d, p);
        if (i(o, "tripStatus") >= 2) throw new Fail("TRIP_IS_OVER", i(o, "tripStatus") == 3 ? "行程已取消" : "行程已结束");
        if (i(o, "tripStatus") == 0) throw new Fail("TRIP_NOT_START", "行程还未开始");
        double metres = num(p, "actualDistance", 0);
        if (metres <= 0) {
            metres = distance(d(o, "tripStartLat"), d(o, "tripStartLng"), num(p, "tripEndLag", d(o, "orderEndLat")), num(p, "tripEndLng", d(o, "orderEndLng")));
        }
        double fare = d(o, "preMoney") > 0 ? d(o, "preMoney") * Math.max(1, i(o, "countPass"))
                : 10 + 2 * Math.max(0, metres / 1000 - 3) + num(p, "extraMoney", 0);
        o.put("tripStatus", 2);
        o.put("distance", Math.round(metres));
        o.put("driveTime", s(p, "drivertime"));
        o.put("extraMoney", num(p, "extraMoney", 0));
        o.put("tripMoney", Math.round(fare * 100) / 100.0);
        o.put("endedAt", now());
        return map("orderId", o.get("orderId"), "distance", o.get("distance"), "tripMoney", o.get("tripMoney"));
    }

    /** Ended, or in trip with a fare fixed beforehand (special line: paid before the trip is ended). */
    static boolean payable(Map<String, Object> o) {
        return i(o, "tripStatus") == 2 || i(o, "tripStatus") == 1 && d(o, "preMoney") > 0;
    }

    Map<String, Object> unpaid(Map<String, String> p) {
        Map<String, Object> o = order(p);
        if (!payable(o)) throw new Fail("TRIP_NOT_OVER", "行程未结束");
        if (i(o, "payStatus") == 1) throw new Fail("ORDER_IS_PAID", "订单已支付");
        return o;
    }

    Map<String, Object> mainData(Driver d) {
        List<Map<String, Object>> list = orders(o -> d.drvId.equals(o.get("drvId")) && i(o, "tripStatus") < 2);
        list.sort((a, b) -> Long.compare(l(a, "orderTimeMillis"), l(b, "orderTimeMillis")));
        return map("orderSize", orders(o -> open(o, d) && i(o, "carBusn") == 2).size(),
                "processedOrderSize", orders(o -> acceptedLine(o, d)).size(), "orderList", list);
    }

    Map<String, Object> operating(Driver d) {
        String today = day(now());
        List<Map<String, Object>> mine = orders(o -> d.drvId.equals(o.get("drvId")));
        int takenToday = 0, endedToday = 0, ended = 0;
        double income = 0;
        for (Map<String, Object> o : mine) {
            takenToday += today.equals(day(l(o, "assignedAt"))) ? 1 : 0;
            if (i(o, "tripStatus") == 2) {
                ended++;
                if (today.equals(day(l(o, "endedAt")))) {
                    endedToday++;
                    income += d(o, "tripMoney");
                }
            }
        }
        long online = (d.onlineMillis + (d.onDuty ? now() - d.dutySince : 0)) / 1000;
        return map("busiType", drvType(d), "todayOrderNum", endedToday, "todayTotalTripMoney", Math.round(income * 100) / 100.0,
                "todayOrderLosingRate", percent(endedToday, takenToday), "hours", online / 3600, "minute", online / 60 % 60, "second", online % 60,
                "orderNum", ended, "finishRate", percent(ended, mine.size()) + "%", "score", "5.0");
    }

    static String percent(int part, int whole) {
        return whole == 0 ? "0" : String.valueOf(Math.round(100.0 * part / whole));
    }

    void dutyOff(Driver d) {
        if (d.onDuty) {
            d.onlineMillis += now() - d.dutySince;
            d.onDuty = false;
        }
    }

    // ---- money, messages, invites ----

    Map<String, Object> balance(Driver d) {
        double total = 0, fresh = 0;
        for (Map<String, Object> e : d.ledger) {
            total += d(e, "amount");
            if (d(e, "amount") > 0 && now() - l(e, "at") < Integer.getInteger("stub.freezeDays", 7) * 86_400_000L) {
                fresh += d(e, "amount");
            }
        }
        double frozen = Math.min(fresh, Math.max(0, total));
        return map("totalAmount", round(total), "mayTotalAmount", round(Math.max(0, total - frozen)), "freezeTotalAmount", round(frozen));
    }

    Map<String, Object> entry(String orderId, double amount, String remark) {
        return map("orderId", orderId, "amount", round(amount), "remark", remark, "createTime", time(now()), "at", now());
    }

    void note(Driver d, String title, String content) {
        d.messages.add(0, map("noticeId", id(), "title", title, "content", content, "createTime", time(now())));
    }

    /** The driver's invitations of one kind (userFlag 0 passengers, 1 drivers); completed once the invitee rode or registered. */
    List<Map<String, Object>> invites(Driver d, String userFlag) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> x : invites) {
            if (d.phone.equals(x.get("invitePhone")) && userFlag.equals(x.get("userFlag"))) {
                Object phone = x.get("phone");
                boolean done = "1".equals(userFlag) ? active((String) phone) != null
                        : !orders(o -> phone.equals(o.get("loginMobile")) && i(o, "tripStatus") == 2).isEmpty();
                Map<String, Object> item = new LinkedHashMap<>(x);
                item.put("completed", done);
                item.put("status", done ? "1" : "0");
                list.add(item);
            }
        }
        return list;
    }

    // ---- push frames ----

    /** A frame from a driver's push connection; returns the body of its answer. */
    synchronized byte[] onFrame(IoSession session, int cmd, long sn, byte[] body) {
        try {
            if (cmd == 0x0200 && body.length >= 16) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
                Driver d = drivers.get(String.valueOf(sn));
                if (d != null) {
                    d.lng = in.readDouble();
                    d.lat = in.readDouble();
                    d.locAt = now();
                    if (!push.connected(d.drvId)) {
                        push.bind(d.drvId, session);
                    }
                }
                return new byte[0];
            }
            if (cmd != 0x0100 && cmd != 0x0405) return new byte[0];
            Map<String, String> p = GSON.fromJson(new String(body, StandardCharsets.UTF_8), STRINGS);
            signed(p);
            Driver d = me(p);
            Object r = "已连接";
            if (cmd == 0x0100) {
                push.bind(d.drvId, session);
            } else {
                Map<String, Object> o = mine(d, p);
                if (i(o, "tripStatus") >= 2) throw new Fail("TRIP_IS_OVER", i(o, "tripStatus") == 3 ? "行程已取消" : "行程已结束");
                o.put("tripStatus", 1);
                o.put("tripStartLat", num(p, "tripStartLag", d(o, "orderStartLat")));
                o.put("tripStartLng", num(p, "tripStartLng", d(o, "orderStartLng")));
                o.put("waitTime", s(p, "waittime"));
                o.put("startedAt", now());
                r = map("orderId", o.get("orderId"), "tripStatus", 1);
            }
            log(String.format("push: %04X from %s → 0000", cmd, d.drvId));
            return GSON.toJson(map("code", "0000", "msg", "成功", "response", r)).getBytes(StandardCharsets.UTF_8);
        } catch (Fail f) {
            log(String.format("push: %04X → %s %s", cmd, f.code, f.getMessage()));
            return GSON.toJson(error(f)).getBytes(StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            return GSON.toJson(error(new Fail("PARAM_ERROR", "数据格式错误"))).getBytes(StandardCharsets.UTF_8);
        }
    }

    // ---- HTTP ----

    void handle(HttpExchange x) throws IOException {
        Reply reply;
        try {
            String path = x.getRequestURI().getPath();
            Map<String, String> q = form(x.getRequestURI().getRawQuery());
            byte[] body = read(x.getRequestBody());
            String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
            Map<String, byte[]> parts = new LinkedHashMap<>();
            Map<String, String> p = new LinkedHashMap<>(q);
            if (type.startsWith("multipart/")) {
                multipart(body, type, p, parts);
            } else if (type.contains("json") && body.length > 0) {
                p.putAll(GSON.<Map<String, String>>fromJson(new String(body, StandardCharsets.UTF_8), STRINGS));
            } else {
                p.putAll(form(new String(body, StandardCharsets.UTF_8)));
            }
            synchronized (this) {
                reply = route(path, q, p, parts, body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        x.getResponseHeaders().set("Content-Type", reply.type);
        x.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(reply.body);
        }
    }

    Reply route(String path, Map<String, String> q, Map<String, String> p, Map<String, byte[]> parts, byte[] body) throws Exception {
        if (path.equals("/")) {
            return json(api(p));
        } else if (path.equals(uploadPath)) {
            return json(upload(p, parts));
        } else if (path.startsWith(uploadPath + "/files/") && files.containsKey(path.substring(uploadPath.length() + 7))) {
            String type = URLConnection.guessContentTypeFromName(path);
            return new Reply(200, type == null ? "application/octet-stream" : type, files.get(path.substring(uploadPath.length() + 7)));
        } else if (path.startsWith(facePath + "/")) {
            return json(face(path.substring(facePath.length()), q, p));
        } else if (path.equals(xcxTokenPath)) {
            // A real mini-program token endpoint also requires grant_type=client_credential. This
            // one ignores grant_type.
            if (!xcxAppId.equals(p.get("appid")) || !xcxSecret.equals(p.get("secret"))) return json(map("errcode", 40013, "errmsg", "invalid appid"));
            // The token never expires here: tokens only ever grows, so a token stays valid for the
            // whole run even though the answer says 7200 seconds.
            return json(map("access_token", token(), "expires_in", 7200));
        } else if (path.equals(xcxQrPath)) {
            if (!tokens.contains(q.get("access_token"))) {
                return json(map("errcode", 40001, "errmsg", "invalid credential, access_token is invalid or not latest"));
            }
            String text = p.containsKey("scene") ? p.get("scene") : p.containsKey("path") ? p.get("path") : new String(body, StandardCharsets.UTF_8);
            return new Reply(200, "image/png", qr(text));
        } else if (path.equals("/download/driver.apk")) {
            return new Reply(200, "application/vnd.android.package-archive", apk);
        } else if (path.equals("/agreement/0") || path.equals("/agreement/1")) {
            Map<String, Object> doc = protocol(path.substring(11), path.endsWith("0") ? "软件使用协议" : "出租车服务协议");
            return html(doc.get("title") + "", "<p>本页由替身服务器提供，协议正文未随项目提供。</p>");
        } else if (path.equals("/getCoupon.jsp") || path.equals("/drvSignUp/drvSignUp.shtml")) {
            return invitePage(q, path.startsWith("/drv") ? "1" : "0");
        } else if (path.equals("/pay/qr")) {
            Map<String, Object> o = orders.get(s(q, "orderId"));
            if (o == null) return html("支付", "<p>订单不存在</p>");
            return html("支付", "<p>订单 " + esc(s(q, "orderId")) + "，应付 " + money(d(o, "tripMoney")) + " 元（" + ("1".equals(q.get("payType")) ? "微信" : "支付宝")
                    + "）：" + (i(o, "payStatus") == 1 ? "已支付" : "未支付") + "</p>");
        }
        return new Reply(404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
    }

    /** Image upload: multipart files, or one base64 "image" field; files are kept and served back below the upload address. */
    Map<String, Object> upload(Map<String, String> p, Map<String, byte[]> parts) {
        try {
            signed(p);
            if (parts.isEmpty() && p.containsKey("image")) {
                parts.put("face.jpg", Base64.getMimeDecoder().decode(p.get("image")));
            }
            if (parts.isEmpty()) throw new Fail("NO_FILE", "未收到图片");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, byte[]> e : parts.entrySet()) {
                String name = id() + (e.getKey().contains(".") ? e.getKey().substring(e.getKey().lastIndexOf('.')) : ".png");
                files.put(name, e.getValue());
                list.add(map("filePath", ServerConfig.UPLOAD_URL + "/files/" + name));
            }
            log("upload " + p.get("method") + " → " + list);
            return map("code", "0000", "msg", "成功", "response", map("files", list));
        } catch (Fail f) {
            return error(f);
        } catch (IllegalArgumentException e) {
            return error(new Fail("IMAGE_ERROR", "图片数据错误"));
        }
    }

    /** The face API: token, add a face, search, list a user's faces. */
    Map<String, Object> face(String sub, Map<String, String> q, Map<String, String> p) {
        if (sub.equals("/oauth/2.0/token")) {
            if (!"client_credentials".equals(p.get("grant_type")) || FaceSdkConfig.apiKey.isEmpty()
                    || !FaceSdkConfig.apiKey.equals(p.get("client_id")) || !FaceSdkConfig.secretKey.equals(p.get("client_secret"))) {
                return map("error", "invalid_client", "error_description", "unknown client id");
            }
            // As with the mini-program token, this token is kept in tokens for the whole run
            // rather than expiring after the expires_in given.
            return map("access_token", token(), "expires_in", 2592000);
        }
        if (!tokens.contains(q.get("access_token"))) return map("error_code", 110, "error_msg", "Access token invalid or no longer valid");
        String user = s(p, "user_id");
        switch (sub) {
            case "/rest/2.0/face/v3/faceset/user/add": {
                byte[] image = Base64.getMimeDecoder().decode(s(p, "image"));
                // Only bytes that decode to nothing are refused. Any non-image data is stored as a
                // face, whereas a face recognition service refuses a picture in which it detects
                // no face.
                if (image.length == 0) return map("error_code", 222203, "error_msg", "image check fail");
                faces.computeIfAbsent(s(p, "group_id") + "/" + user, k -> new ArrayList<>()).add(image);
                return map("error_code", 0, "error_msg", "SUCCESS", "result", map("face_token", md5(image)));
            }
            case "/rest/2.0/face/v3/faceset/face/getlist": {
                List<byte[]> list = faces.get(s(p, "group_id") + "/" + user);
                if (list == null) return map("error_code", 223103, "error_msg", "user is not exist");
                return map("error_code", 0, "error_msg", "SUCCESS", "result",
                        map("face_list", list.stream().map(b -> map("face_token", md5(b))).collect(Collectors.toList())));
            }
            case "/rest/2.0/face/v3/search": {
                byte[] image = Base64.getMimeDecoder().decode(s(p, "image"));
                List<String> groups = Arrays.asList(s(p, "group_id_list").split(","));
                String best = null;
                double top = -1;
                for (Map.Entry<String, List<byte[]>> e : faces.entrySet()) {
                    String[] key = e.getKey().split("/", 2);
                    if (groups.contains(key[0]) && (user.isEmpty() || user.equals(key[1]))) {
                        for (byte[] kept : e.getValue()) {
                            double score = similarity(image, kept);
                            if (score > top) {
                                top = score;
                                best = e.getKey();
                            }
                        }
                    }
                }
                if (best == null) return map("error_code", 222207, "error_msg", "match user is not found");
                String[] key = best.split("/", 2);
                return map("error_code", 0, "error_msg", "SUCCESS", "result", map("face_token", md5(image),
                        "user_list", Collections.singletonList(map("group_id", key[0], "user_id", key[1], "user_info", "", "score", top))));
            }
            default:
                return map("error_code", 3, "error_msg", "Unsupported openapi method");
        }
    }

    /** Equal bytes score 100; else 100 less the mean grey difference (in percent) of 16×16 thumbnails; 0 when not an image. */
    static double similarity(byte[] a, byte[] b) {
        if (Arrays.equals(a, b)) return 100;
        int[] x = thumbnail(a), y = thumbnail(b);
        if (x == null || y == null) return 0;
        long diff = 0;
        for (int k = 0; k < x.length; k++) {
            diff += Math.abs(x[k] - y[k]);
        }
        return Math.round(10000 * (1 - diff / (255.0 * x.length))) / 100.0;
    }

    static int[] thumbnail(byte[] image) {
        try {
            BufferedImage src = ImageIO.read(new ByteArrayInputStream(image));
            if (src == null) return null;
            BufferedImage t = new BufferedImage(16, 16, BufferedImage.TYPE_BYTE_GRAY);
            Graphics2D g = t.createGraphics();
            g.drawImage(src, 0, 0, 16, 16, null);
            g.dispose();
            return t.getRaster().getPixels(0, 0, 16, 16, new int[256]);
        } catch (IOException e) {
            return null;
        }
    }

    /** The share link's page (flag 0 the passengers' coupon page, 1 the drivers' sign-up page). */
    Reply invitePage(Map<String, String> q, String flag) {
        String key = flag.equals("1") ? "inviteMobile" : "invitePhone", inviter = s(q, key), phone = s(q, "phone"), note = "";
        if (!phone.isEmpty()) {
            if (!phone.matches("1\\d{10}")) {
                note = "手机号格式错误";
            } else if (invites.stream().anyMatch(x -> phone.equals(x.get("phone")) && flag.equals(x.get("userFlag")))) {
                note = "该手机号已接受过邀请";
            } else {
                invites.add(map("invitePhone", inviter, "phone", phone, "userFlag", flag, "createTime", time(now())));
                note = "已接受邀请";
            }
        }
        return html("邀请", "<p>" + esc(inviter) + " 邀请您加入。" + note + "</p><form><input type=hidden name=" + key + " value=\"" + esc(inviter)
                + "\"><input name=phone placeholder=手机号><button>接受邀请</button></form>");
    }

    static byte[] qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 280, 280);
        BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static Reply json(Object o) {
        return new Reply(200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    static Reply html(String title, String body) {
        return new Reply(200, "text/html; charset=utf-8", ("<!DOCTYPE html><meta charset=utf-8><title>" + title + "</title><h3>" + title + "</h3>" + body)
                .getBytes(StandardCharsets.UTF_8));
    }

    static void multipart(byte[] body, String type, Map<String, String> fields, Map<String, byte[]> files) {
        byte[] sep = ("--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        for (int at = indexOf(body, sep, 0), next; at >= 0; at = next) {
            next = indexOf(body, sep, at + sep.length);
            int head = indexOf(body, blank, at);
            if (next < 0 || head < 0 || head > next) break;
            String h = new String(body, at + sep.length, head - at - sep.length, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, head + 4, next - 2);
            if (h.contains("filename=\"")) {
                files.put(h.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"), data);
            } else {
                fields.put(h.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1"), new String(data, StandardCharsets.UTF_8));
            }
        }
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int k = from; k <= a.length - b.length; k++) {
            for (int j = 0; j < b.length; j++) {
                if (a[k + j] != b[j]) continue outer;
            }
            return k;
        }
        return -1;
    }

    static Map<String, String> form(String text) throws UnsupportedEncodingException {
        Map<String, String> m = new LinkedHashMap<>();
        if (text != null) {
            for (String kv : text.split("&")) {
                int e = kv.indexOf('=');
                if (!kv.isEmpty()) {
                    m.put(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), "UTF-8"), e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
                }
            }
        }
        return m;
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---- small helpers ----

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) {
            m.put((String) kv[k], kv[k + 1]);
        }
        return m;
    }

    /** One page (pageNo from 1, pageSize default 10) as total, totalPage and result. */
    static Map<String, Object> page(List<Map<String, Object>> all, Map<String, String> p) {
        int size = Math.max(1, (int) num(p, "pageSize", 10)), from = Math.min(all.size(), (Math.max(1, (int) num(p, "pageNo", 1)) - 1) * size);
        return map("total", all.size(), "totalPage", (all.size() + size - 1) / size, "result", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
    }

    static String s(Map<String, ?> m, String k) {
        Object v = m.get(k);
        return v == null ? "" : v.toString().trim();
    }

    static double num(Map<String, ?> m, String k, double fallback) {
        try {
            return Double.parseDouble(s(m, k));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static int i(Map<String, ?> m, String k) {
        return (int) num(m, k, 0);
    }

    static double d(Map<String, ?> m, String k) {
        return num(m, k, 0);
    }

    static long l(Map<String, ?> m, String k) {
        return m.get(k) instanceof Number ? ((Number) m.get(k)).longValue() : 0;
    }

    static String need(Map<String, String> p, String k) {
        if (s(p, k).isEmpty()) throw new Fail("PARAM_ERROR", "缺少参数 " + k);
        return s(p, k);
    }

    static double coordinate(Map<String, String> p, String k) {
        double v = num(p, k, Double.NaN);
        if (Double.isNaN(v)) throw new Fail("PARAM_ERROR", "缺少或错误的参数 " + k);
        return v;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371008.8 * Math.asin(Math.sqrt(h));
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    String id() {
        return String.valueOf(++seq);
    }

    String token() {
        String t = hex(16);
        tokens.add(t);
        return t;
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    static String md5(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    static long parseTime(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (ParseException e) {
            throw new Fail("PARAM_ERROR", "orderTime 应为 yyyy-MM-dd HH:mm:ss");
        }
    }

    static String path(String url) {
        return URI.create(url).getPath();
    }

    static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static void log(String line) {
        System.out.println(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " " + line);
    }
}
