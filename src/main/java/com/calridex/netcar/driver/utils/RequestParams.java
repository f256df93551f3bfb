/*
 * Builds the parameter maps and JSON bodies the app sends. One private helper, params, assembles
 * every backend request in a fixed order that ends with the signature. The face and mini-program
 * requests are plain maps or JSON, without the common fields or a sign. Most public methods are
 * thin aliases that forward to one builder, so a change to a request belongs in the builder they
 * call. Whether deviceId, tokenId and driverId appear depends only on whether a Context or
 * UserInfo is passed, which is why some builders pass null.
 */
package com.calridex.netcar.driver.utils;

import android.content.Context;

import com.calridex.netcar.driver.config.FaceSdkConfig;
import com.calridex.netcar.driver.mvp.model.MyBankBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Request maps for the backend. Every map carries appKey, v, the "method" the backend dispatches
 * on, a timestamp (seconds), the deviceId when a Context is given, tokenId and driverId when a
 * UserInfo is given, the request's own fields (null ones left out: Retrofit refuses them), and
 * last the sign (SignUtils.sign with SIGN_KEY). The method names are listed in README.md
 * ("Backend methods"). Builders under two names are one request. The face requests go to the face
 * API (ServerConfig.FACE_API_URL) and carry its fields.
 */
public class RequestParams {

    /**
     * Passed to SignUtils.sign for every request built by params, so changing it changes every
     * sign.
     */
    public static final String SIGN_KEY = "SIGN_KEY_PLACEHOLDER";

    /**
     * Used as group_id when registering or listing faces and as group_id_list when searching, so
     * the faces registered are the ones searched.
     */
    private static final String FACE_GROUP = "driver";

    /**
     * fields is read as key/value pairs, with the key at an even index and its value right after,
     * so its length must be even. A pair whose value is null is skipped. An empty string is kept
     * in the map, although SignUtils leaves it out of the sign.
     */
    private static Map<String, String> params(String method, Context context, UserInfo user, String... fields) {
        Map<String, String> map = new HashMap<>();
        map.put("appKey", "android");
        map.put("v", "1.0");
        map.put("method", method);
        // Every call takes a fresh timestamp, so two maps built for the same request carry
        // different timestamps and signs.
        map.put("timestamp", TimeUtils.getCurrentTime());
        if (context != null) {
            map.put("deviceId", DeviceUtils.getDeviceId(context));
        }
        if (user != null) {
            // A null tokenId or driverId is still put into the map; HashMap accepts null values,
            // and SignUtils skips them when signing.
            map.put("tokenId", user.getTokenId());
            map.put("driverId", user.getDriverId());
        }
        for (int i = 0; i < fields.length; i += 2) {
            if (fields[i + 1] != null) {
                map.put(fields[i], fields[i + 1]);
            }
        }
        // This must stay the last put. The sign covers only what is already in the map, so a field
        // added afterwards would not be signed.
        map.put("sign", SignUtils.sign(map, SIGN_KEY));
        return map;
    }

    // 登录
    public static Map<String, String> getLoginCodeParams(Context context, String phone) {
        // Passes no UserInfo, so no tokenId or driverId is sent.
        return params("driver.getLoginCode", context, null, "loginMobile", phone);
    }

    public static Map<String, String> getLoginParams(Context context, String code, String phone) {
        // code is the first argument but is sent as verifyCode, after loginMobile. A null code
        // leaves verifyCode out entirely.
        return params("driver.login", context, null, "loginMobile", phone, "verifyCode", code);
    }

    public static Map<String, String> logoutParams(Context context, UserInfo user) {
        return params("driver.logout", context, user);
    }

    public static Map<String, String> buildLogoutParams(Context context, UserInfo user) {
        return logoutParams(context, user);
    }

    public static Map<String, String> logoutOffParams(Context context, UserInfo user) {
        // A separate backend method from driver.logout, carrying the same common fields and no
        // extras.
        return params("driver.logoutOff", context, user);
    }

    public static Map<String, String> protocolParams(Context context) {
        return params("common.getProtocols", context, null);
    }

    public static Map<String, String> versionCheckParams(Context context) {
        return params("common.checkVersion", context, null);
    }

    public static Map<String, String> versionParams(Context context) {
        return versionCheckParams(context);
    }

    // 人脸识别
    public static Map<String, String> getFaceRecognitionParams(Context context) {
        return params("common.getFaceConfig", context, null);
    }

