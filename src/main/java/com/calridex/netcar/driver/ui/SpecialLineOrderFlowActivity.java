/*
 * Drives the driver's screen for a set of orders with carBusn 2. It shows them in a horizontal
 * strip and as markers on an AMap map, and moves the selected order through pickup, trip, payment
 * and completion with a swipe button. initData asks the presenter for the orders, and the results
 * come back later through tag-named calls to onResult, showError and showMessage; trip-status
 * results reach updateTripState, which sets the title, the button text and passengerStatus.
 * Broadcasts arrive in MyOrderReceiver and are passed as numbered messages to ActivityHandler,
 * while RxBus events from other screens replace or reselect the current order. currentOrder,
 * passengerStatus, the coordinates and the prefs in userSession are shared by all these paths, and
 * most of them assume a loaded currentOrder.
 */
package com.calridex.netcar.driver.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.calridex.netcar.driver.AppComponent;
import com.calridex.netcar.driver.AppContext;
import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.adapter.IntercityOrderTopAdapter;
import com.calridex.netcar.driver.bus.Event;
import com.calridex.netcar.driver.bus.RxBus;
import com.calridex.netcar.driver.customview.LoadingView;
import com.calridex.netcar.driver.customview.PayQrCodeDialog;
import com.calridex.netcar.driver.mvp.callback.ResultCallbacks;
import com.calridex.netcar.driver.mvp.di.DaggerMainActivityComponent;
import com.calridex.netcar.driver.mvp.model.IndentStatusEntity;
import com.calridex.netcar.driver.mvp.model.IntentOneBean;
import com.calridex.netcar.driver.mvp.model.IntercityOrderTripStatusBean;
import com.calridex.netcar.driver.mvp.model.MainDataBean;
import com.calridex.netcar.driver.mvp.model.PassengerCancleOrderBean;
import com.calridex.netcar.driver.mvp.model.PayBean;
import com.calridex.netcar.driver.mvp.model.QXBean;
import com.calridex.netcar.driver.mvp.model.SQianBean;
import com.calridex.netcar.driver.mvp.model.SpecialLineOrderBean1;
import com.calridex.netcar.driver.mvp.model.WeChatInfoBean;
import com.calridex.netcar.driver.mvp.module.PresenterModule;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;
import com.calridex.netcar.driver.service.DriverService;
import com.calridex.netcar.driver.utils.DeviceUtils;
import com.calridex.netcar.driver.utils.LocationCache;
import com.calridex.netcar.driver.utils.MoneyUtils;
import com.calridex.netcar.driver.utils.RequestParams;
import com.calridex.netcar.driver.utils.SignUtils;
import com.calridex.netcar.driver.utils.TimeUtils;
import com.calridex.netcar.driver.utils.UserInfo;
import com.calridex.netcar.driver.wxapi.WXPayEntryActivity;
import com.ebanx.swipebtn.OnStateChangeListener;
import com.ebanx.swipebtn.SwipeButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;
import com.takusemba.multisnaprecyclerview.MultiSnapRecyclerView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import java.io.StringReader;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The presenter reports back through the two onResult overloads, keyed by a tag string per
 * request.
 */
public class SpecialLineOrderFlowActivity extends BaseActivity implements View.OnClickListener, ResultCallbacks.ItemCallback {

    @BindView(R.id.map)
    MapView map;
    /**
     * Both fields are filled from DriverService.getInstance() in initData. tripService is handed
     * to reportTripStart, and networkChecker only answers isConnected before the start slide.
     */
    private  DriverService tripService;
    private DriverService networkChecker;


    private int driverIcu;
    /**
     * 0 stands for "no fix yet": the start slide and the start broadcast both refuse to act while
     * either coordinate is 0. Location broadcasts and onResume refresh the pair.
     */
    private double latitude=0;
    private double longitude=0;
    /**
     * Filled by the "OrderFlowActivity" result; the phone button dials it in preference to the
     * passenger phone kept in userSession.
     */
    private String contactPhone;
    /**
     * Index of the chosen order in the adapter's list; refreshMarkers gives the marker at this
     * index the highlighted icon.
     */
    private int selectedIndex;

