/*
 * Declares the driver app's server calls as a Retrofit interface whose methods each return an
 * RxJava 1 Observable, so a request is sent only when a caller subscribes. Most methods post a
 * form-encoded body to the fixed path "/", so which operation runs depends entirely on the fields
 * the caller puts in the map; the interface itself adds none. Those replies arrive wrapped in
 * ResponseModel, either typed by its parameter or raw. Methods that take a @Url argument instead
 * go to a full address given at call time. Some of them send a RequestBody or map as the body, and
 * their replies are parsed into each method's own type or left as a raw ResponseBody.
 */
package com.calridex.netcar.driver.api;

import com.calridex.netcar.driver.mvp.model.AccessToken;
import com.calridex.netcar.driver.mvp.model.AccountCarInfoBean;
import com.calridex.netcar.driver.mvp.model.AccountDriverInfoBean;
import com.calridex.netcar.driver.mvp.model.AppVersionInfoBean;
import com.calridex.netcar.driver.mvp.model.BalanceObviousBean;
import com.calridex.netcar.driver.mvp.model.BankBean;
import com.calridex.netcar.driver.mvp.model.FaceConfigBean;
import com.calridex.netcar.driver.mvp.model.FaceImageListBean;
import com.calridex.netcar.driver.mvp.model.FaceLoginBean;
import com.calridex.netcar.driver.mvp.model.FaceRegisterBean;
import com.calridex.netcar.driver.mvp.model.FinishOrderBean;
import com.calridex.netcar.driver.mvp.model.ImageBean;
import com.calridex.netcar.driver.mvp.model.IndentStatusEntity;
import com.calridex.netcar.driver.mvp.model.IntercityBean;
import com.calridex.netcar.driver.mvp.model.IntercityOrderInfo;
import com.calridex.netcar.driver.mvp.model.IntercityOrderTripStatusBean;
import com.calridex.netcar.driver.mvp.model.InviteRecordBean;
import com.calridex.netcar.driver.mvp.model.LoginInfoBean;
import com.calridex.netcar.driver.mvp.model.MainDataBean;
import com.calridex.netcar.driver.mvp.model.MessageInfo;
import com.calridex.netcar.driver.mvp.model.MyBalanceBean;
import com.calridex.netcar.driver.mvp.model.MyBankBean;
import com.calridex.netcar.driver.mvp.model.OperatingDataBean;
import com.calridex.netcar.driver.mvp.model.OrderInfoBean;
import com.calridex.netcar.driver.mvp.model.OrderReceiveBean;
import com.calridex.netcar.driver.mvp.model.PayBean;
import com.calridex.netcar.driver.mvp.model.ProtocolBean;
import com.calridex.netcar.driver.mvp.model.ReceiveSetBean;
import com.calridex.netcar.driver.mvp.model.RegisterBean;
import com.calridex.netcar.driver.mvp.model.RegisterStatusBean;
import com.calridex.netcar.driver.mvp.model.ResponseModel;
import com.calridex.netcar.driver.mvp.model.ShareBean;
import com.calridex.netcar.driver.mvp.model.SignOutBean;
import com.calridex.netcar.driver.mvp.model.SpecialLineOrderBean;
import com.calridex.netcar.driver.mvp.model.SpecialLineOrderBean1;
import com.calridex.netcar.driver.mvp.model.SpecialOrderInfo;
import com.calridex.netcar.driver.mvp.model.WeChatInfoBean;
import com.calridex.netcar.driver.mvp.model.WithdrawCashDetailBean;
import com.calridex.netcar.driver.mvp.model.XcxInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 所有接口统一到一个类中，方便查找：
 * POST 请求
 * Multipart 请求
 * FormUrlEncoded 请求
 */
public interface ApiService {

