/*
 * Runs one taxi order for the driver, from pickup to the end of the trip. It loads the order from
 * the launching intent, plans and draws a driving route on the map, animates the car marker from
 * location broadcasts, and reports trip start and end through the presenter when the driver slides
 * the confirm button. A broadcast receiver and a weak-referenced handler turn service broadcasts
 * into handler messages. These messages move passengerState from "start_passenters" to
 * "over_passenters", and that state then chooses the route target, the swipe action, the
 * navigation target and the camera framing. Presenter outcomes come back through the two onResult
 * overloads by tag, and RxBus events tell other subscribers to refresh or that the order was
 * cancelled.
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
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.calridex.netcar.driver.AppComponent;
import com.calridex.netcar.driver.AppContext;
import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.bus.Event;
import com.calridex.netcar.driver.bus.RxBus;
import com.calridex.netcar.driver.customview.CircleImageView;
import com.calridex.netcar.driver.mvp.callback.ResultCallbacks;
import com.calridex.netcar.driver.mvp.di.DaggerMainActivityComponent;
import com.calridex.netcar.driver.mvp.model.DrivingRouteOverlay;
import com.calridex.netcar.driver.mvp.model.IndentStatusEntity;
import com.calridex.netcar.driver.mvp.model.OrderListsBean;
import com.calridex.netcar.driver.mvp.model.QXBean;
import com.calridex.netcar.driver.mvp.module.PresenterModule;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;
import com.calridex.netcar.driver.service.DriverService;
import com.calridex.netcar.driver.utils.DeviceUtils;
import com.calridex.netcar.driver.utils.LocationCache;
import com.calridex.netcar.driver.utils.RequestParams;
import com.calridex.netcar.driver.utils.SignUtils;
import com.calridex.netcar.driver.utils.TimeUtils;
import com.calridex.netcar.driver.utils.UserInfo;
import com.ebanx.swipebtn.OnStateChangeListener;
import com.ebanx.swipebtn.SwipeButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

import java.io.StringReader;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class TaxiOrderFlowActivity extends BaseActivity implements View.OnClickListener, RouteSearch.OnRouteSearchListener, ResultCallbacks.ItemCallback {
    /**
     * Launch mode read from the intent: "robOrder" selects grab mode, and any other value selects
     * order-list mode.
     */
    private String type = null;

    private DriveRouteResult routeResult;//路线规划

    private DriverService driverService;//service实例

    /**
     * Same singleton as driverService. This reference is passed to reportTripStart, while
     * driverService answers the isConnected checks.
     */
    private DriverService serviceInstance;

    /**
     * Car icon moved by handler message 105. In trip mode it is recreated after each route result,
     * because aMap.clear() removes it from the map.
     */
    private SmoothMoveMarker carMarker;

    private LocationCache locationCache;

    private UserInfo userSession;

    /**
     * Order data in grab mode (orderMode 0). It stays null in list mode, so every read first picks
     * it or orderBean by orderMode.
     */
    private IndentStatusEntity statusEntity;

    /**
     * Order data in list mode (orderMode 1), the first entry of the parsed list. It stays null in
     * grab mode.
     */
    private OrderListsBean.ResponseBean orderBean;

    private List<OrderListsBean.ResponseBean> orderList;

    private UiSettings uiSettings;

    private RouteSearch routeSearch;

    public DriverOrderPresenter orderPresenter;

    /**
     * True while the header's line section is hidden; down_up_image flips it.
     */
    private boolean isExpanded = false;

    /**
     * Receives messages 101, 104 and 105 posted by orderReceiver and applies them on the main
     * thread.
     */
    private OrderHandler handler = new OrderHandler(this);

    /**
     * A value of 0 means no fix has been read yet. Trip start reports are skipped while either
     * coordinate is 0.
     */
    private double driverLat = 0;//当前点的纬度值
    private double driverLng = 0;//当前点的经度值
    /**
     * 0 means grab mode and 1 means list mode. It is also written to the prefs as order type "0"
     * or "1".
     */
    private int orderMode = 0; //默认抢单模式

    private int icuCode;

    private AMap aMap = null;

    private LatLonPoint startPoint;//起始位置

    private LatLonPoint endPoint;//结束位置

    private LatLonPoint driverPoint;//车主所处的位置

    private NaviLatLng startNaviPoint;

    private NaviLatLng endNaviPoint;

    private NaviLatLng driverNaviPoint;

    /**
     * Registered in initData for four actions and unregistered in onDestroy.
     */
    private MyOrderReceiver orderReceiver = new MyOrderReceiver(this);

    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Copied from locationCache on each resume and set true when message 104 starts the trip.
     */
    private boolean isOnTrip = false;

    /**
     * Either "start_passenters" (pickup) or "over_passenters" (trip running). The swipe,
     * navigation and camera code branch on this exact text.
     */
    private String passengerState = "start_passenters";//默认乘客未上车

    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.down_up_image)
    ImageView downUpImage;
    @BindView(R.id.passenger_image)
    CircleImageView passengerImage;
    @BindView(R.id.item_order_phone)
    TextView itemOrderPhone;
    @BindView(R.id.item_order_start_text)
    TextView itemOrderStartText;
    @BindView(R.id.item_order_start)
    LinearLayout itemOrderStart;
    @BindView(R.id.item_order_end_text)
    TextView itemOrderEndText;
    @BindView(R.id.item_order_end)
    LinearLayout itemOrderEnd;
    @BindView(R.id.phone)
    ImageView phone;
    @BindView(R.id.phone_re)
    RelativeLayout phoneRe;
    @BindView(R.id.navigation)
    ImageView navigation;
    @BindView(R.id.navigation_re)
    RelativeLayout navigationRe;
    @BindView(R.id.cancle)
    ImageView cancle;
    @BindView(R.id.cancle_tv)
    TextView cancleTv;
    @BindView(R.id.cancle_re)
    RelativeLayout cancleRe;
    @BindView(R.id.line)
    LinearLayout line;
    @BindView(R.id.finish_order_btn)
    SwipeButton finishOrderBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;

    private String passengerPhone;//乘客手机号码
    /**
     * Sent unchanged as the start mileage with every trip start report.
     */
    private String startDistance = "0.0";//起始的里程数
    // Taken when the screen opens: the start slide reports the gap from it as the task time.
    private String startTime = TimeUtils.currentTimeSeconds();//开始时间
    /**
     * Despite its name, this holds the stamp taken at the start slide.
     */
    private String endTime = "0";//结束时间
    /**
     * Stamp taken when the start slide fires, also kept in the prefs as the start time. The end
     * slide subtracts the kept one to get drivertime, so a reopened screen has it too.
     */
    private int endTimeSeconds = 0; //转换之后的结束时间
    private int startTimeSeconds = 0;//转换之后的开始时间
    private String endTimeText = "0";
    /**
     * Seconds from the stored start stamp to the end slide, sent as drivertime.
     */
    private int driveDuration = 0;//行程所需时间
    /**
     * Length of the first path of the latest successful route, truncated to int.
     */
    private int driveDistance = 0;//行程距离

    //用来存储航迹点
    private ArrayList<LatLng> trackPoints = new ArrayList<>();

    /**
     * Passed as the drive strategy of every route query made by this screen.
     */
    private final int routeStrategy = 2;//默认为最短路线

    private Gson gson = new Gson();

    /**
     * Both are reloaded from the prefs at the end slide; an empty pref value counts as 0.
     */
    private double startWaitTime = 0.0;
    private double endWaitTime = 0.0;

    @Override
    protected int getLayoutId() {
        // Layout that holds every view bound below.
        return R.layout.order_flow_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from this activity's layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTv.setText("出租车");
        userSession = AppContext.getInstance().getPrefs();
        locationCache = AppContext.getInstance().getLocationHelper();
        // The cached coordinates are strings and are parsed here. A value that is not numeric
        // throws.
        driverLat = Double.parseDouble(locationCache.getLatitude());
        driverLng = Double.parseDouble(locationCache.getLongitude());
        icuCode = userSession.getIcu();
        serviceInstance = DriverService.getInstance();
        //抢单模式下的订单
        type = getIntent().getStringExtra("type");
        driverService = DriverService.getInstance();
        // The launching intent must carry a "type" extra, because equals is called on it directly.
        if (type.equals("robOrder")) {
            this.orderMode = 0;
            userSession.setOrderType("0");
            // Grab mode takes the whole order as a serialized extra.
            statusEntity = (IndentStatusEntity) getIntent().getSerializableExtra("statusEntity");
        } else {
            this.orderMode = 1;
            userSession.setOrderType("1");
            String orderBeanGson = getIntent().getStringExtra("OrderBean");
            Type listType = new TypeToken<List<OrderListsBean.ResponseBean>>() {
            }.getType();
            // Lenient parsing accepts loosely formed JSON in the "OrderBean" extra. The parsed
            // list must hold at least one order, because entry 0 is read right after.
            JsonReader jsonReader = new JsonReader(new StringReader(orderBeanGson));
            jsonReader.setLenient(true);
            orderList = gson.fromJson(jsonReader, listType);
            orderBean = orderList.get(0);
        }
        //初始化行程始末位置
        initRouteLocations();
        // initRouteLocations has just filled the route points, and initMap creates aMap and
        // routeSearch. bindListeners below plans a route with both, so the order of these three
        // calls must stay as it is.
        initMap(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("location_in_background");
        intentFilter.addAction("com.calridex.netcar.driver.ksPassenters");
        intentFilter.addAction("com.calridex.netcar.driver.cancleOrder");
        intentFilter.addAction("com.calridex.netcar.driver.exited");
        // From API 33 the export flag can be passed. Not exported keeps other apps from delivering
        // these actions; before it, the app's signature permission does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(orderReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(orderReceiver, intentFilter, "com.calridex.netcar.driver.permission.INTERNAL_BROADCAST", null);
        }
        bindListeners();
        // Needs aMap, so it must come after initMap.
        carMarker = new SmoothMoveMarker(aMap);
        carMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.car_white));
    }

    /**
     * 初始化路线位置信息
     */
    private void initRouteLocations() {
        // The driver points use the position read in initData. The four order points come from
        // statusEntity or orderBean, depending on orderMode.
        driverPoint = new LatLonPoint(this.driverLat, this.driverLng);
        driverNaviPoint = new NaviLatLng(this.driverLat, this.driverLng);
        startPoint = new LatLonPoint(orderMode == 0 ? statusEntity.getOrderStartLat() : orderBean.getOrderStartLat(), orderMode == 0 ? statusEntity.getOrderStartLng() : orderBean.getOrderStartLng());
        endPoint = new LatLonPoint(orderMode == 0 ? statusEntity.getOrderEndLat() : orderBean.getOrderEndLat(), orderMode == 0 ? statusEntity.getOrderEndLng() : orderBean.getOrderEndLng());
        startNaviPoint = new NaviLatLng(orderMode == 0 ? statusEntity.getOrderStartLat() : orderBean.getOrderStartLat(), orderMode == 0 ? statusEntity.getOrderStartLng() : orderBean.getOrderStartLng());
        endNaviPoint = new NaviLatLng(orderMode == 0 ? statusEntity.getOrderEndLat() : orderBean.getOrderEndLat(), orderMode == 0 ? statusEntity.getOrderEndLng() : orderBean.getOrderEndLng());
    }

    /**
     * 初始化出行路线页面
     */
    private void initMap(Bundle savedInstanceState) {
        // MapView needs onCreate with the saved state before getMap and the other lifecycle calls
        // forward.
        map.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = map.getMap();
        }
        uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);
        aMap.setTrafficEnabled(true);
        uiSettings.setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(false);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationType(AMap.LOCATION_TYPE_MAP_FOLLOW);
        // Route results arrive asynchronously in onDriveRouteSearched on this activity.
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        routeOverlay = new RouteOverLay(aMap, null, activity);
    }

    private void bindListeners() {
        phoneRe.setOnClickListener(this);
        navigationRe.setOnClickListener(this);
        cancleRe.setOnClickListener(this);
        downUpImage.setOnClickListener(this);
        // A list-mode order resumes at its trip status: 0 plans to the pickup point and 1 plans to
        // the destination. Any other status leaves the default state and text and plans no route.
        if (this.orderBean != null) {
            switch (orderBean.getTripStatus()) {
                case 0://乘客未上车
                    finishOrderBtn.setText("乘客已上车开始行程");
                    setTitle2("去接乘客");
                    passengerState = "start_passenters";
                    planDriveRoute(2, routeStrategy, driverPoint, startPoint);
                    break;
                case 1://乘客已上车
                    locationCache.setOnTrip(true);
                    setTitle2("行程中");
                    passengerState = "over_passenters";
                    finishOrderBtn.setText("结束行程");
                    planDriveRoute(2, routeStrategy, driverPoint, endPoint);
                    break;
            }
        } else {
            setTitle2("去接乘客");
            passengerState = "start_passenters";
            finishOrderBtn.setText("乘客已上车开始行程");
            planDriveRoute(2, routeStrategy, driverPoint, startPoint);
        }
        // Fills the header views from whichever of orderBean or statusEntity is non-null.
        orderPresenter.bindOrderHeader(orderBean, statusEntity, itemOrderPhone, passengerImage, itemOrderStartText, itemOrderEndText);
        finishOrderBtn.setClickable(false);//禁止滑动确认按钮默认失效
        finishOrderBtn.setOnStateChangeListener(new OnStateChangeListener() {
            @Override
            public void onStateChange(boolean active) {
                // Only the slide into the active state acts; turning it off does nothing here.
                if (active) {
                    if (passengerState.equals("start_passenters")) {//乘客未上车
                        // The pickup slide reports the trip start only when connected and with a
                        // non-zero fix. When the connection is up but there is no fix, nothing is
                        // sent.
                        if (driverService.isConnected()) {
                            if (driverLat != 0 && driverLng != 0) {
                                showLoadingView();
                                endTime = TimeUtils.currentTimeSeconds();
                                endTimeSeconds = Integer.valueOf(endTime);
                                // This stamp becomes the prefs start time that the end slide later
                                // subtracts.
                                userSession.setStartTime(endTimeSeconds);
                                startTimeSeconds = Integer.valueOf(startTime);
                                // For example, opening the screen at 1000 and sliding at 1300
                                // gives a taskTime of "300".
                                String taskTime = "" + (endTimeSeconds - startTimeSeconds);
                                orderPresenter.reportTripStart(taskTime, startDistance, orderMode, statusEntity, orderBean, serviceInstance, driverLat, driverLng);
                            }
                        } else {
                            showToast(activity, "网络异常，请重连网络");
                        }
                    } else if (passengerState.equals("over_passenters")) {//行程结束
                        endTimeText = TimeUtils.currentTimeSeconds();
                        int endSeconds = Integer.valueOf(endTimeText);
                        // For example, a start slide at 1000 and an end slide at 1900 give
                        // drivertime 900. The start slide's stamp is read back from the prefs, as
                        // the trip may have been started from an earlier instance of this screen.
                        driveDuration = endSeconds - userSession.getStartTime();
                        params.clear();
                        params.put("appKey", "android");
                        params.put("v", "1.0");
                        // An empty stored wait stamp is read as 0 instead of being parsed.
                        if (userSession.getStartWaitTime().equals("")) {
                            startWaitTime = 0;
                        } else {
                            startWaitTime = Double.parseDouble(userSession.getStartWaitTime());
                        }
                        if (userSession.getEndWaitTime().equals("")) {
                            endWaitTime = 0;
                        } else {
                            endWaitTime = Double.parseDouble(userSession.getEndWaitTime());
                        }
                        // The wait is counted in whole minutes, rounded down. Stamps of 1000 and
                        // 1150 give 150 / 60 = 2.5, which is sent as "2". An end stamp earlier
                        // than the start one sends "0".
                        if (endWaitTime >= startWaitTime) {
                            int transferTimer = (int) ((endWaitTime - startWaitTime) / 60);
                            params.put("transferTime", "" + transferTimer);//行程等待时间
                        } else {
                            params.put("transferTime", "0");//行程等待时间
                        }
                        params.put("transferMile", "");//行程等待里程
                        params.put("deviceId", DeviceUtils.getDeviceId(activity));
                        params.put("tokenId", userSession.getTokenId());
                        params.put("driverId", userSession.getDriverId());
                        params.put("icu", "" + userSession.getIcu());
                        params.put("carId", userSession.getCarId());
                        params.put("orderId", orderMode == 0 ? statusEntity.getOrderId() : orderBean.getOrderId());
                        params.put("passId", orderMode == 0 ? statusEntity.getPassId() : orderBean.getPassId());
                        params.put("tripEndLng", driverLng + "");
                        params.put("tripId", orderMode == 0 ? statusEntity.getTripId() : orderBean.getTripId());
                        params.put("tripEndLag", driverLat + "");
                        params.put("drivertime", driveDuration + "");
                        // Actual distance and option type are sent as fixed values.
                        params.put("actualDistance", "0");
                        params.put("optionType", "5");
                        params.put("tokenId", userSession.getTokenId());
                        params.put("method", "driver.endTripGen");
                        // The signature covers every parameter put so far. It is added afterwards,
                        // so any parameter put after this line would be sent unsigned.
                        String sign = SignUtils.signParams(params, RequestParams.SIGN_KEY);
                        params.put("sign", sign);
                        // The outcome returns through onResult (object or message) with tag
                        // "finishOrder".
                        orderPresenter.finishOrder(params);
                    }
                }
            }
        });
    }

    @Override
    protected void initView() {
        //subscription进行事件分发
        subscriptions.add(RxBus.getInstance()
                .observe(Event.class)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object event) {
                        // Every Event posted on the bus passes through here, but only the cancel
                        // tag acts.
                        handleEvent((Event)event);
                    }

                    public void handleEvent(Event event) {
                        // A "cancle_order" event, including the one this screen posts after its
                        // own cancel, closes the screen.
                        if(event.tag.equals("cancle_order"))
                        {
                            finish();
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        handleError((Throwable)throwable);
                    }

                    // Errors from the bus stream are ignored.
                    public void handleError(Throwable e) {

                    }
                }));
    }

    @Override
    protected void onResume() {
        checkGps();
        // Resyncs the trip flag with the shared location cache, which the handler also sets when a
        // trip starts.
        if (locationCache.isOnTrip()) {
            isOnTrip = true;
        } else {
            isOnTrip = false;
        }
        map.onResume();
        if (locationCache == null)
            locationCache = AppContext.getInstance().getLocationHelper();
        // Refreshes the fix so the non-zero check in the start report uses the newest cached
        // position.
        driverLat = Double.parseDouble(locationCache.getLatitude());
        driverLng = Double.parseDouble(locationCache.getLongitude());
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // MapView needs its lifecycle forwarded, pausing along with the activity.
        map.onPause();
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.cancle_re://取消订单
                // Once a list-mode order has status 1 or 2, the cancel button is hidden instead of
                // offering reasons.
                if (orderBean != null && (orderBean.getTripStatus() == 1 || orderBean.getTripStatus() == 2)) {
                    cancleRe.setVisibility(View.GONE);
                } else {
                    // The cancel reasons come back through onResult with tag
                    // "getCancleOrderTypeInfo".
                    orderPresenter.loadCancelOrderTypes(RequestParams.buildCancelTypeParams(activity, userSession));
                }
                break;
            case R.id.down_up_image:
                // Each tap flips the arrow and hides or shows the line section.
                if (isExpanded) {
                    isExpanded = false;
                    downUpImage.setImageResource(R.drawable.downarrow);
                    line.setVisibility(View.VISIBLE);
                } else {
                    isExpanded = true;
                    downUpImage.setImageResource(R.drawable.up_icon);
                    line.setVisibility(View.GONE);
                }
                break;
            case R.id.finish_order_btn:  //确认行程开始
                //乘客未上车
                if (passengerState.equals("start_passenters")) {
                    if (driverService.isConnected()) {
                        if (driverLat != 0 && driverLng != 0) {
                            showLoadingView();
                            // A tap, unlike the slide, reports a task time of "0" and stores no
                            // start stamp in the prefs.
                            orderPresenter.reportTripStart("0", startDistance, orderMode, statusEntity, orderBean, serviceInstance, driverLat, driverLng);
                        }
                    } else {
                        showToast(activity, "网络异常，请重连网络");
                    }
                }
                break;
            case R.id.phone_re://乘客拨打电话
                // The passenger number arrives through the "OrderFlowActivity" callback; until
                // then the passenger phone stored at the grab is dialled. ACTION_DIAL only opens the dialer, so no call
                // permission is involved.
                if (passengerPhone != null) {
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + passengerPhone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (userSession.getPassengerPhone() != null) {
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + userSession.getPassengerPhone()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            case R.id.navigation_re://导航
                // The start point is driverNaviPoint, which is set only in initRouteLocations;
                // location broadcasts update driverPoint only.
                intent = new Intent(this, SelectNativeLineActivity.class);
                intent.putExtra("start", driverNaviPoint);
                // Navigation goes to the pickup point before the trip and to the destination
                // during it. Any other state starts nothing.
                if (passengerState.equals("start_passenters")) {
                    intent.putExtra("end", startNaviPoint);
                    startActivity(intent);
                } else if (passengerState.equals("over_passenters")) {
                    intent.putExtra("end", endNaviPoint);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onResult(Object result, String tag) {
        // The result is cast to the chosen cancel reason and sent with the current order id.
        if (tag.equals("cancle_order_")) {
            String cancelReason = (String) result;
            orderPresenter.cancelOrder(RequestParams.buildCancelOrderParams(activity, userSession,
                    cancelReason, orderMode == 0 ? statusEntity.getOrderId() : orderBean.getOrderId()));
        }
        // Stores the number that the phone button dials first.
        if (tag.equals("OrderFlowActivity")) { //返回乘客的电话
            passengerPhone = (String) result;
        }
        // On success the presenter announces the result, and the "update_order" event asks
        // subscribers to refresh.
        if (tag.equals("finishOrder")) {
            orderPresenter.announceOrderSent(orderMode, passengerPhone, speechListener4, activity, statusEntity, orderBean);
            Event event = new Event();
            event.tag = "update_order";
            RxBus.getInstance().post(event);
        }
        if (tag.equals("finishActivity")) {
            finish();
        }

        // An empty or null list of reasons shows a network hint instead of the dialog.
        if (tag.equals("getCancleOrderTypeInfo")) {
            if (tag.equals("getCancleOrderTypeInfo")) {//取消订单
                List list = (List) result;
                if (list != null && list.size() > 0) {
                    orderPresenter.showCancelOrderDialog(activity, list, "view");
                } else {
                    showToast(activity, "请检查网络连接");
                }

            }
        }
        // After a successful cancel, subscribers get the order id. The subscription in initView
        // also finishes this screen when it sees the event.
        if (tag.equals("cancleOrder")) {
            showToast(activity, "取消订单成功");
            Event event = new Event();
            event.tag = "cancle_order";
            event.data = orderMode == 0 ? statusEntity.getOrderId() : orderBean.getOrderId();
            RxBus.getInstance().post(event);
            finish();
        }
    }

    @Override
    public void onResult(String result, String tag) {
        // On failure the swipe button is switched back off, so the driver can slide again.
        if (tag.equals("finishOrder")) {
            showToast(activity, result);
            if (finishOrderBtn.isActive()) {
                finishOrderBtn.toggleState();
            }
        }
        if (tag.equals("cancleOrder")) {
            showToast(activity, result);
        }
        if (tag.equals("getCancleOrderTypeInfo")) {
            showToast(activity, result);
        }
    }

    /**
     * Holds the activity weakly, so a pending registration does not keep a finished screen in
     * memory.
     */
    public static class MyOrderReceiver extends BroadcastReceiver {

        private final WeakReference<TaxiOrderFlowActivity> activityRef;

        public MyOrderReceiver(TaxiOrderFlowActivity activity) {
            this.activityRef = new WeakReference<TaxiOrderFlowActivity>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.calridex.netcar.driver.exited")) {
                activityRef.get().finish();
            }
            if (action.equals("com.calridex.netcar.driver.ksPassenters")) {
                activityRef.get().hideLoadingView();
                // The moment of the pickup response becomes the wait start, which the end slide
                // compares against the end wait stamp.
                activityRef.get().userSession.setStartWaitTime(TimeUtils.currentTimeSeconds());
                String ksPassenters = intent.getStringExtra("ksPassenters");
                Message message = Message.obtain();
                message.what = 104;
                Bundle bundle = new Bundle();
                bundle.putString("ksPassenters", ksPassenters);
                message.setData(bundle);
                // The raw response text goes to the handler as message 104.
                activityRef.get().handler.sendMessage(message);
            }

            if (action.equals("com.calridex.netcar.driver.cancleOrder")) {
                String cancleOrderPost = intent.getStringExtra("cancleOrder");
                Message message = Message.obtain();
                message.what = 101;
                Bundle bundle = new Bundle();
                bundle.putString("cancleOrder", cancleOrderPost);
                message.setData(bundle);
                // The cancel response text goes to the handler as message 101.
                activityRef.get().handler.sendMessage(message);
            }
            if (action.equals("location_in_background")) {
                AMapLocation aMapLocation = intent.getParcelableExtra("AMapLocation");
                // Only successful fixes update the position; failed ones are ignored.
                if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    activityRef.get().driverLat = aMapLocation.getLatitude();
                    activityRef.get().driverLng = aMapLocation.getLongitude();
                    activityRef.get().driverPoint = new LatLonPoint(activityRef.get().driverLat, activityRef.get().driverLng);
                    // Only a moving car posts 105, so a stationary fix does not restart the marker
                    // animation.
                    if (aMapLocation.getSpeed() > 0) {
                        Message message = new Message();
                        message.what = 105;
                        activityRef.get().handler.sendMessage(message);
                    }
                }
            }
        }
    }

    /**
     * Handles messages on the main thread through a weak activity reference, and does nothing once
     * the activity is gone.
     */
    private static class OrderHandler extends Handler {

        private final WeakReference<TaxiOrderFlowActivity> activityRef;

        private Bundle messageData;

        public OrderHandler(TaxiOrderFlowActivity activity) {
            this.activityRef = new WeakReference<TaxiOrderFlowActivity>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            if (activityRef.get() == null) {
                return;
            }
            switch (message.what) {
                case 104://乘客已上车
                    messageData = message.getData();
                    String ksPassenters = messageData.getString("ksPassenters");
                    // indexOf > 0 needs "0000" somewhere after the first character; text that
                    // starts with "0000" does not match.
                    if (ksPassenters.indexOf("0000") > 0) {
                       // The trip switches over only with a non-zero fix; otherwise the message is
                       // dropped and the state stays at pickup.
                       if(activityRef.get().driverLat != 0 && activityRef.get().driverLng != 0)
                       {
                           activityRef.get().setTitle2("行程中");
                           activityRef.get().passengerState = "over_passenters";
                           activityRef.get().isOnTrip = true;
                           activityRef.get().locationCache.setOnTrip(true);
                           // Resets the slid button so the same control can be slid again to end
                           // the trip.
                           if (activityRef.get().finishOrderBtn.isActive()) {
                               activityRef.get().finishOrderBtn.toggleState();
                           }
                           activityRef.get().finishOrderBtn.setText("结束行程");
                           AppContext.getSynthesizer().startSpeaking("开始行程", activityRef.get().speechListener4);
                           activityRef.get().cancleRe.setVisibility(View.GONE);
                           // Replans from the current driver point to the destination, now that
                           // the passenger is aboard.
                           activityRef.get().planDriveRoute(2, activityRef.get().routeStrategy, activityRef.get().driverPoint, activityRef.get().endPoint);
                       }

                    }else if (ksPassenters.indexOf("0009") > 0) {//乘客取消订单
                        activityRef.get().handleCancelResponse(ksPassenters);
                    }
                    break;
                case 105:  //动画效果
                    // Appends the newest fix and drops the oldest beyond two. With fixes A then B,
                    // the list is [A, B].
                    activityRef.get().trackPoints.add(new LatLng(activityRef.get().driverLat, activityRef.get().driverLng));
                    if (activityRef.get().trackPoints.size() > 2) {
                        activityRef.get().trackPoints.remove(0);
                    }
                    LatLng first = activityRef.get().trackPoints.get(0);
                    // The marker moves from the index the library returns to the newest fix. With
                    // [A, B] and index 0, it moves from A to B over 3 seconds.
                    Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(activityRef.get().trackPoints, first);
                    activityRef.get().trackPoints.set(pair.first, first);

                    List<LatLng> smoothPoints = activityRef.get().trackPoints.subList(pair.first, activityRef.get().trackPoints.size());
                    activityRef.get().carMarker.setPoints(smoothPoints);
                    activityRef.get().carMarker.setTotalDuration(3); //单位S
                    activityRef.get().carMarker.startSmoothMove();
                    LatLngBounds.Builder builder = LatLngBounds.builder();
                    // Stops here unless the trip is running, so the camera is reframed only during
                    // the trip.
                    if (activityRef.get().passengerState.equals("start_passenters") || !activityRef.get().passengerState.equals("over_passenters")) {
                        break;
                    }
                    builder.include(new LatLng(activityRef.get().driverLat, activityRef.get().driverLng));
                    builder.include(new LatLng(activityRef.get().endPoint.getLatitude(), activityRef.get().endPoint.getLongitude()));
                    // Adds the destination mirrored through the driver: driver lat 30 and end lat
                    // 31 give 29. This keeps the driver at the centre of the bounds.
                    builder.include(new LatLng(activityRef.get().driverLat * 2 - activityRef.get().endPoint.getLatitude(), activityRef.get().driverLng * 2 - activityRef.get().endPoint.getLongitude()));
                    LatLngBounds bounds = builder.build();
                    // Frames the three points with 80 pixels of padding.
                    activityRef.get().aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 80));
                    break;
                case 101://取消请求
                    messageData = message.getData();
                    String cancleOrder = messageData.getString("cancleOrder");
                    // A cancel response with "0000" after the first character triggers the spoken
                    // cancel notice.
                    if (cancleOrder.indexOf("0000") > 0) {
                        activityRef.get().orderPresenter.announceCancelOrder(activityRef.get().passengerPhone, activityRef.get().speechListener4);
                    }
                    break;
            }
        }
    }

    /**
     * Passed to every speech call; each callback does nothing.
     */
    private SynthesizerListener speechListener4 = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {

        }

        @Override
        public void onSpeakPaused() {

        }

        @Override
        public void onSpeakResumed() {

        }

        @Override
        public void onBufferProgress(int i, int i1, int i2, String s) {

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


    private void handleCancelResponse(String body) {
        // Trims and parses the response leniently. The first sub-error message is then read, so a
        // response without sub_errors throws.
        JsonReader jsonReader = new JsonReader(new StringReader(body.trim()));
        jsonReader.setLenient(true);
        QXBean qxBean = new Gson().fromJson(jsonReader, new TypeToken<QXBean>() {
        }.getType());
        if (qxBean != null) {
            // Only an exact match with the fixed cancelled-trip text triggers the spoken notice.
            if (qxBean.getSub_errors().get(0).getMessage().equals("行程已取消")) {
                orderPresenter.announceCancelOrder(passengerPhone, speechListener4);
            }
        }
    }



    /*
     * 开车的路线规划
     * */
    private RouteOverLay routeOverlay;

    /**
     * 开始搜索路径规划方案
     */
    public void planDriveRoute(int routeType, int mode, LatLonPoint startPoint, LatLonPoint endPoint) {
        // Only routeType 2 issues a query; any other value does nothing.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        if (routeType == 2) {  //开车线路规划
            // Plans with the given strategy and no pass-by points or avoid areas; the result
            // arrives in onDriveRouteSearched.
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, null, null, "");
            routeSearch.calculateDriveRouteAsyn(query);
        }
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Clears every overlay, the car marker included, before the error code is checked. A
        // failed search therefore leaves the map empty with no toast.
        aMap.clear();
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    routeResult = result;
                    // Only the first path is drawn and measured.
                    final DrivePath drivePath = routeResult.getPaths()
                            .get(0);
                    //起始到目的地
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(activity,
                            aMap, drivePath, routeResult.getStartPos(),
                            routeResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点标志不可见
                    drivingRouteOverlay.setIsColorfulline(false);//是否用颜色展示交通状况
                    // Removing before adding keeps an overlay that has already been drawn from
                    // appearing twice.
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                    this.driveDistance = (int) drivePath.getDistance();
                    // In trip mode a new car marker replaces the one that clear() removed.
                    if (passengerState.equals("over_passenters")) {//行程中
                        carMarker = new SmoothMoveMarker(aMap);
                        carMarker.setDescriptor(
                                BitmapDescriptorFactory.fromResource(R.drawable.car_white));
                    }
                } else {
                    showToast(activity, getResources().getString(R.string.no_result));
                }
            } else {
                showToast(activity, getResources().getString(R.string.no_result));
            }
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void showError(String tag) {
        // For these three tags the loading view is shown.
        if (tag.equals("finishOrder")) {//完成订单
            showLoadingView();
        }
        if (tag.equals("getCancleOrderTypeInfo")) {
            showLoadingView();
        }
        if (tag.equals("cancleOrder")) {
            showLoadingView();
        }
    }

    @Override
    public void showMessage(String tag) {
        // For these three tags the loading view is hidden.
        if (tag.equals("finishOrder")) {
            hideLoadingView();
        }
        if (tag.equals("getCancleOrderTypeInfo")) {
            hideLoadingView();
        }
        if (tag.equals("cancleOrder")) {
            hideLoadingView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orderReceiver != null) {
            // Pairs with the registration in initData.
            unregisterReceiver(orderReceiver);
        }
        // Ends the bus subscription from initView, so cancel events no longer reach this screen.
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        // MapView releases its resources along with the activity.
        map.onDestroy();
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        // Builds the injection component with this screen as the presenter's callbacks, then
        // injects into this activity.
        DaggerMainActivityComponent.builder()
                .appComponent(appComponent)
                .presenterModule(new PresenterModule(this, this.activity))
                .build().inject(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back posts "update_order" and finishes. Returning true consumes the key event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Event busEvent = new Event();
            busEvent.tag = "update_order";
            RxBus.getInstance().post(busEvent);
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Also posts "update_order" before finishing when back is handled through this path.
        super.onBackPressed();
        Event event = new Event();
        event.tag = "update_order";
        RxBus.getInstance().post(event);
        this.finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // MapView keeps its own state in the bundle, which onCreate passes back to map.onCreate.
        map.onSaveInstanceState(outState);
    }
}