    /**
     * Raw JSON from the latest payment broadcast, stored here because message 105 carries no data
     * of its own.
     */
    private String shouqianInfo;
    private UiSettings uiSettings;
    private AMap aMap=null;
    private Marker currentMarker;
    private LocationCache locationCache;
    private IntercityOrderTopAdapter orderAdapter;
    private LatLonPoint driverLatLonPoint;
    private LatLonPoint startLatLonPoint;
    private LatLonPoint endLatLonPoint;
    private NaviLatLng driverNaviLatLng;
    private NaviLatLng startNaviLatLng;
    private NaviLatLng endNaviLatLng;
    private UserInfo userSession;
    @BindView(R.id.total_per_count)
    TextView totalPerCount;
    @BindView(R.id.line_name_tv)
    TextView lineNameTv;
    @BindView(R.id.down_up_image)
    ImageView downUpImage;
    @BindView(R.id.multi_snap_recyclerview)
    MultiSnapRecyclerView multiSnapRecyclerview;
    @BindView(R.id.item_order_time_text)
    TextView itemOrderTimeText;
    @BindView(R.id.how_many_people)
    TextView howManyPeople;
    @BindView(R.id.item_order_time)
    LinearLayout itemOrderTime;
    @BindView(R.id.item_order_start_text)
    TextView itemOrderStartText;
    @BindView(R.id.item_order_start)
    LinearLayout itemOrderStart;
    @BindView(R.id.item_order_end_text)
    TextView itemOrderEndText;
    @BindView(R.id.item_order_end)
    LinearLayout itemOrderEnd;
    @BindView(R.id.single_money)
    TextView singleMoney;
    @BindView(R.id.pay_status)
    TextView payStatus;
    @BindView(R.id.phone)
    ImageView phone;
    @BindView(R.id.phone_re)
    RelativeLayout phoneRe;
    @BindView(R.id.navigation)
    ImageView navigation;
    @BindView(R.id.navigation_re)
    RelativeLayout navigationRe;
    @BindView(R.id.remove)
    ImageView remove;
    @BindView(R.id.remove_order)
    RelativeLayout removeOrder;
    @BindView(R.id.lx_lin)
    LinearLayout lxLin;
    @BindView(R.id.line)
    LinearLayout line;
    @BindView(R.id.finish_order_btn)
    SwipeButton finishOrderBtn;
    @BindView(R.id.intercity_bottom_lin)
    LinearLayout intercityBottomLin;
    @BindView(R.id.comment_tv)
    TextView commentTv;
    @BindView(R.id.comment_lin)
    LinearLayout commentLin;
    /**
     * Holds the activity only weakly; it is registered in initData and unregistered in onDestroy.
     */
    private MyOrderReceiver orderReceiver=new MyOrderReceiver(this);
    /**
     * Collects the RxBus subscription made in initView so onDestroy can end it.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();;
    private boolean tripStarted=false;//是否开始行程
    /**
     * Selects what the swipe button does. "start_passenters" reports the trip start,
     * "over_passenters" ends the trip or asks for payment, and "no_pay" makes the slide do
     * nothing. The navigation button also picks its destination from this value.
     */
    private String passengerStatus="start_passenters";
    /**
     * Never reassigned in this class, so the trip start always reports this distance.
     */
    private String tripDistance="0.0";
    // Taken when the screen opens: the start slide reports the gap from it as the wait time.
    private String baseTimeText=TimeUtils.currentSeconds();
    /**
     * Seconds strings from TimeUtils.currentSeconds; the slide parses them with Integer.valueOf to
     * compute the waiting time.
     */
    private String startTimeText="0";
    private int startTimeSeconds=0;
    private int baseTimeSeconds=0;
    private String endTimeText="0";
    /**
     * Sent by endTrip as drivertime, so it must be set before endTrip is called on the paid-slide
     * path.
     */
    private int durationSeconds=0;//行程持续时间，以秒计
    private Gson gson=new Gson();
    /**
     * Remembers whether the detail panel (line) is hidden, so a status refresh of a paid order
     * keeps the driver's choice.
     */
    private boolean bottomPanelCollapsed=false;//底部面板是否折叠
    private MainDataBean.OrderListBean currentOrder;
    /**
     * Read back from prefs on every endTrip; the values here only carry the parsed numbers into
     * the minute calculation.
     */
    private double transferStartTime=0;//转场开始时间
    private double transferEndTime=0;//结束时间
    private LoadingView weChatDialog;
    /**
     * The method chosen in the QR dialog. Message 105 ends the trip only when it is "0" or "1", so
     * a payment push with no choice made does nothing.
     */
    private String payType;
    private PayQrCodeDialog qrCodeDialog;
    private LatLngBounds mapBounds;
    /**
     * Created on first use and reused, so each new pushed order rewrites the same dialog views.
     */
    private LoadingView robOrderDialog;
    /**
     * Gets the carBusn 2 orders of each order-list result; it is never cleared, so a repeated
     * result would append duplicates.
     */
    private List<MainDataBean.OrderListBean> specialOrders=new ArrayList<>();
    /**
     * Last order received by broadcast; the rob dialog and its buttons read it when they run, not
     * when they were set up.
     */
    private IntentOneBean pendingOrder;
    /**
     * Kept so a new countdown or onDestroy can stop the previous one before it dismisses the
     * dialog.
     */
    private Disposable countdownDisposable;
    /**
     * Filled by initComponent's inject call; initData calls it directly, so it must be set by
     * then.
     */
    public DriverOrderPresenter presenter;
    @Override
    protected void initData(Bundle savedInstanceState) {
        userSession=AppContext.getInstance().getPrefs();
        locationCache=AppContext.getInstance().getLocationHelper();
        // parseDouble throws on a null or non-numeric string, so the location cache must already
        // hold text coordinates, at least "0".
        latitude=Double.parseDouble(locationCache.getLatitude());
        longitude=Double.parseDouble(locationCache.getLongitude());

        orderAdapter=new IntercityOrderTopAdapter(activity);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(SpecialLineOrderFlowActivity.this, LinearLayoutManager.HORIZONTAL, false);
        multiSnapRecyclerview.setLayoutManager(linearLayoutManager);
        multiSnapRecyclerview.setAdapter(orderAdapter);

        driverIcu=userSession.getIcu();

        tripService=DriverService.getInstance();
        networkChecker=DriverService.getInstance();

        // Written to the shared session before the request params are built from that session.
        userSession.setServiceType("1");

        // Asynchronous: the orders come back in onResult under "getAllSpecialFlowOrder", which
        // then sets currentOrder and draws the markers.
        presenter.getAllSpecialFlowOrder(RequestParams.buildSpecialFlowOrderParams(activity,userSession));

        initMap(savedInstanceState);

        //注册广播接收器
        IntentFilter filter = new IntentFilter();
        // Every action added here has its own branch in MyOrderReceiver.onReceive; an action
        // missing from the filter never reaches it.
        filter.addAction("com.calridex.netcar.driver.receiveOrder");
        filter.addAction("location_in_background");
        filter.addAction("com.calridex.netcar.driver.ksPassenters");
        filter.addAction("com.calridex.netcar.driver.cancleOrder");
        filter.addAction("com.calridex.netcar.driver.exited");
        filter.addAction("com.calridex.netcar.driver.shouqian");
        // Not exported (from Android 13), or only from senders holding the app's signature
        // permission, so other apps can't deliver these actions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(orderReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(orderReceiver, filter, "com.calridex.netcar.driver.permission.INTERNAL_BROADCAST", null);
        }

        // The adapter's extra "add" item opens SpacialLinOrderActivity1 to take more orders; any
        // other tap makes that order current.
        orderAdapter.setOnOrderItemClickListener(new IntercityOrderTopAdapter.OnOrderItemClickListener() {
            @Override
            public void onItemClick(int position, MainDataBean.OrderListBean orderBean) {
                if(orderBean.isAddImage()){
                    Intent intent=new Intent(activity,SpacialLinOrderActivity1.class);
                    intent.putExtra("from_activity","SpecialLineOrderFlowActivity");
                    startActivity(intent);
                }else {
                    // Order matters: the points and currentOrder must be set before the status
                    // request, whose result runs updateTripState on currentOrder.
                    selectedIndex=position;
                    updateOrderPoints(orderBean);
                    currentOrder=orderBean;
                    requestTripStatus(currentOrder.getOrderId());
                }
            }
        });

        // All five views share the single onClick switch keyed by view id.
        phoneRe.setOnClickListener(this);
        navigationRe.setOnClickListener(this);
        downUpImage.setOnClickListener(this);
        line.setOnClickListener(this);
        removeOrder.setOnClickListener(this);