    public static Map<String, String> faceRecognitionParams(Context context) {
        return getFaceRecognitionParams(context);
    }

    /** Face API token request (client credentials). */
    public static Map<String, String> getFaceTokenParams() {
        // Face API credentials come from FaceSdkConfig. Unlike params, no appKey, timestamp or
        // sign is added.
        Map<String, String> map = new HashMap<>();
        map.put("grant_type", "client_credentials");
        map.put("client_id", FaceSdkConfig.apiKey);
        map.put("client_secret", FaceSdkConfig.secretKey);
        return map;
    }

    public static Map<String, String> faceTokenParams() {
        return getFaceTokenParams();
    }

    /** Face API: the faces registered for this driver. */
    public static RequestBody getFaceImageListParams(UserInfo user) {
        Map<String, String> map = new HashMap<>();
        // Keyed by driverId in the driver group, matching the ids faceRegisterParams uses, so the
        // list shows the faces registered there.
        map.put("user_id", user.getDriverId());
        map.put("group_id", FACE_GROUP);
        return json(map);
    }

    public static RequestBody loginParams(UserInfo user) {
        // Returns the same JSON body as getFaceImageListParams, not a backend login request.
        return getFaceImageListParams(user);
    }

    /** Face API search body: which registered driver the image is. */
    public static RequestBody faceLoginParams(UserInfo user, String imageBase64) {
        Map<String, String> map = new HashMap<>();
        map.put("image", imageBase64);
        map.put("image_type", "BASE64");
        // Search names the group under group_id_list, where register uses group_id; both hold
        // FACE_GROUP.
        map.put("group_id_list", FACE_GROUP);
        map.put("user_id", user.getDriverId());
        return json(map);
    }

    /** Face API body: registers the image as this driver's face. */
    public static RequestBody faceRegisterParams(UserInfo user, String imageBase64) {
        Map<String, String> map = new HashMap<>();
        map.put("image", imageBase64);
        map.put("image_type", "BASE64");
        map.put("group_id", FACE_GROUP);
        map.put("user_id", user.getDriverId());
        return json(map);
    }

    private static RequestBody json(Map<String, String> map) {
        // Serialised with Gson, so a null driverId or image is dropped from the JSON rather than
        // sent as null.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
    }

    public static Map<String, String> imageParams(Context context, String imageBase64) {
        // The two imageParams overloads differ by first parameter type. A Context first sends
        // common.uploadFaceImage without user fields; a UserInfo first sends driver.saveFaceImage
        // with them.
        return params("common.uploadFaceImage", context, null, "image", imageBase64);
    }

    public static Map<String, String> imageParams(UserInfo user, Context context, String filePath) {
        return params("driver.saveFaceImage", context, user, "faceImg", filePath);
    }

    // 司机、车辆信息
    public static Map<String, String> build(Context context, UserInfo user) {
        // Several overloads named build exist for different requests. This two-argument one, like
        // its aliases below, fetches driver info.
        return params("driver.getDriverInfo", context, user);
    }

    public static Map<String, String> buildDriverInfoParams(Context context, UserInfo user) {
        return build(context, user);
    }

    public static Map<String, String> getDriverInfoParams(Context context, UserInfo user) {
        return build(context, user);
    }

    public static Map<String, String> carInfoParams(Context context, UserInfo user) {
        // carId is taken from the UserInfo; if it is null, the request goes out without carId.
        return params("car.getCarInfo", context, user, "carId", user.getCarId());
    }

    public static Map<String, String> registerStatusParams(Context context, UserInfo user) {
        return params("driver.getRegisterStatus", context, user);
    }

    public static Map<String, String> buildUploadParams(Context context, UserInfo user) {
        // Carries only the common fields and no file data.
        return params("common.appUploadNew", context, user);
    }

    public static Map<String, String> uploadImageParams(Context context, UserInfo user) {
        return buildUploadParams(context, user);
    }

    public static Map<String, String> buildImageParams(String imagePath, Context context, UserInfo user) {
        // The path string itself, not the image bytes, is the value of imgAvator.
        return params("driver.updateHeadImage", context, user, "imgAvator", imagePath);
    }

    public static Map<String, String> headImageParams(String imagePath, Context context, UserInfo user) {
        return buildImageParams(imagePath, context, user);
    }

    // 首页
    public static Map<String, String> buildMainInfoParams(Context context, UserInfo user) {
        return params("driver.getMainData", context, user);
    }

