/*
 * Gives the app one shared entry point to the driver backend. It is a lazily created singleton
 * whose methods take the caller's parameter map or request body and return the matching ApiService
 * call as an rx Observable. Nothing is sent until the caller subscribes. Most methods go through
 * one ApiService built once from RetrofitClient's main builder. registerFace, verifyFace,
 * getFaceList and uploadFaceImage instead create an upload-service instance on each call and
 * address absolute URLs. Every getInstance call reloads the session fields from the stored
 * UserInfo.
 */
package com.calridex.netcar.driver.api;

import com.calridex.netcar.driver.AppContext;
import com.calridex.netcar.driver.config.ServerConfig;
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
import com.calridex.netcar.driver.utils.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

import okhttp3.RequestBody;
import retrofit2.http.QueryMap;

public class RequestManager {

    /**
     * Static, so it is built once per process, on the first getInstance call. Later changes to
     * RetrofitClient's public builders do not reach this cached service.
     */
    private static ApiService apiService;

    /**
     * This and the fields below are overwritten by loadDefaults on every getInstance call, the
     * fixed values as well as the session values.
     */
    private String osType;

    private String appVersion;

    private String responseFormat;

    /**
     * Reassigned from AppContext prefs on each getInstance. The face methods read the face access
     * token from it when they are called, not when it is assigned.
     */
    private UserInfo userSession;

    private String driverId;

    private String accessToken;

    private String driverPhone;

    private int appVersionCode;

    private String cityCode;

    private static RequestManager instance = null;