        // Built once and reused each time an unpaid trip is ended.
        qrCodeDialog = new PayQrCodeDialog(activity, R.style.BaseDialog, R.layout.pay_qr_code_dialog_layout1);



    }

    /**
     * MapView needs onCreate with the saved state before getMap; the other lifecycle calls are
     * forwarded in onResume, onPause, onSaveInstanceState and onDestroy.
     */
    private void initMap(Bundle savedInstanceState) {
        map.onCreate(savedInstanceState);
        // Guard so a second call keeps the map object it already has.
        if(aMap == null){
            aMap = map.getMap();
        }
        uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        //设置为实时路况
        aMap.setTrafficEnabled(true);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(false);// 是否可触发定位并显示定位层
        // Follow mode is set, but the location layer is off, so the driver marker comes only from
        // refreshMarkers.
        aMap.setMyLocationType(AMap.LOCATION_TYPE_MAP_FOLLOW);



    }

    /**
     * Builds the driver, pickup and drop-off points in both forms. The NaviLatLng set feeds the
     * navigation button, and the driver's one is refreshed only here, not by location broadcasts.
     * A null order throws.
     */
    private void updateOrderPoints(MainDataBean.OrderListBean orderListBean) {
        //司机位置
        driverLatLonPoint=new LatLonPoint(latitude,longitude);
        driverNaviLatLng=new NaviLatLng(latitude,longitude);
        startLatLonPoint=new LatLonPoint(orderListBean.getOrderStartLat(),orderListBean.getOrderStartLng());
        endLatLonPoint=new LatLonPoint(orderListBean.getOrderEndLat(),orderListBean.getOrderEndLng());
        startNaviLatLng=new NaviLatLng(orderListBean.getOrderStartLat(),orderListBean.getOrderStartLng());
        endNaviLatLng=new NaviLatLng(orderListBean.getOrderEndLat(),orderListBean.getOrderEndLng());
    }


    /**
     * Applies a trip status from the server to the screen: 0 means going to the pickup and 1 means
     * on the trip. For an unpaid order, 2 means delivered but not paid. It rebinds the order panel
     * and installs a fresh swipe listener. For example, an unpaid order with status 2 ends with
     * passengerStatus "no_pay" and the contact row lxLin hidden.
     */
    private void updateTripState(int tripStatus){
        switch (tripStatus){
            case 0:
                setTitle2("去接乘客");
                passengerStatus="start_passenters";
                finishOrderBtn.setText("乘客已上车开始行程");
                break;
            case 1:
                tripStarted=true;
                setTitle2("行程中");
                passengerStatus="over_passenters";
                finishOrderBtn.setText("结束行程");
                removeOrder.setVisibility(View.GONE);
                break;

        }

        // The passenger total is taken over the adapter's list, not only from this order, and is
        // shown in both the panel and the header.
        int count=orderAdapter.getPassengerCount();
        presenter.bindOrderListItem(currentOrder, lineNameTv, singleMoney, payStatus, howManyPeople, itemOrderTimeText, itemOrderStartText, itemOrderEndText,count);

        totalPerCount.setText("总"+count+"人");

        // Hides the comment row for a null or empty comment, so an earlier order's comment cannot
        // stay visible.
        if(currentOrder.getComment()==null || currentOrder.getComment().equals("")){
            commentLin.setVisibility(View.GONE);
        }else {
            commentLin.setVisibility(View.VISIBLE);
            commentTv.setText(currentOrder.getComment());
        }

        if (this.currentOrder.getOrderTime() != null) {
            // Keeps the first 16 characters; an order time shorter than that throws
            // StringIndexOutOfBoundsException.
            String substring = this.currentOrder.getOrderTime().substring(0, 16);
            itemOrderTimeText.setText(substring);
        }
        // Re-enabled on every status refresh, which undoes any disabling left over from the
        // previous order.
        finishOrderBtn.setClickable(true);
        finishOrderBtn.setEnabled(true);
        // Replaces the previous listener. It reads passengerStatus and currentOrder when the slide
        // happens, so later broadcasts and selections change what a slide does.
        finishOrderBtn.setOnStateChangeListener(new OnStateChangeListener() {
            @Override
            public void onStateChange(boolean active) {
                // Only the switch to active acts; toggling the button back to inactive in code
                // also fires this with false and is ignored.
                if(active){
                    if(passengerStatus.equals("start_passenters")){
                        if(networkChecker.isConnected()){
                            // With no location fix the slide does nothing, and no message is
                            // shown.
                            if(latitude != 0 && longitude != 0){
                                // The loading view stays up until the start broadcast arrives in
                                // MyOrderReceiver, which hides it.
                                showLoadingView();
                                // Waiting time is the gap from opening the screen to the slide.
                                // For example, base 1000 and start 1180 send "180". The start
                                // stamp also goes to prefs so the end slide can measure the trip
                                // even after the screen was reopened.
                                startTimeText = TimeUtils.currentSeconds();
                                startTimeSeconds=Integer.valueOf(startTimeText);
                                userSession.setStartTime(startTimeSeconds);
                                baseTimeSeconds=Integer.valueOf(baseTimeText);
                                int realStartTime=startTimeSeconds-baseTimeSeconds;
                                String realStartTimeStr = "" + realStartTime;
                                presenter.reportTripStart(realStartTimeStr,tripDistance,currentOrder,tripService,latitude,longitude);
                            }
                        }else {
                            showToast(activity, "网络异常，请重连网络");
                        }
                    }else if(passengerStatus.equals("over_passenters")){
                        // Paid orders end at once. For example, a stored start of 5000 and an end
                        // of 5900 give 900 seconds as drivertime.
                        if(currentOrder.getPayStatus()==1){//已支付
                            endTimeText=TimeUtils.currentSeconds();
                            int endTimeSeconds=Integer.valueOf(endTimeText);
                            // The start slide's stamp, kept in the prefs for a reopened screen.
                            durationSeconds=endTimeSeconds-userSession.getStartTime();
                            endTrip("0");
                        }else {//支付状态为未支付
                            // The button is put back to inactive so the driver can slide again
                            // once payment has been made.
                            if(finishOrderBtn.isActive()){
                                finishOrderBtn.toggleState();
                            }
                            String speechText="乘客已送达，请提醒乘客付款";
                            // The shared listener ignores every callback, so the spoken prompt
                            // runs independently of the dialog shown next.
                            AppContext.getSynthesizer().startSpeaking(speechText, speechListener3);
                            qrCodeDialog.showDialog();
                            // A new listener is set on every unpaid slide and replaces the
                            // previous one on the reused dialog.
                            qrCodeDialog.setOnQrPayListener(new PayQrCodeDialog.OnQrPayListener() {
                                @Override
                                public void onPaySelected(String payType1) {
                                    payType=payType1;
                                    // "3" requests WeChat pay details, which onResult
                                    // "getWeChatInfo" turns into WXPayEntryActivity. "0" and "1"
                                    // request a QR code URL, which "getQRCodeUrl" shows. Any other
                                    // value only closes the dialog.
                                    if(payType.equals("3")){
                                        String priceStr = "" + currentOrder.getPreMoney();
                                        presenter.getWeChatInfo(RequestParams.buildPayInfoParams(activity,currentOrder.getOrderId(),priceStr));
                                    }else if(payType.equals("0") || payType.equals("1")){
                                        presenter.getQrCodeUrl(RequestParams.buildQrCodePayParams("4",activity,userSession,payType1,currentOrder.getOrderId(),MoneyUtils.formatAmount(currentOrder.getPreMoney())));
                                    }
                                    qrCodeDialog.dismiss();
                                }
                            });
                        }

                    }
                }
            }
        });

        // An unpaid order always re-expands the panel. Its status is applied again here so that
        // status 2 can switch to the payment state, which the first switch does not handle.
        if(currentOrder.getPayStatus() == 0){//未支付
            line.setVisibility(View.VISIBLE);
            bottomPanelCollapsed=false;
            downUpImage.setImageResource(R.drawable.downarrow);//向下收缩
            if(tripStatus == 2){//若行程已经结束，则显示为付款状态
                setTitle2("已送达");
                finishOrderBtn.setText("乘客已送达");
                passengerStatus="no_pay";
                lxLin.setVisibility(View.GONE);
            }else {
                lxLin.setVisibility(View.VISIBLE);
                switch (tripStatus){
                    case 0:
                        setTitle2("去接乘客");
                        passengerStatus="start_passenters";
                        finishOrderBtn.setText("乘客已上车开始行程");
                        break;
                    case 1:
                        tripStarted=true;
                        setTitle2("行程中");
                        passengerStatus="over_passenters";
                        finishOrderBtn.setText("结束行程");
                        removeOrder.setVisibility(View.GONE);
                        break;

                }
            }

        }else {//已支付
            // For a paid order the panel keeps its current collapsed or expanded state, and only
            // the icon and visibility are synced to it.
            if(bottomPanelCollapsed){//收起
                bottomPanelCollapsed=true;
                downUpImage.setImageResource(R.drawable.up_icon);//向上收缩
                line.setVisibility(View.GONE);
            }else {
                bottomPanelCollapsed=false;
                downUpImage.setImageResource(R.drawable.downarrow);//向下收缩
                line.setVisibility(View.VISIBLE);
                lxLin.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onClick(View view) {
        // The ids handled here are the ones given this listener in initData; other ids fall
        // through untouched.
        switch (view.getId()) {
            case R.id.down_up_image:
                // Flips the panel; the arrow icon always shows the direction the next tap will
                // move it.
                if(bottomPanelCollapsed){//向下收缩
                    bottomPanelCollapsed=false;
                    downUpImage.setImageResource(R.drawable.downarrow);
                    line.setVisibility(View.VISIBLE);
                }else {//向上收缩
                    bottomPanelCollapsed=true;
                    downUpImage.setImageResource(R.drawable.up_icon);
                    line.setVisibility(View.GONE);
                }
                break;
            case R.id.remove_order:
                // Asks the server to drop the current order from the trip; success arrives as
                // "deleteFlow" and moves on to the next order.
                presenter.deleteFlow(RequestParams.buildRemoveOrderParams(userSession,activity,currentOrder.getTripId(),currentOrder.getOrderId()));
                break;
            case R.id.phone_re:
                // Dials the number reported for the order when known, otherwise the passenger
                // phone from prefs. With neither, the tap does nothing. ACTION_DIAL only opens the
                // dialer, so no call permission is needed.
                if (this.contactPhone != null) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contactPhone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }else if(userSession.getPassengerPhone() != null){
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + userSession.getPassengerPhone()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

                break;
            case R.id.navigation_re:
                // The start is the driver point from the last updateOrderPoints, not the newest
                // fix. The end is the pickup before the trip and the drop-off during it; in
                // "no_pay" no screen opens.
                Intent intent = new Intent(this, SelectNativeLineActivity.class);
                intent.putExtra("start", driverNaviLatLng);
                if(passengerStatus.equals("start_passenters")){//去接乘客
                    intent.putExtra("end", startNaviLatLng);
                    startActivity(intent);
                }else if(passengerStatus.equals("over_passenters")){//结束行程
                    intent.putExtra("end", endNaviLatLng);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 获取行程状态
     */
    private void requestTripStatus(String orderId) {
        // params is one shared map that endTrip also fills, so it is cleared first to drop any
        // keys left from the other request.
        params.clear();
        params.put("appKey","android");
        params.put("v","1.0");
        params.put("deviceId", DeviceUtils.getDeviceId(activity));
        params.put("tokenId",userSession.getTokenId());
        params.put("driverId",userSession.getDriverId());
        params.put("icu", "" + userSession.getIcu());
        params.put("carId",userSession.getCarId());
        params.put("method","order.getTripStatusByOrderId");
        params.put("orderId",orderId);
        // The signature covers every entry put so far, so it must be computed after all the others
        // and added last.
        String sign=SignUtils.sign(params, RequestParams.SIGN_KEY);
        params.put("sign",sign);

        // The result comes back as "getTripStatusByOrder" and drives updateTripState for
        // currentOrder.
        presenter.getTripStatus(params);
    }


    /**
     * Sends the end-of-trip request for currentOrder, so callers set currentOrder to the order
     * being ended first. Every call shown passes "0" as payFlag. Success arrives as "finishOrder",
     * and the "finishOrder_0009" string result is also treated as ended.
     */
    private void endTrip(String payFlag) {

        params.clear();
        params.put("appKey","android");
        params.put("v","1.0");

        // Empty prefs strings count as 0, which avoids parseDouble failing on an empty string.
        if(userSession.getTransferStartTime().equals("")){
            transferStartTime=0;
        }else {
            transferStartTime=Double.parseDouble(userSession.getTransferStartTime());
        }
        if(userSession.getTransferEndTime().equals("")){
            transferEndTime=0;
        }else {
            transferEndTime=Double.parseDouble(userSession.getTransferEndTime());
        }
        // Transfer time is sent in whole minutes, truncated. For example, start 1000 and end 1150
        // give 2.5, so "2" is sent. An end earlier than the start sends "0".
        if(transferEndTime >= transferStartTime){
            double transferTimeD=(transferEndTime-transferStartTime)/60.0;
            int transferTimeI=(int)transferTimeD;
            params.put("transferTime",""+transferTimeI);
        }else {
            params.put("transferTime","0");
        }
        params.put("transferMile", "");
        params.put("deviceId", DeviceUtils.getDeviceId(activity));
        params.put("tokenId",userSession.getTokenId());
        params.put("driverId",userSession.getDriverId());
        params.put("icu", "" + userSession.getIcu());
        params.put("carId",userSession.getCarId());
        params.put("orderId", currentOrder.getOrderId());
        params.put("passId",currentOrder.getPassId());
        params.put("tripEndLng", "" + longitude);
        params.put("tripId", currentOrder.getTripId());
        params.put("tripEndLag", "" + latitude);
        params.put("drivertime", "" + durationSeconds);
        params.put("actualDistance", "0");
        params.put("optionType", "5");

        params.put("payFlag", payFlag);
        params.put("tokenId",userSession.getTokenId());
        params.put("method","driver.endTripGen");


        // The signature must come after every other entry, including the repeated tokenId, and is
        // added last.
        String sign=SignUtils.sign(params, RequestParams.SIGN_KEY);
        params.put("sign",sign);

        presenter.finishOrder(params);
    }




    /**
     * Handles the broadcast data on the thread that created it, the main thread since the activity
     * field creates it. The weak reference lets a finished activity be collected while messages
     * are still queued.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference<SpecialLineOrderFlowActivity> activityWeakReference;
        /**
         * Reused across messages; each case overwrites it before reading.
         */
        private Bundle bundle;

        public ActivityHandler(SpecialLineOrderFlowActivity activity) {
            super();
            this.activityWeakReference=new WeakReference<SpecialLineOrderFlowActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if(activityWeakReference.get() == null){
                return;
            }
            switch (msg.what){
                // indexOf must be greater than 0, so the code is accepted anywhere but at the very
                // start. For example, -1 (absent) and 0 (first characters) are both ignored. A
                // null extra throws here.
                case 101://乘客取消订单推送
                    bundle=msg.getData();
                    String cancleOrder=bundle.getString("cancleOrder");
                    int successStatus=cancleOrder.indexOf("0000");
                    if(successStatus > 0){
                        PassengerCancleOrderBean cancleOrderBean=new Gson().fromJson(cancleOrder, PassengerCancleOrderBean.class);
                        if(cancleOrderBean != null){
                            activityWeakReference.get().onPassengerCancel(cancleOrderBean.getOrderId(),"passenger_cancle_order",cancleOrderBean.getLoginMobile());
                        }
                    }
                    break;
                // The order is parsed leniently and always kept in pendingOrder. Only carBusn 2
                // opens the rob dialog, so other orders are stored without any prompt.
                case 103:
                    bundle=msg.getData();
                    String orderInfo=bundle.getString("orderInfo");
                    if (orderInfo != null && orderInfo.length() > 0) {
                        JsonReader reader = new JsonReader(new StringReader(orderInfo));
                        reader.setLenient(true);
                        Type type = new TypeToken<IntentOneBean>() {
                        }.getType();
                        activityWeakReference.get().pendingOrder = new Gson().fromJson(reader, type);
                        if (activityWeakReference.get().pendingOrder != null) {
                            if (activityWeakReference.get().pendingOrder.getCarBusn() == 2) {
                                activityWeakReference.get().showRobOrderDialog();
                            }
                        }
                    }
                    break;
                // Accepted with the same greater-than-0 rule as message 101. It switches the
                // screen to the trip state only when a location fix exists, and turns on
                // continuous location refresh, which onResume later reads back as tripStarted.
                // Without the code, the other branch looks for the cancel code instead.
                case 104:
                    bundle = msg.getData();
                    String ksPassenters = bundle.getString("ksPassenters");
                    int startPSuccess = ksPassenters.indexOf("0000");
                    if (startPSuccess > 0) {
                        if (activityWeakReference.get().latitude != 0 && activityWeakReference.get().longitude != 0) {
                            activityWeakReference.get().setTitle2("行程中");
                            activityWeakReference.get().passengerStatus = "over_passenters";
                            activityWeakReference.get().tripStarted = true;
                            // Resets the swipe button so the next slide can end the trip.
                            if (activityWeakReference.get().finishOrderBtn.isActive()) {
                                activityWeakReference.get().finishOrderBtn.toggleState();
                            }
                            activityWeakReference.get().orderAdapter.markTripStarted();
                            activityWeakReference.get().removeOrder.setVisibility(View.GONE);
                            activityWeakReference.get().locationCache.setContinuousRefresh(true);
                            activityWeakReference.get().finishOrderBtn.setText("结束行程");
                            String speechText = "开始行程";
                            AppContext.getSynthesizer().startSpeaking(speechText, activityWeakReference.get().speechListener3);
                        }
                    } else {
                        int tripCanclePush = ksPassenters.indexOf("0009");
                        if (tripCanclePush > 0) {//乘客取消行程
                            activityWeakReference.get().handleTripCancelled(ksPassenters);
                        }
                    }
                    break;
                // Finds the paid order in the adapter's list by id. It ends that trip only while
                // the order is still unpaid locally and a "0" or "1" method was chosen, so a
                // repeated push after markPaid or a WeChat payment is ignored.
                case 105://此消息表示收钱推送
                    if (activityWeakReference.get().shouqianInfo != null) {
                        JsonReader reader = new JsonReader(new StringReader(activityWeakReference.get().shouqianInfo));
                        reader.setLenient(true);
                        SQianBean sQianBean = activityWeakReference.get().gson.fromJson(reader, SQianBean.class);
                        String shouqianOrderId = sQianBean.getOrderId();
                        if (shouqianOrderId != null) {
                            List<MainDataBean.OrderListBean> lineOrderList = activityWeakReference.get().orderAdapter.getOrders();
                            for (MainDataBean.OrderListBean item : lineOrderList) {
                                String orderId = item.getOrderId();
                                if (orderId != null) {
                                    if (orderId.equals(shouqianOrderId)) {
                                        if (item.getPayStatus() == 0) {//未支付
                                            if (activityWeakReference.get().payType != null) {
                                                if (activityWeakReference.get().payType.equals("0") || activityWeakReference.get().payType.equals("1")) {
                                                    // endTrip ends currentOrder's trip: the paid order's, also when another is selected.
                                                    activityWeakReference.get().currentOrder = item;
                                                    activityWeakReference.get().endTrip("0");
                                                    // Leaves the order loop only; the switch still ends
                                                    // at the break below.
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Trimmed and parsed leniently; the push needs at least one sub error, whose message must
     * match exactly before the cancel is announced.
     */
    private void handleTripCancelled(String ksPassenters) {
        JsonReader reader = new JsonReader(new StringReader(ksPassenters.trim()));
        reader.setLenient(true);
        Gson gson = new Gson();
        Type type = new TypeToken<QXBean>(){}.getType();
        QXBean qxBean = gson.fromJson(reader, type);
        if (qxBean != null) {
            List<QXBean.SubErrorsBean> subErrors = qxBean.getSub_errors();
            QXBean.SubErrorsBean firstError = subErrors.get(0);
            String message = firstError.getMessage();
            if (message.equals("行程已取消")) {
                presenter.announceCancelOrder(contactPhone, speechListener3);
            }
        }
    }

    /**
     * Passed to every spoken prompt in this class; all its callbacks are empty, so nothing waits
     * for speech to finish.
     */
    private SynthesizerListener speechListener3=new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {

        }

        @Override
        public void onBufferProgress(int i, int i1, int i2, String s) {

        }

        @Override
        public void onSpeakPaused() {

        }

        @Override
        public void onSpeakResumed() {

        }

        @Override
        public void onSpeakProgress(int i, int i1, int i2) {

        }

        @Override
        public void onCompleted(SpeechError speechError) {

        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

    /**
     * Runs on the main thread and does little work itself: most actions are copied into a Message
     * and finished in ActivityHandler. Each action is tested separately, and a missing activity
     * makes the get() calls throw.
     */
    public static class MyOrderReceiver extends BroadcastReceiver{
        //使用弱引用避免内存泄露问题
        private final WeakReference<SpecialLineOrderFlowActivity> activityWeakReference;

        public MyOrderReceiver(SpecialLineOrderFlowActivity activity){
            this.activityWeakReference=new WeakReference<SpecialLineOrderFlowActivity>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            String action=intent.getAction();

            if(action.equals("com.calridex.netcar.driver.exited")){
                activityWeakReference.get().finish();
            }
            if(action.equals("com.calridex.netcar.driver.cancleOrder")){
                String cancleOrder=intent.getStringExtra("cancleOrder");
                Message msg=Message.obtain();
                msg.what=101;
                Bundle b=new Bundle();
                b.putString("cancleOrder", cancleOrder);
                msg.setData(b);
                activityWeakReference.get().handler.sendMessage(msg);
            }

            if(action.equals("com.calridex.netcar.driver.receiveOrder")){
                String orderInfo=intent.getStringExtra("orderInfo");
                Message msg=Message.obtain();
                msg.what=103;
                Bundle b=new Bundle();
                b.putString("orderInfo", orderInfo);
                msg.setData(b);
                activityWeakReference.get().handler.sendMessage(msg);
            }
            if(action.equals("com.calridex.netcar.driver.ksPassenters")){
                // The loading view shown at the start slide is hidden whether or not the start
                // succeeded. The transfer start stamp is written to prefs before the message is
                // handled, and endTrip later subtracts it.
                activityWeakReference.get().hideLoadingView();
                activityWeakReference.get().userSession.setTransferStartTime(TimeUtils.currentSeconds());//保存转场开始时间
                String ksPassenters=intent.getStringExtra("ksPassenters");

                Message msg=Message.obtain();
                msg.what=104;
                Bundle b=new Bundle();
                b.putString("ksPassenters", ksPassenters);
                msg.setData(b);
                activityWeakReference.get().handler.sendMessage(msg);

            }
            // Only a successful fix updates the coordinates. A failed one keeps the old values,
            // and the first fix is what lifts the 0 guard on the start actions.
            if(action.equals("location_in_background")){
                AMapLocation location=intent.getParcelableExtra("AMapLocation");
                int errorCode=location.getErrorCode();
                if(errorCode==AMapLocation.LOCATION_SUCCESS){
                    activityWeakReference.get().latitude=location.getLatitude();
                    activityWeakReference.get().longitude=location.getLongitude();
                    activityWeakReference.get().driverLatLonPoint=new LatLonPoint(activityWeakReference.get().latitude,activityWeakReference.get().longitude);
                }
            }
            if(action.equals("com.calridex.netcar.driver.shouqian")){
                // The JSON goes into a field and the message carries no data, so a second push
                // before handling overwrites the first.
                activityWeakReference.get().shouqianInfo=intent.getStringExtra("shouqian");
                Message message=Message.obtain();
                message.what=105;
                activityWeakReference.get().handler.sendMessage(message);
            }

        }
    }

    /**
     * Created as part of building the activity, so the receiver can use it from the first
     * broadcast on.
     */
    private ActivityHandler handler=new ActivityHandler(SpecialLineOrderFlowActivity.this);

    @Override
    public void onResult(Object result, String tag) {
        if(tag.equals("getAllSpecialFlowOrder")){
            MainDataBean mainDataBean= (MainDataBean) result;
            if(mainDataBean != null){
                List<MainDataBean.OrderListBean> orderListBeen = mainDataBean.getOrderList();
                if(orderListBeen != null && orderListBeen.size() >0){
                    // Keeps only carBusn 2 orders, and the first of them becomes the current
                    // order.
                    for(MainDataBean.OrderListBean orderBean:orderListBeen) {
                        if (orderBean.getCarBusn() == 2) {
                            specialOrders.add(orderBean);
                        }
                    }
                    orderAdapter.setOrders(specialOrders);
                   if(specialOrders.size()>0){
                       currentOrder=specialOrders.get(0);
                       updateOrderPoints(currentOrder);
                   }
                    // With no matching order, the screen falls back to the pickup texts, and the
                    // map still shows the driver point.
                    if(currentOrder != null){
                        updateTripState(currentOrder.getTripStatus());
                    }else {
                        setTitle2("去接乘客");
                        passengerStatus="start_passenters";
                        finishOrderBtn.setText("乘客已上车开始行程");
                    }
                    refreshMarkers();
                }
            }
        }

        // The result is the reason picked in the cancel dialog; the cancel request for
        // currentOrder then returns under "cancleOrder".
        if(tag.equals("cancle_order_")){
            String cancelReason= (String) result;
            presenter.cancelOrder(RequestParams.buildCancelOrderParams(activity,userSession,cancelReason,currentOrder.getOrderId()));

        }
        if(tag.equals("getCancleOrderTypeInfo")){
            if(tag.equals("getCancleOrderTypeInfo")){
                List cancelTypes = (List) result;
                if(cancelTypes != null && cancelTypes.size() > 0){
                    // "view" is passed through to the presenter's dialog as given.
                    presenter.showCancelOrderDialog(activity, cancelTypes,"view");
                }else {
                    showToast(activity, "请检查网络连接");
                }

            }
        }
        if(tag.equals("cancleOrder")){
            // The driver's own cancel goes through the same removal path as a passenger cancel,
            // with a different spoken line and no phone number.
            onPassengerCancel(currentOrder.getOrderId(),"driver_cancle_order","");
        }
        if(tag.equals("OrderFlowActivity")){
            contactPhone= (String) result;
        }
        if(tag.equals("finishActivity")){
            finish();
        }
        if(tag.equals("finishOrder")){
            // Removes the finished order and moves to the next one. It then resets the transfer
            // and trip times in prefs and stops continuous location refresh, so the next onResume
            // sees no running trip.
            removeOrderAndNext(currentOrder.getOrderId());
            setTitle2("已送达");
            String speechText = "乘客已送达";
            AppContext.getSynthesizer().startSpeaking(speechText, speechListener3);
            userSession.setTransferStartTime("0");//结束转场
            userSession.setTripTime("0");//结束行程
            locationCache.setContinuousRefresh(false);//关闭持续刷新位置
            if (finishOrderBtn.isActive()) {
                finishOrderBtn.toggleState();
            }
        }

        if(tag.equals("getTripStatusByOrder")){
            List<IntercityOrderTripStatusBean> statusBeens= (List<IntercityOrderTripStatusBean>) result;
            if (statusBeens != null && statusBeens.size() > 0 && statusBeens.get(0) != null) {
                IntercityOrderTripStatusBean statusBean=statusBeens.get(0);
                updateTripState(statusBean.getTripStatus());
            }
            // Markers are redrawn even when no status came back, so a newly selected order is
            // still highlighted.
            refreshMarkers();
        }

        if(tag.equals("getQRCodeUrl")){
            PayBean payBean= (PayBean) result;
            if(payBean != null && payBean.getCodeurl() != null){
                // payType is the method picked in the QR dialog, so the code dialog matches that
                // choice.
                presenter.showPayCodeDialogSilent(activity, payBean.getCodeurl(),payType);
            }
        }

        if(tag.equals("deleteFlow")){
            removeOrderAndNext(currentOrder.getOrderId());
        }

        if(tag.equals("rejectOrder")){
            if (robOrderDialog != null && robOrderDialog.isShowing()) {
                robOrderDialog.dismiss();
            }
        }

        if(tag.equals("getWeChatInfo")){
            WeChatInfoBean weChatInfoBean= (WeChatInfoBean) result;
            if(weChatInfoBean != null && currentOrder != null){
                // The order id and price go along so the payment screen can pay for this order;
                // the loading dialog is closed either way.
                startActivity(new Intent(activity, WXPayEntryActivity.class)
                        .putExtra("WeChatInfoBean", weChatInfoBean)
                        .putExtra("orderId", currentOrder.getOrderId())
                        .putExtra("orderPrice", "" + currentOrder.getPreMoney()));
            }
            if (weChatDialog != null) {
                weChatDialog.dismiss();
            }
        }

        if(tag.equals("robOrder")){
            // A non-null entity counts as a successful grab; null only announces the failure, and
            // the dialog stays open until its countdown ends.
            IndentStatusEntity indentStatusEntity= (IndentStatusEntity) result;
            if (indentStatusEntity != null) {//抢单成功
                if (robOrderDialog != null && robOrderDialog.isShowing()) {
                    robOrderDialog.dismiss();
                }
                String speechText = "抢单成功,请至已接订单中查看";
                AppContext.getSynthesizer().startSpeaking(speechText, speechListener3);
            } else {
                String speechText = "抢单失败";
                AppContext.getSynthesizer().startSpeaking(speechText, speechListener3);
            }
        }
    }

    @Override
    public void onResult(String result, String tag) {
        if(tag.equals("getWeChatInfo")){
            if (weChatDialog != null) {
                weChatDialog.dismiss();
            }
            showToast(activity, result);
        }

        if(tag.equals("rejectOrder")){
            showToast(activity, result);
        }

        if(tag.equals("robOrder_0009")){
            String speechText = "订单已被抢";
            AppContext.getSynthesizer().startSpeaking(speechText, speechListener3);
        }

        if(tag.equals("robOrder")){
            showToast(activity, result);
        }

        if(tag.equals("deleteFlow")){
            showToast(activity, result);
        }

        if(tag.equals("getAllSpecialFlowOrder")){
            showToast(activity, result);
        }
        if(tag.equals("getQRCodeUrl")){
            showToast(activity, result);
        }
        if(tag.equals("cancleOrder")){
            showToast(activity, result);
        }
        if(tag.equals("getCancleOrderTypeInfo")){
            showToast(activity, result);
        }
        if(tag.equals("finishOrder_0009")){
            setTitle2("已送达");
            locationCache.setContinuousRefresh(false);//关闭持续刷新位置
            removeOrderAndNext(currentOrder.getOrderId());
        }

        if(tag.equals("finishOrder")){
            // A failed end resets the swipe button so the driver can slide again.
            showToast(activity, result);
            if (finishOrderBtn.isActive()) {
                finishOrderBtn.toggleState();
            }
        }

        if(tag.equals("getTripStatusByOrder")){
            showToast(activity, result);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound right after the base class has run its part of onCreate.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // Listens for RxBus events from other screens for as long as the activity lives; the
        // subscription is ended in onDestroy.
        subscriptions.add(RxBus.getInstance().observe(Event.class)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object event) {
                        handleEvent((Event)event);
                    }
                    private void handleEvent(Event event) {
                        if(event.tag.equals("update_special_line_order")){
                            SpecialLineOrderBean1 bean = (SpecialLineOrderBean1) event.data;
                            // Converts the incoming bean to the list's order type through JSON: it
                            // serialises it and parses it back leniently, so fields with matching
                            // names carry over. The adapter entry, the points and the status then
                            // follow that order.
                            Type beanType = new TypeToken<MainDataBean.OrderListBean>(){}.getType();

                            JsonReader reader=new JsonReader(new StringReader(new Gson().toJson(bean)));
                            reader.setLenient(true);
                            currentOrder = gson.fromJson(reader, beanType);
                            orderAdapter.updateOrder(currentOrder);

                            updateOrderPoints(currentOrder);
                            requestTripStatus(currentOrder.getOrderId());
                        }

                        if(event.tag.equals("splash_special_line_order")){
                            // Resets the selection to the first order, with -5 passed to the
                            // adapter as given, then makes the adapter's selected order current
                            // and reloads its status.
                            selectedIndex=0;
                            orderAdapter.setSelectedPosition(-5);
                            orderAdapter.notifyDataSetChanged();
                            updateOrderPoints(orderAdapter.getSelectedOrder());
                            currentOrder=orderAdapter.getSelectedOrder();
                            requestTripStatus(currentOrder.getOrderId());
                        }
                        if (event.tag.equals("update_order1")) {
                            // Marks the current order paid both on it and in the adapter row at
                            // selectedIndex before ending the trip, so a later payment push sees
                            // it as paid.
                            currentOrder.setPayStatus(1);
                            orderAdapter.markPaid(selectedIndex);
                            endTrip("0");
                        }
                    }

                },new Action1() {
                    @Override
                    public void call(Object throwable) {
                        handleError((Throwable) throwable);
                    }

                    private void handleError(Throwable t) {

                    }
                }));
    }




    @Override
    protected void onResume() {
        // tripStarted follows the continuous-refresh flag that the start broadcast sets and the
        // finish result clears.
        checkGps();
        if(locationCache.isContinuousRefresh()){
            tripStarted=true;
        }else {
            tripStarted=false;
        }
        map.onResume();
        if(locationCache==null){
            locationCache=AppContext.getInstance().getLocationHelper();
        }
        // Coordinates are re-read from the cache because broadcasts may have been missed while the
        // screen was in the background.
        latitude=Double.parseDouble(locationCache.getLatitude());
        longitude=Double.parseDouble(locationCache.getLongitude());
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    public void showError(String tag) {
        if(tag.equals("getAllSpecialFlowOrder")){
            showLoadingView();
        }
        if(tag.equals("deleteFlow")){
            showLoadingView();
        }
        if(tag.equals("finishOrder")){
            showLoadingView();
        }
        if(tag.equals("getTripStatusByOrder")){
            showLoadingView();
        }
        if(tag.equals("getCancleOrderTypeInfo")){
            showLoadingView();
        }
        if(tag.equals("cancleOrder")){
            showLoadingView();
        }
        if(tag.equals("rejectOrder")){
            showLoadingView();
        }
    }

    @Override
    public void showMessage(String tag) {
        if(tag.equals("rejectOrder")){
            hideLoadingView();
        }
        if(tag.equals("getAllSpecialFlowOrder")){
            hideLoadingView();
        }
        if(tag.equals("deleteFlow")){
            hideLoadingView();
        }
        if(tag.equals("finishOrder")){
            hideLoadingView();
        }
        if(tag.equals("getTripStatusByOrder")){
            hideLoadingView();
        }
        if(tag.equals("getCancleOrderTypeInfo")){
            hideLoadingView();
        }
        if(tag.equals("cancleOrder")){
            hideLoadingView();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver and ends the RxBus subscription so no broadcast or event
        // reaches the destroyed screen. The countdown is stopped so a later tick cannot dismiss
        // the dialog.
        super.onDestroy();
        if(orderReceiver != null){
            unregisterReceiver(orderReceiver);
        }

        if (!subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }

        map.onDestroy();
        disposeCountdown();
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        // Injects the presenter with this activity as its view, which is how onResult and the
        // loading-view calls reach this class.
        DaggerMainActivityComponent.builder().appComponent(appComponent).presenterModule(new PresenterModule(this, activity)).build().inject(SpecialLineOrderFlowActivity.this);
    }


    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Passes the map's state to the bundle that initMap later hands to map.onCreate.
        map.onSaveInstanceState(outState);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the key, so the default back handling does not also run. Other
        // screens are told "update_order" before this one closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Event busEvent=new Event<>();
            busEvent.tag="update_order";
            RxBus.getInstance().post(busEvent);
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The same notice as the back key path, for back presses delivered here.
        super.onBackPressed();
        Event busEvent=new Event<>();
        busEvent.tag="update_order";
        RxBus.getInstance().post(busEvent);
        finish();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * 更新地图标注
     */
    private void refreshMarkers() {
        // Order points plus the driver's position appended last, so the last index is always the
        // car. For example, with three order points and selectedIndex 1, point 1 gets the
        // highlighted head, point 3 the car and the rest the plain head.
        List<LatLng> orderPoints = orderAdapter.getOrderPoints();
        orderPoints.add(new LatLng(latitude, longitude));

        // Returns before clear, so without a map nothing is drawn and mapBounds keeps its old
        // value.
        if(aMap == null){
            return;
        }

        aMap.clear();

        for(int i = 0; i < orderPoints.size(); i++){
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(orderPoints.get(i));
            if(i == selectedIndex){
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.default_head));
            }else if(i== orderPoints.size() - 1){
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.car_white));
            }else {
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.default_head2));
            }
            currentMarker = aMap.addMarker(markerOption);
            // Every marker grows from scale 0 to 1 over one second; currentMarker ends up holding
            // the last marker added, the car.
            Animation animation = new ScaleAnimation(0, 1, 0, 1);
            //动画时长
            animation.setDuration(1000);
            currentMarker.setAnimation(animation);
            currentMarker.startAnimation();
        }

        // The view is centred on the first point in the list, not on the driver, with 50 pixels of
        // padding.
        mapBounds=buildBounds(orderPoints.get(0),orderPoints);
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(mapBounds,50));
    }

    /**
     * 以中心点为准，生成包含各点及其对称点的范围
     */
    private LatLngBounds buildBounds(LatLng centerPoint,List<LatLng> list) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        LatLng oppositePoint=null;
        if(centerPoint != null){
            for (int i = 0; i < list.size(); i++) {
                LatLng latLng=list.get(i);
                double realLat=centerPoint.latitude;
                double oppositeLat=realLat*2-latLng.latitude;
                double oppositeLog=centerPoint.longitude*2-latLng.longitude;
                oppositePoint=new LatLng(oppositeLat, oppositeLog);

                builder.include(latLng);
                builder.include(oppositePoint);
            }

        }

        return builder.build();
    }

    /**
     * Announces who cancelled, then closes the screen for order type 0 or when one order is left.
     * Otherwise it drops the order and selects the next one.
     */
    private void onPassengerCancel(String orderId,String operation,String mobile){
        if(operation.equals("passenger_cancle_order")){
            // Reads the number from index 7 on, one digit at a time with the rest grouped at the
            // end; for an 11-character number that is the last four digits. A number shorter than
            // 10 characters throws.
            String speakStr="尾号"+mobile.substring(7,8)+" "+mobile.substring(8,9)+" "+mobile.substring(9,10)+" "+mobile.substring(10)+"的乘客已取消订单";
            AppContext.getSynthesizer().startSpeaking(speakStr, speechListener3);
        }else {
            AppContext.getSynthesizer().startSpeaking("您已取消订单", speechListener3);
        }
        if(currentOrder.getOrderType() == 0){
            finish();
        }else {

            if(orderAdapter.getListSize()==2){//orderAdapter仅剩一个订单
                // The close and the "update_order" notice wait 200 ms, after the spoken line above
                // has been started.
                final Handler handler=new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Event event = new Event<>();
                        event.tag = "update_order";
                        RxBus.getInstance().post(event);
                        finish();
                    }
                },200);
            }else {
                // The adapter is told -5 before the removal, and its selected order afterwards
                // becomes current, with the status reloaded for it.
                orderAdapter.setSelectedPosition(-5);
                orderAdapter.removeOrder(orderId);
                updateOrderPoints(orderAdapter.getSelectedOrder());
                currentOrder = orderAdapter.getSelectedOrder();
                requestTripStatus(currentOrder.getOrderId());
            }
        }
    }

    /**
     * The silent counterpart of onPassengerCancel's ending, used after finish and delete. It also
     * resets selectedIndex to 0 so the highlighted marker matches the new selection.
     */
    private void removeOrderAndNext(String orderId){
        if(currentOrder.getOrderType() == 0){
            Event event = new Event<>();
            event.tag = "update_order";
            RxBus.getInstance().post(event);
            finish();
        }else {
            if(orderAdapter.getListSize()==2){
                Event event = new Event<>();
                event.tag = "update_order";
                RxBus.getInstance().post(event);
                finish();
            }else {
                orderAdapter.setSelectedPosition(-5);
                orderAdapter.removeOrder(orderId);
                updateOrderPoints(orderAdapter.getSelectedOrder());
                selectedIndex=0;
                currentOrder = orderAdapter.getSelectedOrder();
                requestTripStatus(currentOrder.getOrderId());
            }
        }
    }

    /**
     * Fills the reused dialog from pendingOrder and starts the 20-second countdown. The button
     * listeners are set on every call and replace the earlier ones; with no pending order the
     * dialog is not shown.
     */
    private void showRobOrderDialog() {
        if (robOrderDialog == null) {
            robOrderDialog = new LoadingView(activity, R.style.BaseDialog, R.layout.rob_order_dialog_layout);
        }
        robOrderDialog.setCanceledOnTouchOutside(false);
        TextView rejectBtn = robOrderDialog.findViewById(R.id.reject_btn);
        TextView title=robOrderDialog.findViewById(R.id.title_tv);
        TextView distanceTv = robOrderDialog.findViewById(R.id.distance_tv);
        TextView priceTv = robOrderDialog.findViewById(R.id.price_tv);
        TextView timeTv = robOrderDialog.findViewById(R.id.item_order_time);
        TextView beizhu_tv=robOrderDialog.findViewById(R.id.beizhu_tv);
        LinearLayout comment_lin=robOrderDialog.findViewById(R.id.comment_lin);
        TextView indent_main_start = robOrderDialog.findViewById(R.id.indent_main_start);
        TextView indent_main_end = robOrderDialog.findViewById(R.id.indent_main_end);
        TextView intent_main_smallmoney = robOrderDialog.findViewById(R.id.intent_main_smallmoney);
        Button robButton = robOrderDialog.findViewById(R.id.rob_button);

        if(pendingOrder != null){

            if(pendingOrder.getOrderType()==0){
                title.setText("专线包车订单");
            }else if(pendingOrder.getOrderType()==1){
                title.setText("专线合乘订单"+pendingOrder.getCountPass()+"人");
            }else {
                title.setText("专线订单");
            }

            // Straight-line distance in metres from the cached location to the pickup. Below 1000
            // it is shown in metres, otherwise in kilometres, for example 2500 shows as 2.5.
            double distance =AMapUtils.calculateLineDistance(new LatLng(Double.parseDouble(locationCache.getLatitude()),Double.parseDouble(locationCache.getLongitude())), new LatLng(pendingOrder.getOrderStartLat(),pendingOrder.getOrderStartLng()));
            if(distance < 1000){
                distanceTv.setText("距离乘客出发地"+ MoneyUtils.format(distance)+"米");
            }else {
                distanceTv.setText("距离乘客出发地"+MoneyUtils.format(distance / 1000.0)+"公里");
            }

            timeTv.setText(TimeUtils.formatOrderTime(pendingOrder.getOrderTime()));

            priceTv.setText(MoneyUtils.format(pendingOrder.getPreMoney()) + "元");

            String comment=pendingOrder.getComment();
            if(comment==null || comment.equals("")){
                comment_lin.setVisibility(View.GONE);
            }else {
                comment_lin.setVisibility(View.VISIBLE);
                beizhu_tv.setText(comment);
            }

            indent_main_start.setText(pendingOrder.getOrderStartAddress());
            indent_main_end.setText(pendingOrder.getOrderEndAddress());

            if (pendingOrder.getFeeMoney() == 0) {
                intent_main_smallmoney.setVisibility(View.GONE);
            } else {
                intent_main_smallmoney.setVisibility(View.VISIBLE);
                intent_main_smallmoney.setText("小费:" + MoneyUtils.format(pendingOrder.getFeeMoney()) + "元");
            }
            robOrderDialog.show();
            startCountdown(robButton);
        }
        rejectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(pendingOrder != null){
                    String orderId=pendingOrder.getOrderId();
                    // A reject result comes back as "rejectOrder", which closes the dialog.
                    presenter.rejectOrder(RequestParams.buildRejectOrderParams(orderId,userSession));
                }
            }
        });
        robButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads pendingOrder when tapped, so it grabs whatever order arrived last.
                presenter.robOrder(RequestParams.buildRobOrderParams(activity,userSession,pendingOrder.getOrderId(),pendingOrder.getPassId(),locationCache));
            }
        });
    }

    /**
     * Stops any running countdown, then ticks once a second. take(21) gives values 0 to 20, which
     * are mapped to 20 down to 0. The label is "20S" at subscribe and again at the first tick one
     * second later, "0S" about 21 seconds in, and then onComplete dismisses the dialog. The text
     * updates run on the main thread.
     */
    private void startCountdown(final Button robButton) {
        disposeCountdown();
        Observable.interval(1,TimeUnit.SECONDS)
                .take(21)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) {
                        return 20 - aLong;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        robButton.setText("20S");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        updateCountdown((Long)o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        countdownDisposable = d;
                    }

                    private void updateCountdown(Long secondsLeft) {
                        if(robButton != null){
                            robButton.setText(secondsLeft + "S");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        robOrderDialog.dismiss();
                    }

                    @Override
                    public void onComplete() {
                        robOrderDialog.dismiss();
                    }
                });
    }

    /**
     * Only disposes; the field keeps the disposed object until the next countdown replaces it.
     */
    private void disposeCountdown() {
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.special_line_order_flow_activity;
    }

}