    public static Map<String, String> mainDataParams(Context context, UserInfo user) {
        return buildMainInfoParams(context, user);
    }

    public static Map<String, String> splashMainParams(Context context, UserInfo user) {
        return buildMainInfoParams(context, user);
    }

    public static Map<String, String> buildMainParams(Context context, UserInfo user) {
        // getMainData and getOperatingData are different backend methods, despite the similar
        // builder names buildMainInfoParams and buildMainParams.
        return params("driver.getOperatingData", context, user);
    }

    public static Map<String, String> operatingDataParams(Context context, UserInfo user) {
        return buildMainParams(context, user);
    }

    public static Map<String, String> buildOrderParams(Context context, UserInfo user) {
        return params("order.getDriverOrderList", context, user);
    }

    public static Map<String, String> buildTdjcParams(UserInfo user) {
        // Built without a Context, so no deviceId is sent; the same holds for every builder here
        // that passes null.
        return params("driver.checkListening", null, user);
    }

    public static Map<String, String> detectionParams(UserInfo user) {
        return buildTdjcParams(user);
    }

    public static Map<String, String> buildCarSignInParams(Context context, UserInfo user, LocationCache location) {
        // Coordinates and cityCode are read from LocationCache at build time. Coordinates are "0"
        // before the first fix, and an empty cityCode is sent but left out of the sign.
        return params("driver.carSignIn", context, user, "latitude", location.getLatitude(),
                "longitude", location.getLongitude(), "cityCode", location.getCityCode());
    }

    public static Map<String, String> signInParams(Context context, UserInfo user, LocationCache location) {
        return buildCarSignInParams(context, user, location);
    }

    public static Map<String, String> buildCarSignOutParams(Context context, UserInfo user) {
        return params("driver.carSignOut", context, user);
    }

    public static Map<String, String> signOutParams(Context context, UserInfo user) {
        return buildCarSignOutParams(context, user);
    }

    // 小程序码
    public static Map<String, String> buildQrCodeParams(Context context, UserInfo user) {
        return params("driver.getXcxInfo", context, user);
    }

    public static Map<String, String> xcxInfoParams(Context context, UserInfo user) {
        return buildQrCodeParams(context, user);
    }

    /** Token request of the mini-program QR service, with the stored app id and secret. */
    public static Map<String, String> xcxTokenParams(UserInfo user) {
        Map<String, String> map = new HashMap<>();
        map.put("grant_type", "client_credential");
        map.put("appid", user.getXcxAppId());
        map.put("secret", user.getXcxSecret());
        return map;
    }