    /**
     * Synchronized so two threads cannot both see null and create two instances. Unlike a plain
     * lazy singleton, it runs ensureInitialized on every call, so each call re-reads the session.
     * A caller that keeps the returned reference keeps the values from its last getInstance.
     */
    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        instance.ensureInitialized();
        return instance;
    }

    private void ensureInitialized() {
        // The null check keeps a single ApiService for the process; only the first call pays for
        // building Retrofit.
        if (apiService == null) {
            apiService = RetrofitClient.createApiService();
        }
        // Fetched on every call rather than once, so loadDefaults sees the session as it is stored
        // now.
        userSession = AppContext.getInstance().getPrefs();
        // Must come after the assignment above: loadDefaults dereferences userSession, which is
        // still null on the very first call until then.
        loadDefaults();
    }

    private void loadDefaults() {
        // The first three values are constants; the rest are copied from userSession at this
        // moment, not tracked afterwards.
        osType = "android";
        appVersion = "1.0";
        responseFormat = "json";
        driverId = userSession.getDriverId();
        accessToken = userSession.getAccessToken();
        driverPhone = userSession.getDriverPhone();
        appVersionCode = userSession.getAppVersionCode();
        cityCode = userSession.getCityCode();
    }

    /**
     * Like every method here, this forwards the caller's map unchanged; no parameters are added
     * from the session fields, so the map must already hold everything the endpoint needs.
     */
    public Observable<ResponseModel<AppVersionInfoBean>> checkAppVersion(Map<String,String> requestMap) {
        return apiService.getAppVersion(requestMap);
    }
    public Observable<ResponseModel<String>> getVerifyCode(Map<String,String> requestMap) {
        return apiService.verifyCode(requestMap);
    }
    public Observable<ResponseModel<LoginInfoBean>> login(Map<String,String> requestMap) {
        return apiService.login(requestMap);
    }
    public Observable<ResponseModel<List<SignOutBean>>> carSignIn(Map<String,String> requestMap) {
        return apiService.getSignOutRecords(requestMap);
    }
    /**
     * Calls the same ApiService method as checkListening, so the two differ only in what the
     * caller puts in requestMap.
     */
    public Observable<ResponseModel> postLogInfo(Map<String,String> requestMap) {
        return apiService.submitAction(requestMap);
    }
    public Observable<ResponseModel<String>> carSignOut(Map<String,String> requestMap) {
        return apiService.checkPhone(requestMap);
    }
    /**
     * Shares apiService.getOrderStatus with robOrder; both return an IndentStatusEntity.
     */
    public Observable<ResponseModel<IndentStatusEntity>> robSpecialLineOrder(Map<String,String> requestMap) {
        return apiService.getOrderStatus(requestMap);
    }
    /**
     * Calls the same ApiService method as confirmOrderStart with the map unchanged, so any
     * difference between arrival and start lies only in the caller's parameters.
     */
    public Observable<ResponseModel<String>> confirmOrderArrival(Map<String,String> requestMap) {
        return apiService.reportLocation(requestMap);
    }
    public Observable<ResponseModel<String>> confirmOrderStart(Map<String,String> requestMap) {
        return apiService.reportLocation(requestMap);
    }
    public Observable<ResponseModel<OrderReceiveBean>> getOrderReceiveSetInfo(Map<String,String> requestMap) {
        return apiService.grabOrder(requestMap);
    }
    public Observable<ResponseModel<ReceiveSetBean>> saveOrderReceiveSetInfo(Map<String,String> requestMap) {
        return apiService.getReceiveSettings(requestMap);
    }
    /**
     * getOrderInfo goes through apiService.getOrderDetail and getOrderDetail through
     * apiService.getOrderInfo; both yield an OrderInfoBean.
     */
    public Observable<ResponseModel<OrderInfoBean>> getOrderInfo(Map<String,String> requestMap) {
        return apiService.getOrderDetail(requestMap);
    }
    public Observable<ResponseModel<OrderInfoBean>> getOrderDetail(Map<String,String> requestMap) {
        return apiService.getOrderInfo(requestMap);
    }
    public Observable<ResponseModel<MyBalanceBean>> getMyBalance(Map<String,String> requestMap) {
        return apiService.getBalance(requestMap);
    }

    /**
     * Not the same call as withdrawDeposit, which goes through apiService.logout and returns an
     * untyped ResponseModel.
     */
    public Observable<ResponseModel<String>> withdrawCash(Map<String, String> requestMap) {
        return apiService.submitWithdraw(requestMap);
    }

    public Observable<ResponseModel<BalanceObviousBean>> getBalanceOverview(Map<String, String> requestMap) {
        return apiService.getBalanceOverview(requestMap);
    }

    public Observable<ResponseModel<WithdrawCashDetailBean>> getWithdrawDetail(Map<String, String> requestMap) {
        return apiService.getWithdrawDetails(requestMap);
    }

    public Observable<ResponseModel<OperatingDataBean>> getOperatingData(Map<String, String> requestMap) {
        return apiService.getOperatingData(requestMap);
    }

    public Observable<ResponseModel<List<MyBankBean>>> getBankCards(Map<String, String> requestMap) {
        return apiService.getBankCards(requestMap);
    }

    public Observable<ResponseModel<BankBean>> getBankInfo(Map<String, String> requestMap) {
        return apiService.getBankInfo(requestMap);
    }

    /**
     * Returns a raw ResponseModel, so any data in the response comes back untyped; the same holds
     * for unbindBankCard and withdrawDeposit.
     */
    public Observable<ResponseModel> bindBankCard(Map<String, String> requestMap) {
        return apiService.updateProfile(requestMap);
    }

    public Observable<ResponseModel> unbindBankCard(Map<String, String> requestMap) {
        return apiService.updateSettings(requestMap);
    }

    public Observable<ResponseModel> withdrawDeposit(Map<String, String> requestMap) {
        return apiService.logout(requestMap);
    }

    public Observable<ResponseModel<FinishOrderBean>> finishOrder(Map<String, String> requestMap) {
        return apiService.finishOrder(requestMap);
    }

    /**
     * The response data is a plain list of strings.
     */
    public Observable<ResponseModel<List<String>>> getCancelReasons(Map<String, String> requestMap) {
        return apiService.getNotices(requestMap);
    }

    public Observable<ResponseModel<String>> cancelOrder(Map<String, String> requestMap) {
        return apiService.getVerifyText(requestMap);
    }

    public Observable<ResponseModel<AccountCarInfoBean>> getCarInfo(Map<String, String> requestMap) {
        return apiService.getAccountCarInfo(requestMap);
    }

    public Observable<ResponseModel<AccountDriverInfoBean>> getDriverInfo(Map<String, String> requestMap) {
        return apiService.getDriverInfo(requestMap);
    }

    /**
     * The response data maps string keys to ProtocolBean values, so callers look protocols up by
     * key, not by position.
     */
    public Observable<ResponseModel<HashMap<String,ProtocolBean>>> getProtocols(Map<String, String> requestMap) {
        return apiService.getProtocols(requestMap);
    }

    public Observable<ResponseModel<RegisterBean>> registerDriver(Map<String, String> requestMap) {
        return apiService.register(requestMap);
    }

    /**
     * Shares apiService.confirmStatus with saveNetCarInfo and postImagePath; all three return a
     * String result.
     */
    public Observable<ResponseModel<String>> saveNetCarDriverInfo(Map<String, String> requestMap) {
        return apiService.confirmStatus(requestMap);
    }

    public Observable<ResponseModel<String>> saveNetCarInfo(Map<String, String> requestMap) {
        return apiService.confirmStatus(requestMap);
    }

    /**
     * Shares apiService.cancelRequest with logoutOff.
     */
    public Observable<ResponseModel<String>> saveTaxiDriverInfo(Map<String, String> requestMap) {
        return apiService.cancelRequest(requestMap);
    }

    /**
     * Goes through apiService.submitFeedback; this class's own submitFeedback method uses
     * apiService.postOrderAction instead.
     */
    public Observable<ResponseModel<String>> saveTaxiInfo(Map<String, String> requestMap) {
        return apiService.submitFeedback(requestMap);
    }

    /**
     * The caller chooses the endpoint URL and supplies both the text parameters and the
     * RequestBody parts. All three are passed on unchanged through the main ApiService, with its
     * 15-second timeouts.
     */
    public Observable<ResponseModel<ImageBean>> uploadImage(String url, Map<String, String> requestMap,Map<String, RequestBody> photos) {
        return apiService.uploadImage(url,requestMap,photos);
    }

    /**
     * Shares apiService.changeState with logout.
     */
    public Observable<ResponseModel<String>> getPayStatus(Map<String, String> requestMap) {
        return apiService.changeState(requestMap);
    }

    public Observable<ResponseModel<PayBean>> getQrCodeUrl(Map<String, String> requestMap) {
        return apiService.getPayInfo(requestMap);
    }

    public Observable<ResponseModel<List<IntercityBean>>> getIntercityRoutes(Map<String, String> requestMap) {
        return apiService.getIntercityList(requestMap);
    }

    public Observable<ResponseModel<IntercityOrderInfo>> getIntercityOrderInfo(Map<String, String> requestMap) {
        return apiService.getIntercityOrder(requestMap);
    }

    public Observable<ResponseModel<List<IntercityOrderTripStatusBean>>> getIntercityTripStatus(Map<String, String> requestMap) {
        return apiService.getIntercityTripStatus(requestMap);
    }

    public Observable<ResponseModel<RegisterStatusBean>> getRegisterStatus(Map<String, String> requestMap) {
        return apiService.getRegisterStatus(requestMap);
    }

    public Observable<ResponseModel<XcxInfo>> getXcxInfo(Map<String, String> requestMap) {
        return apiService.getXcxInfo(requestMap);
    }

    /**
     * Same ApiService call as postLogInfo.
     */
    public Observable<ResponseModel> checkListening(Map<String, String> requestMap) {
        return apiService.submitAction(requestMap);
    }

    /**
     * getAllSpecialFlowOrders also returns a MainDataBean, but through apiService.refreshMainData.
     */
    public Observable<ResponseModel<MainDataBean>> getMainData(Map<String, String> requestMap) {
        return apiService.getMainData(requestMap);
    }

    public Observable<ResponseModel<SpecialLineOrderBean>> getSpecialLineOrder(Map<String, String> requestMap) {
        return apiService.getSpecialLineOrder(requestMap);
    }

    public Observable<ResponseModel<SpecialOrderInfo>> getSpecialOrderInfo(Map<String, String> requestMap) {
        return apiService.getSpecialOrderInfo(requestMap);
    }

    public Observable<ResponseModel> rejectSpecialLineOrder(Map<String, String> requestMap) {
        return apiService.postSpecialOrderAction(requestMap);
    }

    public Observable<ResponseModel> submitFeedback(Map<String, String> requestMap) {
        return apiService.postOrderAction(requestMap);
    }

    public Observable<ResponseModel<MessageInfo>> getMessageInfo(Map<String, String> requestMap) {
        return apiService.getMessageInfo(requestMap);
    }

    public Observable<ResponseModel> deleteMessage(Map<String, String> requestMap) {
        return apiService.postMessageAction(requestMap);
    }
    /**
     * getPendingSpecialOrders returns the same list type through apiService.getSpecialLineListAlt.
     */
    public Observable<ResponseModel<List<SpecialLineOrderBean1>>> getSpecialLineOrders(Map<String, String> requestMap) {
        return apiService.getSpecialLineList(requestMap);
    }

    public Observable<ResponseModel<List<SpecialLineOrderBean1>>> getPendingSpecialOrders(Map<String, String> requestMap) {
        return apiService.getSpecialLineListAlt(requestMap);
    }

    public Observable<ResponseModel> addToTrip(Map<String, String> requestMap) {
        return apiService.postSettingAction(requestMap);
    }

    public Observable<ResponseModel> removeOrderFromTrip(Map<String, String> requestMap) {
        return apiService.postProfileAction(requestMap);
    }

    public Observable<ResponseModel<MainDataBean>> getAllSpecialFlowOrders(Map<String, String> requestMap) {
        return apiService.refreshMainData(requestMap);
    }

    public Observable<ResponseModel> rejectOrder(Map<String, String> requestMap) {
        return apiService.acknowledgeAction(requestMap);
    }

    public Observable<ResponseModel<ShareBean>> getShareInfo(Map<String, String> requestMap) {
        return apiService.getShareInfo(requestMap);
    }

    public Observable<ResponseModel<FaceConfigBean>> getFaceConfig(Map<String, String> requestMap) {
        return apiService.getFaceConfig(requestMap);
    }

    /**
     * Targets an absolute URL on ServerConfig.FACE_API_URL through the main ApiService. Its
     * response is an AccessToken, not wrapped in ResponseModel.
     */
    public Observable<AccessToken> requestAccessToken(Map<String, String> requestMap) {
        return apiService.getAccessToken(ServerConfig.FACE_API_URL + "/oauth/2.0/token",requestMap);
    }

    public Observable<FaceRegisterBean> registerFace(RequestBody body) {
        // The token is read from userSession when this runs, not taken from requestAccessToken's
        // result, so it must already be stored there. Each call builds a new upload ApiService.
        return RetrofitClient.createUploadService().registerFace(ServerConfig.FACE_API_URL + "/rest/2.0/face/v3/faceset/user/add?access_token="+userSession.getFaceAccessToken(),body);
    }
    public Observable<FaceLoginBean> verifyFace(RequestBody body) {
        // Built the same way as registerFace, with the search path and the token stored at call
        // time.
        return RetrofitClient.createUploadService().loginFace(ServerConfig.FACE_API_URL + "/rest/2.0/face/v3/search?access_token="+userSession.getFaceAccessToken(),body);
    }

    public Observable<FaceImageListBean> getFaceList(RequestBody body) {
        // Same construction as registerFace, using the face-list path.
        return RetrofitClient.createUploadService().fetchFaceImages(ServerConfig.FACE_API_URL + "/rest/2.0/face/v3/faceset/face/getlist?access_token="+userSession.getFaceAccessToken(),body);
    }

    /**
     * Goes to ServerConfig.UPLOAD_URL instead of ServerConfig.BASE_URL, through the upload service. The map
     * is forwarded as given.
     */
    public Observable<ResponseModel<ImageBean>> uploadFaceImage(@QueryMap Map<String,String> map) {
        return RetrofitClient.createUploadService().uploadImageForm(ServerConfig.UPLOAD_URL,map);
    }

    /**
     * Shares apiService.queryFaceState with saveFaceImage.
     */
    public Observable<ResponseModel<String>> getSmsCaptcha(@QueryMap Map<String,String> map) {
        return apiService.queryFaceState(map);
    }
    public Observable<ResponseModel<WeChatInfoBean>> getWeChatInfo(Map<String, String> requestMap) {
        return apiService.getWeChatInfo(requestMap);
    }

    public Observable<ResponseModel<InviteRecordBean>> getInviteRecords(Map<String, String> requestMap) {
        return apiService.getInviteRecords(requestMap);
    }

    /**
     * Same endpoint as robSpecialLineOrder.
     */
    public Observable<ResponseModel<IndentStatusEntity>> robOrder(Map<String, String> requestMap) {
        return apiService.getOrderStatus(requestMap);
    }

    /**
     * Same endpoint as getPayStatus.
     */
    public Observable<ResponseModel<String>> logout(Map<String, String> requestMap) {
        return apiService.changeState(requestMap);
    }

    /**
     * Same endpoint as saveTaxiDriverInfo.
     */
    public Observable<ResponseModel<String>> logoutOff(Map<String, String> requestMap) {
        return apiService.cancelRequest(requestMap);
    }

    /**
     * Returns a raw ResponseModel through apiService.updateStatus.
     */
    public Observable<ResponseModel> whetherWithdraw(Map<String, String> requestMap) {
        return apiService.updateStatus(requestMap);
    }

    /**
     * Third user of apiService.confirmStatus, after saveNetCarDriverInfo and saveNetCarInfo.
     */
    public Observable<ResponseModel<String>> postImagePath(Map<String, String> requestMap) {
        return apiService.confirmStatus(requestMap);
    }

    /**
     * Same endpoint as getSmsCaptcha.
     */
    public Observable<ResponseModel<String>> saveFaceImage(Map<String, String> requestMap) {
        return apiService.queryFaceState(requestMap);
    }
}