    /**
     * 请求验证码
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel<String>> verifyCode(@FieldMap Map<String, String> map);

    /**
     * Given the same map, this sends exactly the request verifyCode sends and expects the same
     * ResponseModel<String> reply; only the method name tells them apart.
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel<String>> checkPhone(@FieldMap Map<String, String> map);

    /**
     * 注册或绑定已有账号
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel<RegisterBean>> register(@FieldMap Map<String, String> map);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel<LoginInfoBean>> login(@FieldMap Map<String, String> map);

    /**
     * 开启异地登录弹窗确认
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel<String>> confirmStatus(@FieldMap Map<String, String> map);

    /**
     * 获取当前账号状态，包括站点
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel<AccountCarInfoBean>> getAccountCarInfo(@FieldMap Map<String, String> map);

    /**
     * Returns the raw ResponseModel, so the envelope is typed but its payload has no compile-time
     * type and comes back as Object.
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel> updateStatus(@FieldMap Map<String, String> map);

    /**
     * Retrofit rejects a null map, or a null key or value inside it, with an
     * IllegalArgumentException when the request is built, so callers must fill every entry.
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel<String>> cancelRequest(@FieldMap Map<String, String> map);

    /**
     * Retrofit URL-encodes form values because encoded = true is not set, so callers pass plain
     * text, including non-ASCII characters, without escaping it first.
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel<String>> submitFeedback(@FieldMap Map<String, String> map);

    /**
     * 修改车辆计费状态
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel<String>> changeState(@FieldMap Map<String, String> map);

    /**
     * 获取支付参数
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel<PayBean>> getPayInfo(@FieldMap Map<String, String> map);

    /**
     * The reply payload is converted into ShareBean by whatever converter the Retrofit instance
     * was built with; this declaration fixes only the target type.
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel<ShareBean>> getShareInfo(@FieldMap Map<String, String> map);

    /**
     * The payload is declared as a List of MyBankBean; Retrofit reads this generic return type by
     * reflection, which is how the converter learns the element type.
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel<List<MyBankBean>>> getBankCards(@FieldMap Map<String, String> map);

    /**
     * Returns a list of IntercityBean; getIntercityOrder below uses the same path and encoding, so
     * the two calls differ only in the fields sent and the reply type expected.
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel<List<IntercityBean>>> getIntercityList(@FieldMap Map<String, String> map);

    /**
     * Parses a single IntercityOrderInfo rather than a list; which order comes back rests only on
     * the fields in the map.
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel<IntercityOrderInfo>> getIntercityOrder(@FieldMap Map<String, String> map);

    /**
     * 行程状态
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel<List<IntercityOrderTripStatusBean>>> getIntercityTripStatus(@FieldMap Map<String, String> map);

    /**
     * 更新司机行驶证照片、驾驶证照片、基本信息
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel> updateProfile(@FieldMap Map<String, String> map);

    /**
     * Parsed into XcxInfo; as with every call here, each subscription to the returned Observable
     * sends a fresh request.
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel<XcxInfo>> getXcxInfo(@FieldMap Map<String, String> map);

    /**
     * Like updateStatus, this returns the raw type, so only the envelope is typed.
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel> updateSettings(@FieldMap Map<String, String> map);

    /**
     * 清空出车信息
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel> logout(@FieldMap Map<String, String> map);

    /**
     * 获取注册状态
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel<RegisterStatusBean>> getRegisterStatus(@FieldMap Map<String, String> map);

    /**
     * Each subscription sends its own POST, so subscribing twice to the returned Observable
     * submits this form twice.
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel<String>> submitWithdraw(@FieldMap Map<String, String> map);

    /**
     * Shares MainDataBean with refreshMainData below, and both are declared alike, so with the
     * same map they send identical requests.
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel<MainDataBean>> getMainData(@FieldMap Map<String, String> map);

    /**
     * Parsed into SpecialLineOrderBean, which is a different type from the SpecialLineOrderBean1
     * used by the two list calls further down.
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel<SpecialLineOrderBean>> getSpecialLineOrder(@FieldMap Map<String, String> map);

    /**
     * The payload becomes a single SpecialOrderInfo; any order selection comes from the map the
     * caller builds.
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel<SpecialOrderInfo>> getSpecialOrderInfo(@FieldMap Map<String, String> map);

    /**
     * 接机订单action
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel> postSpecialOrderAction(@FieldMap Map<String, String> map);

    /**
     * Declared exactly like postSpecialOrderAction above, with the same path, encoding and raw
     * reply, so the two differ only in the fields each caller supplies.
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel> postOrderAction(@FieldMap Map<String, String> map);

    /**
     * The payload is converted into MessageInfo; postMessageAction below posts to the same path
     * with a raw reply.
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel<MessageInfo>> getMessageInfo(@FieldMap Map<String, String> map);

    /**
     * 司机通知已阅/阈值设定
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel> postMessageAction(@FieldMap Map<String, String> map);

    /**
     * Has the same declaration as getSpecialLineListAlt, so given the same map both send the same
     * request and parse the same list type.
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel<List<SpecialLineOrderBean1>>> getSpecialLineList(@FieldMap Map<String, String> map);

    /**
     * Any difference from getSpecialLineList comes only from the map the caller passes, because
     * the annotations and return type match.
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel<List<SpecialLineOrderBean1>>> getSpecialLineListAlt(@FieldMap Map<String, String> map);


    /**
     * 消息偏好设定
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel> postSettingAction(@FieldMap Map<String, String> map);

    /**
     * 用户信息操作
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel> postProfileAction(@FieldMap Map<String, String> map);

    /**
     * The payload is declared as a HashMap from String to ProtocolBean; callers look entries up by
     * key, and a key absent from the reply yields null from get.
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel<HashMap<String, ProtocolBean>>> getProtocols(@FieldMap Map<String, String> map);

    /**
     * 下载文件接口
     *
     * @param url 文件地址
     */
    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String url);

    /**
     * 刷新Token
     *
     * @return 更新结果
     */
    @FormUrlEncoded
    @POST
    Observable<AccessToken> refreshToken(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 上传图像 Multipart请求方式
     *
     * @param parts    请求体
     * @return 上传结果
     */
    @Multipart
    @POST
    Observable<ResponseModel<ImageBean>> uploadImage(@Url String imageUrl, @QueryMap Map<String, String> fileInfo, @PartMap() Map<String, RequestBody> parts);

    /**
     * 上传图像到服务端 form方式
     *
     * @param map 信息集合
     * @return 上传结果
     */
    @FormUrlEncoded
    @POST
    Observable<ResponseModel<ImageBean>> uploadImageForm(@Url String url, @FieldMap() Map<String, String> map);

    /**
     * 注册人脸
     */
    @POST
    Observable<FaceRegisterBean> registerFace(@Url String url, @Body RequestBody body);

    /**
     * 获取人脸图像
     *
     * @param url  获取图像接口
     * @param body requestBody
     * @return 图像列表
     */
    @POST
    Observable<FaceImageListBean> fetchFaceImages(@Url String url, @Body RequestBody body);

    /**
     * 获取AccessToken
     *
     * @return accessToken
     */
    @FormUrlEncoded
    @POST
    Observable<AccessToken> getAccessToken(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 人脸登录
     */
    @POST
    Observable<FaceLoginBean> loginFace(@Url String url, @Body RequestBody body);

    /**
     * 自定义
     */
    @POST
    Observable<ResponseBody> requestRaw(@Url String url, @Body Map<String, String> body);

    /**
     * 提现明细
     *
     * @param searchMap 查询条件Map
     * @return 提现明细
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel<WithdrawCashDetailBean>> getWithdrawDetails(@FieldMap Map<String, String> searchMap);

    /**
     * 运营数据
     *
     * @param searchMap 查询条件Map
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel<OperatingDataBean>> getOperatingData(@FieldMap Map<String, String> searchMap);

    /**
     * 对应进行中订单model
     *
     * @param map 订单查询条件
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel<IndentStatusEntity>> getOrderStatus(@FieldMap Map<String, String> map);

    /**
     * 刷新首页数据
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel<MainDataBean>> refreshMainData(@FieldMap Map<String, String> map);

    /**
     * acknowledgement
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel> acknowledgeAction(@FieldMap Map<String, String> map);

    /**
     * 提交司机操作结果——开始行程/到达站点/用户上车/开始计费/接单等
     *
     * @param map 操作结果集合
     * @return 提交结果
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel> submitAction(@FieldMap Map<String, String> map);

    /**
     * 司机实时定位——订阅消息
     *
     * @param map 定位信息集合
     * @return 提交结果/此时的订单状态
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel<String>> reportLocation(@FieldMap Map<String, String> map);

    /**
     * 司机点击抢单
     *
     * @param map 信息集合
     * @return 订单id/建议调起订单详情页面——status状态为已抢单
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel<OrderReceiveBean>> grabOrder(@FieldMap Map<String, String> map);

    /**
     * 无法抢单的原因
     *
     * @param map 信息集合
     * @return 原因文本
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel<String>> getVerifyText(@FieldMap Map<String, String> map);

    /**
     * 获取接单设置信息
     *
     * @param map 信息集合
     * @return 接单设置信息
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel<ReceiveSetBean>> getReceiveSettings(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel<FaceConfigBean>> getFaceConfig(@FieldMap Map<String, String> map);

    /**
     * Returns FinishOrderBean in the envelope; as a POST it is not retried by subscription logic
     * here, so repeating it means subscribing again.
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel<FinishOrderBean>> finishOrder(@FieldMap Map<String, String> map);

    /**
     * 获取订单详情
     *
     * @param map 信息集合
     * @return 订单详情
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel<OrderInfoBean>> getOrderDetail(@FieldMap Map<String, String> map);

    /**
     * 获取订单详情
     *
     * @param map 信息集合
     * @return 订单详情
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel<OrderInfoBean>> getOrderInfo(@FieldMap Map<String, String> map);

    /**
     * 获取我的余额信息
     *
     * @param map 信息集合
     * @return 余额信息
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel<MyBalanceBean>> getBalance(@FieldMap Map<String, String> map);

    /**
     * 获取银行信息
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel<BankBean>> getBankInfo(@FieldMap Map<String, String> map);


    /**
     * 获取我的微信信息
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel<WeChatInfoBean>> getWeChatInfo(@FieldMap Map<String, String> map);


    /**
     * 获取我的余额信息
     *
     * @param map 信息集合
     * @return 余额信息
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel<BalanceObviousBean>> getBalanceOverview(@FieldMap Map<String, String> map);


    /**
     * 获取我的邀请记录
     *
     * @param map 信息集合
     * @return 邀请记录
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel<InviteRecordBean>> getInviteRecords(@FieldMap Map<String, String> map);

    /**
     * 获取签退记录
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel<List<SignOutBean>>> getSignOutRecords(@FieldMap Map<String, String> map);

    /**
     * 提交签退/回程记录
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel> submitSignOut(@FieldMap Map<String, String> map);

    /**
     * 查看更新
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel<AppVersionInfoBean>> getAppVersion(@FieldMap Map<String, String> map);

    /**
     * 查询检测人脸的状态
     *
     * @return 未检测/检测成功/检测失败
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel<String>> queryFaceState(@FieldMap Map<String, String> map);

    /**
     * 查询滚动公告
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel<List<String>>> getNotices(@FieldMap Map<String, String> map);

    /**
     * Uses the same form POST to "/"; the reply is parsed into AccountDriverInfoBean, a separate
     * type from the AccountCarInfoBean that getAccountCarInfo returns.
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ResponseModel<AccountDriverInfoBean>> getDriverInfo(@FieldMap Map<String , String> map);
}