    /** Body of the mini-program QR request: the page the code opens, the driver as its scene. */
    public static Map<String, String> xcxQrCodeParams(String page, UserInfo user) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page);
        map.put("scene", user.getDriverId());
        return map;
    }

    // 订单
    public static Map<String, String> buildRobOrderParams(Context context, UserInfo user, String orderId, String passId, LocationCache location) {
        // A null passId drops that field; the cached position is attached, as for sign-in.
        return params("order.robOrder", context, user, "orderId", orderId, "passId", passId,
                "latitude", location.getLatitude(), "longitude", location.getLongitude());
    }

    public static Map<String, String> robOrderParams(Context context, UserInfo user, String orderId, String passId, LocationCache location) {
        return buildRobOrderParams(context, user, orderId, passId, location);
    }

    public static Map<String, String> buildRejectParams(String orderId, UserInfo user) {
        // Parameter order is orderId, then user. The overload rejectOrderParams(UserInfo, Context,
        // String, String) is a different backend method, dedicatedLine.rejectOrder.
        return params("order.rejectOrder", null, user, "orderId", orderId);
    }

    public static Map<String, String> buildRejectOrderParams(String orderId, UserInfo user) {
        return buildRejectParams(orderId, user);
    }

    public static Map<String, String> rejectOrderParams(String orderId, UserInfo user) {
        return buildRejectParams(orderId, user);
    }

    public static Map<String, String> buildCancelOrderTypes(Context context, UserInfo user) {
        // The four aliases below all build this same request.
        return params("order.getCancelReasons", context, user);
    }

    public static Map<String, String> buildCancelParams(Context context, UserInfo user) {
        return buildCancelOrderTypes(context, user);
    }

    public static Map<String, String> buildCancelTypeParams(Context context, UserInfo user) {
        return buildCancelOrderTypes(context, user);
    }

    public static Map<String, String> cancelOrderTypeParams(Context context, UserInfo user) {
        return buildCancelOrderTypes(context, user);
    }

    public static Map<String, String> getCancelTypeParams(Context context, UserInfo user) {
        return buildCancelOrderTypes(context, user);
    }

    public static Map<String, String> buildCancelOrderParams(Context context, UserInfo user, String reason, String orderId) {
        // reason comes before orderId in the signature but is sent as cancelReason after orderId.
        // Both are Strings, so swapped arguments still compile.
        return params("order.cancelOrder", context, user, "orderId", orderId, "cancelReason", reason);
    }

    public static Map<String, String> getCancelOrderParams(Context context, UserInfo user, String reason, String orderId) {
        return buildCancelOrderParams(context, user, reason, orderId);
    }

    public static Map<String, String> buildRemoveOrderParams(UserInfo user, Context context, String tripId, String orderId) {
        // Takes the UserInfo before the Context, the reverse of most builders here.
        return params("order.removeOrderFromTrip", context, user, "tripId", tripId, "orderId", orderId);
    }

    public static Map<String, String> buildSpecialFlowOrderParams(Context context, UserInfo user) {
        return params("order.getProcessIntercityTripByDrvId", context, user);
    }

    // 专线、城际
    /** The special-line order lists; the caller names the method. */
    public static Map<String, String> build(String cityCode, String lineId, String date, String type, UserInfo user, Context context, String method) {
        // The caller supplies the backend method name, so this map is signed for whatever list
        // method is passed. Null filters such as lineId are omitted.
        return params(method, context, user, "cityCode", cityCode, "lineId", lineId, "orderDate", date, "orderType", type);
    }

    public static Map<String, String> buildHeader(Context context, UserInfo user) {
        return params("dedicatedLine.getReceiveSet", context, user);
    }

    public static Map<String, String> saveReceiveSetParams(Context context, UserInfo user, String intercityFlag,
                                                           String dedicatedLineType, String lineIds) {
        // All three settings are optional: a null one is left out rather than sent empty.
        return params("dedicatedLine.saveReceiveSet", context, user, "intercityFlag", intercityFlag,
                "dedicatedLineType", dedicatedLineType, "lineIds", lineIds);
    }

    public static Map<String, String> build(UserInfo user, Context context, String orderId) {
        // This overload takes UserInfo first and a single orderId and builds
        // dedicatedLine.addToTrip, unlike the Context-first build overloads.
        return params("dedicatedLine.addToTrip", context, user, "orderId", orderId);
    }

    public static Map<String, String> build(Context context, UserInfo user, String orderId, String passId, LocationCache location) {
        // The five-argument build sends dedicatedLine.robOrder with the cached position.
        return params("dedicatedLine.robOrder", context, user, "orderId", orderId, "passId", passId,
                "latitude", location.getLatitude(), "longitude", location.getLongitude());
    }

    public static Map<String, String> grabOrderParams(UserInfo user, Context context, String orderId, LocationCache location) {
        // Passes "" as passId, so passId is in the map but, being empty, is not in the sign.
        return build(context, user, orderId, "", location);
    }

    public static Map<String, String> rejectOrderParams(UserInfo user, Context context, String orderId, String remark) {
        // remark may be null, in which case only orderId is sent.
        return params("dedicatedLine.rejectOrder", context, user, "orderId", orderId, "remark", remark);
    }

    /** Same request as rejectOrderParams, with the reason first (as the cancel-order builders). */
    public static Map<String, String> build(Context context, UserInfo user, String reason, String orderId) {
        // Takes the Context first and reason before orderId, then reorders the arguments for
        // rejectOrderParams, so reason is sent as remark.
        return rejectOrderParams(user, context, orderId, reason);
    }

    public static Map<String, String> specialLineOrderParams(UserInfo user, Context context, int pageNo) {
        // pageNo is an int converted to text, so it is always present.
        return params("dedicatedLine.getGrabOrderList", context, user, "pageNo", String.valueOf(pageNo));
    }

    public static Map<String, String> createIntercityListParams(UserInfo user, Context context, int pageNo) {
        return params("intercity.getOrderList", context, user, "pageNo", String.valueOf(pageNo));
    }

    public static Map<String, String> createOrderDetailParams(UserInfo user, Context context, String orderId, LocationCache location) {
        // Builds intercity.robOrder with the cached position and no passId.
        return params("intercity.robOrder", context, user, "orderId", orderId,
                "latitude", location.getLatitude(), "longitude", location.getLongitude());
    }

    // 支付
    public static Map<String, String> weChatInfoParams(Context context, String orderId, String money) {
        // Passes no UserInfo, so pay info is requested by orderId and money alone, plus deviceId.
        return params("pay.getWeChatPayInfo", context, null, "orderId", orderId, "money", money);
    }

    public static Map<String, String> buildPayInfoParams(Context context, String orderId, String money) {
        return weChatInfoParams(context, orderId, money);
    }

    /** busiType "4" 专线, "0" others; payType "0" 支付宝, "1" 微信. */
    public static Map<String, String> qrCodeUrlParams(String busiType, Context context, UserInfo user, String payType, String orderId, String money) {
        // busiType comes first, before the Context. All four extra values are Strings, so callers
        // must keep the order.
        return params("pay.getQrCodeUrl", context, user, "busiType", busiType, "payType", payType,
                "orderId", orderId, "money", money);
    }

    public static Map<String, String> buildQrCodePayParams(String busiType, Context context, UserInfo user, String payType, String orderId, String money) {
        return qrCodeUrlParams(busiType, context, user, payType, orderId, money);
    }

    // 钱包、银行卡
    public static Map<String, String> getMyBalanceParams(Context context, UserInfo user) {
        return params("driver.getMyBalance", context, user);
    }

    public static Map<String, String> getBalanceObviousParams(Context context, UserInfo user, int pageNo) {
        // The balance and withdraw detail lists have the same shape: the common fields plus
        // pageNo.
        return params("driver.getBalanceDetail", context, user, "pageNo", String.valueOf(pageNo));
    }

    public static Map<String, String> getWithdrawCashDetailParams(Context context, UserInfo user, int pageNo) {
        return params("driver.getWithdrawDetail", context, user, "pageNo", String.valueOf(pageNo));
    }

    public static Map<String, String> getWithdrawParams(Context context, UserInfo user) {
        return params("driver.whetherWithdraw", context, user);
    }

    public static Map<String, String> myBankInfo(UserInfo user) {
        // Passes no Context, so no deviceId is sent; buildUserParams below is the same request.
        return params("driver.getMyBankCards", null, user);
    }

    public static Map<String, String> buildUserParams(UserInfo user) {
        return myBankInfo(user);
    }

    public static Map<String, String> unbindBankCard(String infoId) {
        // Passes neither Context nor UserInfo, so only infoId and the base fields are sent, with
        // no tokenId or driverId.
        return params("driver.unbindingCard", null, null, "infoId", infoId);
    }

    public static Map<String, String> buildWithdrawParams(UserInfo user, MyBankBean bank, String amount) {
        // Concatenating with "" turns the bank's id into text, so this pair is never null and is
        // always sent.
        return params("driver.withdraw", null, user, "infoId", "" + bank.getInfoId(), "amount", amount);
    }

    // 分享、消息、反馈
    public static Map<String, String> buildCouponParams(UserInfo user) {
        // userFlag "0" here and "1" in buildInviteParams select between two share infos from the
        // same backend method.
        return params("share.getShareInfo", null, user, "userFlag", "0");
    }

    public static Map<String, String> buildInviteParams(UserInfo user) {
        return params("share.getShareInfo", null, user, "userFlag", "1");
    }

    public static Map<String, String> getInviteRecordParams(UserInfo user, String pageNo, String userFlag) {
        // pageNo and userFlag are Strings here, not ints, and are omitted when null.
        return params("share.getInviteRecord", null, user, "pageNo", pageNo, "userFlag", userFlag);
    }

    public static Map<String, String> messageInfo(UserInfo user, String pageSize, String pageNo) {
        // pageSize comes before pageNo in the signature; both are sent as given and omitted when
        // null.
        return params("message.getMessageList", null, user, "pageSize", pageSize, "pageNo", pageNo);
    }

    public static Map<String, String> deleteMessage(String noticeId) {
        // Like unbindBankCard, this carries no user fields.
        return params("message.deleteMessage", null, null, "noticeId", noticeId);
    }

    public static Map<String, String> createFeedbackParams(UserInfo user, String content, String imagePath) {
        // imagePath is optional: a null value leaves image out, so feedback can be text only.
        return params("common.feedback", null, user, "content", content, "image", imagePath);
    }
}
