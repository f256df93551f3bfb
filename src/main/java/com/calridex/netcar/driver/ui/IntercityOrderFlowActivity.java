/*
 * Drives the driver's intercity trip screen: it shows one or more orders as horizontal cards over
 * a map, and lets the driver slide a button first to start and then to end the selected order's
 * trip, with calling, navigation and cancelling alongside. Orders arrive as JSON in the launching
 * intent; the selected one is kept in currentOrder and its pickup and drop-off points in the point
 * fields, which status requests, slides, navigation and marker refreshes all read. Network calls
 * go through the injected presenter, whose replies come back by tag through onResult, showError
 * and showMessage. Trip-start and cancel pushes arrive as broadcasts that MyOrderReceiver forwards
 * to OrderHandler. tripStage decides what the next slide does, and finishing or cancelling an
 * order either closes the screen or moves on to the adapter's next order.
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
import com.calridex.netcar.driver.adapter.IntercityOrderTopAdapter1;
import com.calridex.netcar.driver.bus.Event;
import com.calridex.netcar.driver.bus.RxBus;
import com.calridex.netcar.driver.mvp.callback.ResultCallbacks;
import com.calridex.netcar.driver.mvp.di.DaggerMainActivityComponent;
import com.calridex.netcar.driver.mvp.model.IntercityOrderInfo;
import com.calridex.netcar.driver.mvp.model.IntercityOrderTripStatusBean;
import com.calridex.netcar.driver.mvp.model.OrderListsBean;
import com.calridex.netcar.driver.mvp.model.PassengerCancleOrderBean;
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
import com.takusemba.multisnaprecyclerview.MultiSnapRecyclerView;

import java.io.StringReader;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class IntercityOrderFlowActivity extends BaseActivity implements View.OnClickListener, ResultCallbacks.ItemCallback {

    @BindView(R.id.line)
    LinearLayout line;
    @BindView(R.id.item_order_time_text)
    TextView itemOrderTimeText;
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
    /**
     * Pickup, drop-off and driver positions for currentOrder, all rebuilt together by
     * setOrderPoints; the NaviLatLng copies are what navigation hands to RouteNaviActivity.
     */
    private LatLonPoint startPoint;
    private LatLonPoint endPoint;
    private LatLonPoint currentPoint;
    private NaviLatLng startNaviPoint, endNaviPoint, currentNaviPoint;
    @BindView(R.id.cancle)
    ImageView cancle;//取消图标
    /**
     * Driver position, first read from the location cache and then updated by background location
     * broadcasts. Zero in either value blocks both the start slide and OrderHandler's switch to
     * the in-trip stage.
     */
    private double currentLat = 0, currentLng = 0;
    private AMap aMap = null;
    private UiSettings uiSettings;
    private LatLngBounds orderBounds;
    /**
     * Both hold this activity through a weak reference only, and both are created with the
     * activity, so they exist before onCreate runs.
     */
    private MyOrderReceiver orderReceiver = new MyOrderReceiver(this);
    private OrderHandler messageHandler = new OrderHandler(this);
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * The order that every status request, slide, cancel and finish acts on; it is replaced when a
     * card is tapped, when a bus event arrives, and when an order is finished or cancelled.
     */
    private OrderListsBean.ResponseBean currentOrder;
    private boolean tripStarted = false;//行程是否开始
    /**
     * Slide mode: "start_passenters" makes the slide report pickup, "over_passenters" makes it end
     * the trip; applyTripStatus and OrderHandler switch it.
     */
    private String tripStage = "start_passenters";//当前行程阶段
    private UserInfo driverInfo;
    @BindView(R.id.phone)
    ImageView phone;//拨打电话图标
    private String passengerPhone;//乘客电话
    private String mileage = "0.0";//里程
    @BindView(R.id.phone_re)
    RelativeLayout phoneRe;//拨打电话区域
    @BindView(R.id.navigation)
    ImageView navigation;//导航图标
    @BindView(R.id.navigation_re)
    RelativeLayout navigationRe;//导航区域
    @BindView(R.id.cancle_re)
    RelativeLayout cancleRe;//取消行程区域
    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.finish_order_btn)
    SwipeButton finishOrderBtn;//中间大的滑动按钮
    @BindView(R.id.intercity_bottom_lin)
    LinearLayout intercityBottomLin;
    @BindView(R.id.down_up_image)
    ImageView downUpImage;//横箭头图标
    @BindView(R.id.multi_snap_recyclerview)
    MultiSnapRecyclerView multiSnapRecyclerview;
    @BindView(R.id.from_address)
    TextView fromAddress;
    @BindView(R.id.to_address)
    TextView toAddress;
    @BindView(R.id.intercity_bottom_zoom_lin)
    RelativeLayout intercityBottomZoomLin;
    // Taken when the screen opens: the start slide reports the gap from it as the wait time.
    private String orderTimeText = TimeUtils.getCurrentTime();//订单时间
    private String nowTimeText = "0";//开始行程的时间
    private int nowTimeSeconds = 0;//现在时间
    private int orderTimeSeconds = 0;//订单时间
    private DriverService orderService;//订单网络请求类
    private DriverService networkService;//其他的网络请求类
    private String endTimeText = "0";
    private int tripDuration = 0;
    private Gson gson = new Gson();
    /**
     * Its first element becomes the initially selected order; initData may append a blank
     * placeholder with addImage set as the last element.
     */
    private List<OrderListsBean.ResponseBean> orderList = new ArrayList<>();//顺路单列表
    private boolean arrowUp = true;//上下箭头状态
    private int icu;
    private double transferStartTime = 0.0;//行程时间
    private double transferEndTime = 0.0;//行程时间
    private LocationCache locationCache;
    private IntercityOrderTopAdapter1 topAdapter;
    /**
     * Index into the adapter's points that refreshMarkers draws with the highlighted icon.
     */
    private int selectedIndex = 0;
    /**
     * Passed to every speech call on this screen; all callbacks are left as no-ops.
     */
    private SynthesizerListener speechListener = new SynthesizerListener() {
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
    private Marker currentMarker;
    /**
     * Injected by initComponent; every network call goes through it, and its results come back to
     * this activity's callback methods.
     */
    public DriverOrderPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.intercity_order_flow_activity;
    }

    @Override
    protected void initView() {
        // The bus subscription lives for the whole screen; it is collected in subscriptions, which
        // onDestroy unsubscribes.
        subscriptions.add(RxBus.getInstance().observe(Event.class).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleEvent((Event) o);
            }

            public void handleEvent(Event event) {
                if (event.tag.equals("update_intecity_order")) {
                    //根据ID更新顺路单的信息,清楚以前的对应ID的信息，然后再更新
                    IntercityOrderInfo orderInfo = (IntercityOrderInfo) event.data;//选择的顺路单
                    // Converts the chosen IntercityOrderInfo into a ResponseBean by a Gson round
                    // trip, so fields whose JSON names match carry over and the rest stay at their
                    // defaults.
                    String orderJson = gson.toJson(orderInfo);
                    Type beanType = new TypeToken<OrderListsBean.ResponseBean>() {
                    }.getType();
                    JsonReader reader = new JsonReader(new StringReader(orderJson));
                    reader.setLenient(true);
                    currentOrder = gson.fromJson(reader, beanType);
                    // The adapter, the points and then a status request follow; the status reply
                    // is what redraws the title, slide and markers.
                    topAdapter.updateOrder(currentOrder);
                    setOrderPoints(currentOrder);
                    requestTripStatus(currentOrder);
                }
                if (event.tag.equals("splash_intecity_order")) {
                    //更新所有的顺路单列表
                    selectedIndex = 0;
                    topAdapter.setStatus(-5);
                    topAdapter.notifyDataSetChanged();
                    setOrderPoints(topAdapter.getCurrentOrder());
                    currentOrder = topAdapter.getCurrentOrder();
                    requestTripStatus(currentOrder);

                }
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                handleError((Throwable) o);
            }

            public void handleError(Throwable throwable) {
            }
        }));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        driverInfo = AppContext.getInstance().getPrefs();
        locationCache = AppContext.getInstance().getLocationHelper();
        // The cache keeps coordinates as strings; Double.parseDouble throws if either one is not
        // numeric.
        currentLat = Double.parseDouble(locationCache.getLatitude());
        currentLng = Double.parseDouble(locationCache.getLongitude());
        topAdapter = new IntercityOrderTopAdapter1(activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(IntercityOrderFlowActivity.this, LinearLayoutManager.HORIZONTAL, false);
        multiSnapRecyclerview.setLayoutManager(layoutManager);
        multiSnapRecyclerview.setAdapter(topAdapter);
        this.icu = driverInfo.getIcu();
        orderService = DriverService.getInstance();
        networkService = DriverService.getInstance();
        driverInfo.setOnlineStatus("1");
        Intent intent = getIntent();
        // The launcher passes the order list as JSON under "OrderBean". It is parsed leniently,
        // and its first entry becomes the selected order.
        String orderBeanJson = intent.getStringExtra("OrderBean");
        Type type = new TypeToken<List<OrderListsBean.ResponseBean>>() {
        }.getType();
        JsonReader reader = new JsonReader(new StringReader(orderBeanJson));
        reader.setLenient(true);
        orderList = gson.fromJson(reader, type);
        currentOrder = orderList.get(0);
        // For orderType 1 a blank bean with addImage set is added at the end, which gives the card
        // list a trailing add tile.
        if (currentOrder.getOrderType() == 1) {
            OrderListsBean.ResponseBean responseBean = new OrderListsBean.ResponseBean();
            responseBean.setAddImage(true);
            orderList.add(responseBean);
        }
        topAdapter.setData(orderList);
        setOrderPoints(currentOrder);
        // The map is created here before the click handlers are set, and refreshMarkers at the end
        // of this method needs aMap to be set.
        initMap(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("location_in_background");
        filter.addAction("com.calridex.netcar.driver.ksPassenters");
        filter.addAction("com.calridex.netcar.driver.cancleOrder");
        filter.addAction("com.calridex.netcar.driver.exited");//注册广播
        // Not exported (from Android 13), or only from senders holding the app's signature
        // permission, so other apps can't deliver these actions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(orderReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(orderReceiver, filter, "com.calridex.netcar.driver.permission.INTERNAL_BROADCAST", null);
        }
        if (currentOrder != null) {
            // Sets the title, stage and slide text from the trip status stored in the order,
            // before any server reply arrives.
            applyTripStatus(currentOrder.getTripStatus());
        } else {
            this.setTitle2("去接乘客");
            tripStage = "start_passenters";
            finishOrderBtn.setText("乘客已上车开始行程");
        }

        topAdapter.setOnItemClickListener(new IntercityOrderTopAdapter1.OnItemClickListener() {
            @Override
            public void onItemClick(int position, OrderListsBean.ResponseBean bean) {
                // The add tile is recognised only as the last item with addImage set, and it opens
                // IntercityOrderActivity. Any other tap selects that order, records its index for
                // marker highlighting and asks the server for its current status.
                if (position == topAdapter.getItemCount() - 1 && bean.isAddImage()) {
                    Intent intent = new Intent(activity, IntercityOrderActivity.class);
                    intent.putExtra("type", "from_intercity_order_flow_activity");
                    startActivity(intent);
                } else {
                    selectedIndex = position;
                    setOrderPoints(bean);
                    currentOrder = bean;
                    requestTripStatus(bean);
                }
            }
        });

        // All five click targets go to onClick, which branches on the view id.
        phoneRe.setOnClickListener(this);
        navigationRe.setOnClickListener(this);
        cancleRe.setOnClickListener(this);
        downUpImage.setOnClickListener(this);
        line.setOnClickListener(this);
        refreshMarkers();
    }


    private void initMap(Bundle savedInstanceState) {
        // The MapView has to receive onCreate before getMap is called; onResume, onPause,
        // onSaveInstanceState and onDestroy forward the rest of its lifecycle.
        map.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = map.getMap();
        }
        uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);
        aMap.setTrafficEnabled(true);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(false);// 是否可触发定位并显示定位层
        aMap.setMyLocationType(AMap.LOCATION_TYPE_MAP_FOLLOW);

    }

    private void setOrderPoints(OrderListsBean.ResponseBean order) {
        // The driver position is copied from currentLat and currentLng at call time, so navigation
        // starts from wherever the driver was when this order was last selected; later location
        // broadcasts update currentPoint but not currentNaviPoint.
        currentPoint = new LatLonPoint(currentLat, currentLng);
        currentNaviPoint = new NaviLatLng(currentLat, currentLng);
        startPoint = new LatLonPoint(order.getOrderStartLat(), order.getOrderStartLng());
        endPoint = new LatLonPoint(order.getOrderEndLat(), order.getOrderEndLng());
        startNaviPoint = new NaviLatLng(order.getOrderStartLat(), order.getOrderStartLng());
        endNaviPoint = new NaviLatLng(order.getOrderEndLat(), order.getOrderEndLng());
    }

    /**
     * 根据行程状态显示界面的信息
     */
    private void applyTripStatus(int tripStatus) {

        // Status 0 sets the pickup stage and 1 the in-trip stage. Any other value leaves the
        // title, stage and slide text unchanged, but the card, time text, slide listener and
        // cancel area are still refreshed below.
        switch (tripStatus) {
            case 0:
                this.setTitle2("去接乘客");
                tripStage = "start_passenters";
                finishOrderBtn.setText("乘客已上车开始行程");
                break;
            case 1:
                this.tripStarted = true;
                this.setTitle2("行程中");
                tripStage = "over_passenters";
                finishOrderBtn.setText("结束行程");
                break;
        }

        // This reads currentOrder, not the status argument, so callers must set currentOrder
        // before calling.
        presenter.bindOrderCard(currentOrder, itemOrderTimeText, itemOrderStartText, itemOrderEndText, fromAddress, toAddress, currentOrder.getCountPass());
        String earliestTime = currentOrder.getEarlistArriveTime();
        String lastTime = currentOrder.getLastArriveTime();
        if (earliestTime != null && lastTime != null) {
            // Shows characters 0–15 of the earliest time and characters 11–15 of the latest,
            // joined by "--"; each string needs at least 16 characters.
            earliestTime = earliestTime.substring(0, 16);
            lastTime = lastTime.substring(11, 16);
            itemOrderTimeText.setText(earliestTime + "--" + lastTime);
        }
        //滑动监听按钮
        finishOrderBtn.setClickable(false);//设置不可点击
        // Each call replaces the previous listener, so the slide always acts on the tripStage
        // current at the moment it fires.
        finishOrderBtn.setOnStateChangeListener(new OnStateChangeListener() {
            @Override
            public void onStateChange(boolean active) {
                if (active) {
                    // Both stamps are parsed as integers and their difference is sent as
                    // transferTime; for example, stamps 5000 and 4400 give "600". The new stamp is
                    // also kept in the prefs as the start for the end-trip duration. The loading
                    // view shown here is hidden when the ksPassenters broadcast arrives.
                    if (tripStage.equals("start_passenters")) {//如果开始行程
                        if (networkService.isConnected()) {
                            if (currentLat == 0 || currentLng == 0) {
                                // Without a location fix the slide returns before sending any
                                // request.
                                return;
                            }
                            showLoadingView();
                            nowTimeText = TimeUtils.getCurrentTime();
                            nowTimeSeconds = Integer.valueOf(nowTimeText);
                            driverInfo.setStartTime(nowTimeSeconds);
                            orderTimeSeconds = Integer.valueOf(orderTimeText);
                            String transferTime = nowTimeSeconds - orderTimeSeconds + "";
                            presenter.reportTripStart(transferTime, mileage, 1, null, currentOrder, orderService, currentLat, currentLng);
                        } else {
                            showToast(activity, "网络异常，请重连网络");
                        }
                    } else {
                        if (tripStage.equals("over_passenters")) {
                            // The duration is now minus the stored start stamp: for example, 9000
                            // − 5000 gives 4000, which submitEndTrip sends as drivertime. That is
                            // why it is computed before the call.
                            endTimeText = TimeUtils.getCurrentTime();
                            int endTimeSeconds = Integer.valueOf(endTimeText);
                            // The start slide's stamp, kept in the prefs for a reopened screen.
                            tripDuration = endTimeSeconds - driverInfo.getStartTime();
                            submitEndTrip();
                        }
                    }
                }
            }
        });
        if (currentOrder != null) {
            // Once the trip is in status 1 or 2, cancelling is no longer offered.
            if (currentOrder.getTripStatus() == 1 || currentOrder.getTripStatus() == 2) {
                cancleRe.setVisibility(View.GONE);
            } else {
                cancleRe.setVisibility(View.VISIBLE);
            }
        } else {
            cancleRe.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // In status 1 or 2 the tap only hides the area. Otherwise it fetches the cancel
            // reasons, and the rest of the cancel flow continues in onResult.
            case R.id.cancle_re:
                if (currentOrder != null) {
                    if (currentOrder.getTripStatus() == 1 || currentOrder.getTripStatus() == 2) {
                        cancleRe.setVisibility(View.GONE);
                    } else {
                        //取消行程
                        presenter.loadCancelOrderTypes(RequestParams.getCancelTypeParams(activity, driverInfo));
                    }
                } else {
                    presenter.loadCancelOrderTypes(RequestParams.getCancelTypeParams(activity, driverInfo));
                }

                break;
            case R.id.phone_re:
                // Prefers the number delivered through onResult with tag "OrderFlowActivity" and
                // falls back to the number in the prefs; with neither, the tap does nothing.
                // ACTION_DIAL only opens the dialer and does not place the call.
                if (this.passengerPhone != null) {
                    Intent intent = new Intent(
                            Intent.ACTION_DIAL, Uri.parse("tel:"
                            + this.passengerPhone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (driverInfo.getPassengerPhone() != null) {
                    Intent intent = new Intent(
                            Intent.ACTION_DIAL, Uri.parse("tel:"
                            + driverInfo.getPassengerPhone()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

                break;
            case R.id.navigation_re:

                // Navigates from the position captured by the last setOrderPoints to the pickup or
                // the drop-off point, depending on the stage; with any other stage no activity is
                // started.
                Intent navigationIntent = new Intent(IntercityOrderFlowActivity.this, RouteNaviActivity.class);
                navigationIntent.putExtra("start", currentNaviPoint);
                if (tripStage.equals("start_passenters")) {
                    navigationIntent.putExtra("end", startNaviPoint);
                    startActivity(navigationIntent);

                } else if (tripStage.equals("over_passenters")) {

                    navigationIntent.putExtra("end", endNaviPoint);
                    startActivity(navigationIntent);
                }
                break;

            case R.id.down_up_image:
                //上下排列顺路单
                if (arrowUp) {
                    arrowUp = false;
                    downUpImage.setImageResource(R.drawable.downarrow);
                    line.setVisibility(View.VISIBLE);
                } else {
                    arrowUp = true;
                    downUpImage.setImageResource(R.drawable.up_icon);
                    line.setVisibility(View.GONE);
                }
                break;

        }

    }

    /**
     * 获取当前顺路单的行程状态
     */
    private void requestTripStatus(OrderListsBean.ResponseBean response) {
        // params is a shared map and is cleared first, so keys from an earlier request are neither
        // signed nor sent. The sign is computed over every other entry and must be added last. The
        // reply arrives in onResult as "getTripStatusByOrder".
        params.clear();
        params.put("appKey", "android");
        params.put("v", "1.0");
        params.put("deviceId", DeviceUtils.getDeviceId(activity));
        params.put("tokenId", driverInfo.getTokenId());
        params.put("driverId", driverInfo.getDriverId());
        params.put("icu", driverInfo.getIcu() + "");
        params.put("carId", driverInfo.getCarId());
        params.put("method", "order.getTripStatusByOrderId");
        params.put("orderId", response.getOrderId());
        String sign = SignUtils.sign(params, RequestParams.SIGN_KEY);
        params.put("sign", sign);
        presenter.getTripStatus(params);
    }


    /**
     * 结束行程
     */
    private void submitEndTrip() {
        params.clear();
        params.put("appKey", "android");
        params.put("v", "1.0");
        // The pickup and drop-off stamps come from the prefs, and an empty value counts as 0. For
        // example, 1000 and 1250 give 250/60, truncated to 4 minutes; a negative difference sends
        // "0".
        if (driverInfo.getTripStartTime().equals("")) {
            transferStartTime = 0.0;
        } else {
            transferStartTime = Double.parseDouble(driverInfo.getTripStartTime());
        }
        if (driverInfo.getTripEndTime().equals("")) {
            transferEndTime = 0.0;
        } else {
            transferEndTime = Double.parseDouble(driverInfo.getTripEndTime());
        }
        if (transferEndTime - transferStartTime >= 0) {
            int duration = (int) ((transferEndTime - transferStartTime) / 60);//获取行程的分钟时间
            params.put("transferTime", "" + duration);
        } else {
            params.put("transferTime", "0");
        }
        params.put("transferMile", "");//里程
        params.put("deviceId", DeviceUtils.getDeviceId(activity));
        params.put("tokenId", driverInfo.getTokenId());
        params.put("driverId", driverInfo.getDriverId());
        params.put("icu", driverInfo.getIcu() + "");
        params.put("carId", driverInfo.getCarId());
        params.put("orderId", currentOrder.getOrderId());
        params.put("passId", currentOrder.getPassId());
        params.put("tripEndLng", currentLng + "");
        params.put("tripId", currentOrder.getTripId());
        params.put("tripEndLag", currentLat + "");
        // tripDuration is set by the slide handler just before this method runs.
        params.put("drivertime", tripDuration + "");
        params.put("actualDistance", "0");
        params.put("optionType", "5");
        params.put("tokenId", driverInfo.getTokenId());
        params.put("method", "driver.endTripGen");
        // The sign covers every entry put above and is appended last.
        String sign = SignUtils.sign(params, RequestParams.SIGN_KEY);
        params.put("sign", sign);
        presenter.finishOrder(params);

    }


    @Override
    public void onResult(Object object, String tag) {
        // A reason string under this tag cancels the current order with that reason.
        if (tag.equals("cancle_order_")) {
            String cancleReason = (String) object;
            presenter.cancelOrder(RequestParams.getCancelOrderParams(activity, driverInfo, cancleReason, currentOrder.getOrderId()));
        }
        // A non-empty list of cancel types opens the reason dialog; an empty or null list shows a
        // network toast instead.
        if (tag.equals("getCancleOrderTypeInfo")) {
            if (tag.equals("getCancleOrderTypeInfo")) {
                List cancelTypes = (List) object;
                if (cancelTypes != null && cancelTypes.size() > 0) {
                    presenter.showCancelOrderDialog(activity, cancelTypes, "view");
                } else {
                    showToast(activity, "请检查网络连接");
                }
            }
        }
        if (tag.equals("cancleOrder")) {
            if (tag.equals("cancleOrder")) {

                // A confirmed driver-side cancel goes through the same handling as a passenger
                // cancel, but speaks the driver message.
                onPassengerCancel(currentOrder.getOrderId(), "driver_cancle_order", "");
            }
        }

        if (tag.equals("OrderFlowActivity")) {
            // The passenger number stored here is the first choice when the phone area is tapped.
            this.passengerPhone = ((String) object);
        }

        if (tag.equals("finishActivity")) {
            finish();
        }

        if (tag.equals("finishOrder")) {
            // advanceOrder may call finish, but the steps below still run because finish only
            // schedules the close. They speak the delivery, zero the stored pickup and drop-off
            // stamps, stop tracking and toggle the slide back so it can be used again.
            advanceOrder(currentOrder.getOrderId());
            this.setTitle2("已送达");
            AppContext.getSynthesizer().startSpeaking("乘客已送达", speechListener);
            driverInfo.setTripStartTime("0");//置零行程信息
            driverInfo.setTripEndTime("0");//置零结束行程时间
            locationCache.setTracking(false);
            if (finishOrderBtn.isActive()) {
                finishOrderBtn.toggleState();
            }

        }

        if (tag.equals("getTripStatusByOrder")) {
            List<IntercityOrderTripStatusBean> orderTripStatusBeanList = (List<IntercityOrderTripStatusBean>) object;
            // Only the first status entry is applied. Markers are redrawn even when the list is
            // null or empty.
            if (orderTripStatusBeanList != null && orderTripStatusBeanList.size() > 0 && orderTripStatusBeanList.get(0) != null) {
                applyTripStatus(orderTripStatusBeanList.get(0).getTripStatus());
                if (orderTripStatusBeanList.get(0) != null && (orderTripStatusBeanList.get(0).getTripStatus() == 1 || orderTripStatusBeanList.get(0).getTripStatus() == 2)) {
                    cancleRe.setVisibility(View.GONE);
                } else {
                    cancleRe.setVisibility(View.VISIBLE);
                }
            }
            refreshMarkers();
        }
    }

    @Override
    public void onResult(String message, String tag) {
        if (tag.equals("cancleOrder")) {
            showToast(activity, message);
        }
        if (tag.equals("getCancleOrderTypeInfo")) {
            showToast(activity, message);
        }


        // This result still counts as delivered: tracking stops and the flow moves on to the next
        // order.
        if (tag.equals("finishOrder_0009")) {
            setTitle2("已送达");
            locationCache.setTracking(false);
            advanceOrder(currentOrder.getOrderId());
        }
        if (tag.equals("finishOrder")) {

            // Any other end-trip failure shows the message and toggles the slide back so the
            // driver can try again.
            showToast(activity, message);
            if (finishOrderBtn.isActive()) {
                finishOrderBtn.toggleState();
            }
        }
        if (tag.equals("getTripStatusByOrder")) {
            showToast(activity, message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through the generated binder after the base class has created
        // the activity.
        ButterKnife.bind(this);
    }

    /**
     * 解析开始行程失败的返回，行程已取消时播报
     */
    private void handleCancelError(String resultMsg) {
        // The payload is parsed leniently. Only the first sub-error's message is compared, and
        // only a cancelled-trip message triggers the spoken announcement.
        JsonReader reader = new JsonReader(new StringReader(resultMsg.trim()));
        reader.setLenient(true);

        Gson gson = new Gson();
        Type beanType = new TypeToken<QXBean>() {
        }.getType();
        QXBean qxBean = gson.fromJson(reader, beanType);
        if (qxBean != null && qxBean.getSub_errors().get(0).getMessage().equals("行程已取消")) {
            //该行程不存在或已取消
            presenter.announceCancelOrder(passengerPhone, speechListener);
        }
    }

    @Override
    protected void onResume() {
        checkGps();
        // tripStarted follows the location cache's tracking flag, which OrderHandler sets when the
        // trip starts and the finish paths clear, so a reopened screen recovers it.
        if (locationCache.isTracking()) {
            tripStarted = true;
        } else {
            tripStarted = false;
        }
        map.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();

    }

    @Override
    public void showError(String tag) {
        // For these four tags showError shows the loading view and showMessage hides it; every
        // other tag is ignored by both methods.
        if (tag.equals("finishOrder")) {
            showLoadingView();
        }
        if (tag.equals("getTripStatusByOrder")) {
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
        if (tag.equals("finishOrder")) {
            hideLoadingView();
        }
        if (tag.equals("getTripStatusByOrder")) {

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
        // Unregisters the receiver and ends the bus subscription so that neither calls into this
        // finished activity, then destroys the map.
        if (orderReceiver != null) {
            unregisterReceiver(orderReceiver);
        }
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        map.onDestroy();
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        // PresenterModule receives this activity as its callback target, which is how presenter
        // results reach onResult, showError and showMessage.
        DaggerMainActivityComponent
                .builder()
                .initialize(appComponent)
                .presenterModule(new PresenterModule(this, activity))
                .build()
                .inject(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }

    /**
     * Created on the UI thread during construction, so it runs on the main looper. The weak
     * reference lets the activity be collected while messages wait, and a message that arrives
     * after that is dropped.
     */
    private static class OrderHandler extends Handler {
        private final WeakReference<IntercityOrderFlowActivity> activityRef;
        private Bundle bundle;

        public OrderHandler(IntercityOrderFlowActivity activity) {
            activityRef = new WeakReference<IntercityOrderFlowActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case 104:

                    bundle = msg.getData();
                    String ksPassenters = bundle.getString("ksPassenters");
                    // Success is a "0000" found after the first character. With a location fix, it
                    // switches to the in-trip stage, resets the slide, starts tracking and hides
                    // the cancel area. A "0009" instead goes to handleCancelError.
                    if (ksPassenters.indexOf("0000") > 0) {//开始行程的上报
                        if (activityRef.get().currentLat == 0 || activityRef.get().currentLng == 0) {
                            return;
                        }
                        activityRef.get().setTitle2("行程中");
                        activityRef.get().tripStage = "over_passenters";
                        activityRef.get().tripStarted = true;
                        if (activityRef.get().finishOrderBtn.isActive()) {
                            activityRef.get().finishOrderBtn.toggleState();
                        }
                        activityRef.get().locationCache.setTracking(true);//开始记录行程信息
                        activityRef.get().finishOrderBtn.setText("结束行程");
                        AppContext.getSynthesizer().startSpeaking("开始行程", activityRef.get().speechListener);
                        activityRef.get().cancleRe.setVisibility(View.GONE);
                    } else {
                        if (ksPassenters.indexOf("0009") > 0) {
                            activityRef.get().handleCancelError(ksPassenters);
                        }

                    }
                    break;
                case 101:
                    bundle = msg.getData();
                    String cancleOrder = bundle.getString("cancleOrder");
                    // A successful passenger-cancel push is parsed for its order id and mobile
                    // number; if the bean is null it is ignored.
                    if (cancleOrder.indexOf("0000") > 0) {
                        Gson gson = new Gson();
                        PassengerCancleOrderBean bean = gson.fromJson(cancleOrder, PassengerCancleOrderBean.class);
                        if (bean != null) {
                            activityRef.get().onPassengerCancel(bean.getOrderId(), "passenger_cancle_order", bean.getLoginMobile());//乘客取消订单
                        }

                    }
                    break;
            }
        }

    }

    /**
     * 广播接收
     */
    public static class MyOrderReceiver extends BroadcastReceiver {
        private final WeakReference<IntercityOrderFlowActivity> activityRef;

        public MyOrderReceiver(IntercityOrderFlowActivity activity) {
            activityRef = new WeakReference<IntercityOrderFlowActivity>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Message msg = null;
            String action = intent.getAction();
            if (action.equals("com.calridex.netcar.driver.exited")) {
                activityRef.get().finish();
            }
            if (action.equals("com.calridex.netcar.driver.cancleOrder")) {
                String cancleOrder = intent.getStringExtra("cancleOrder");
                msg = Message.obtain();
                msg.what = 101;
                Bundle bundle = new Bundle();
                bundle.putString("cancleOrder", cancleOrder);
                msg.setData(bundle);
                activityRef.get().messageHandler.sendMessage(msg);
            }
            if (action.equals("com.calridex.netcar.driver.ksPassenters")) {//开始行程的广播
                activityRef.get().hideLoadingView();
                // Records the pickup stamp that submitEndTrip later reads as the trip start.
                activityRef.get().driverInfo.setTripStartTime(TimeUtils.getCurrentTime());//记录行程开始时间点
                String ksPassenters = intent.getStringExtra("ksPassenters");
                msg = Message.obtain();
                msg.what = 104;
                Bundle bundle = new Bundle();
                bundle.putString("ksPassenters", ksPassenters);
                msg.setData(bundle);
                activityRef.get().messageHandler.sendMessage(msg);
            }

            if (action.equals("location_in_background")) {
                AMapLocation aMapLocation = intent.getParcelableExtra("AMapLocation");
                // Only successful fixes update currentLat, currentLng and currentPoint.
                if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    activityRef.get().currentLat = aMapLocation.getLatitude();
                    activityRef.get().currentLng = aMapLocation.getLongitude();
                    activityRef.get().currentPoint = new LatLonPoint(activityRef.get().currentLat, activityRef.get().currentLng);
                }
            }
        }
    }


    /**
     * 返回键处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Posts "update_order" so that listeners refresh their order list, then closes and reports
        // the key as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Event busEvent = new Event();
            busEvent.tag = "update_order";
            RxBus.getInstance().post(busEvent);
            finish();
            return true;//去掉返回键
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Event busEvent = new Event();
        busEvent.tag = "update_order";
        RxBus.getInstance().post(busEvent);
        finish();

    }


    private void refreshMarkers() {
        // The adapter's points come first and the driver position is appended last, so the list
        // always has at least one entry for the bounds. selectedIndex gets the highlighted head
        // icon, the last entry the car icon and the rest the plain head.
        List<LatLng> list = topAdapter.getPoints();
        list.add(new LatLng(currentLat, currentLng));
        if (aMap == null) {
            return;
        }
        // Removes the previous markers before redrawing them all; each new marker scales in from 0
        // to 1 over one second.
        aMap.clear();
        for (int i = 0; i < list.size(); i++) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(list.get(i));
            if (i == selectedIndex) {
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.default_head));
            } else {
                if (i == list.size() - 1) {
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.car_white));
                } else {
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.default_head2));
                }
            }
            currentMarker = aMap.addMarker(markerOptions);
            Animation animation = new ScaleAnimation(0, 1, 0, 1);
            animation.setDuration(1000L);
            currentMarker.setAnimation(animation);
            currentMarker.startAnimation();
        }
        // The camera fits bounds centred on the first point, with 50 px padding.
        orderBounds = computeBounds(list.get(0), list);
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(orderBounds, 50));
    }


    private LatLngBounds computeBounds(LatLng position, List<LatLng> points) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        // Adds each point and its mirror image through position, so position ends up at the centre
        // of the bounds. For example, position latitude 30 and point latitude 31 also add 29. A
        // null position adds nothing.
        if (position != null) {
            for (int i = 0; i < points.size(); i++) {
                LatLng markerPoint = points.get(i);
                LatLng osPoint = new LatLng(
                        position.latitude * 2 - markerPoint.latitude,
                        position.longitude * 2 - markerPoint.longitude);
                builder.include(markerPoint);
                builder.include(osPoint);
            }
        }
        return builder.build();
    }

    /**
     * 订单取消后处理
     */
    private void onPassengerCancel(String orderId, String operation, String mobile) {
        // Speaks the number's characters 7 to 10, separated by spaces; for example, "abcdefghijk"
        // gives "h i j k". It needs at least ten characters.
        if (operation.equals("passenger_cancle_order")) {//尾号 x x x乘客取消订单
            AppContext.getSynthesizer().
                    startSpeaking("尾号" + mobile.substring(7, 8) + " "
                                    + mobile.substring(8, 9) + " ".toString() +
                                    mobile.substring(9, 10) + " " +
                                    mobile.substring(10) + "的乘客已取消订单"
                            , speechListener);
        } else {
            AppContext.getSynthesizer().startSpeaking("您已取消订单", speechListener);
        }
        // orderType 0 closes at once. A mixed list with an adapter order count of 2 posts
        // "update_order" and closes after 200 ms on this thread's looper. Otherwise the adapter
        // drops the order and the screen moves on to the adapter's current order; selectedIndex
        // keeps its value here.
        if (currentOrder.getOrderType() == 0) {
            //纯顺路单取消
            finish();
        } else {//混合单取消
            if (topAdapter.getOrderCount() == 2) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Event event = new Event();
                        event.tag = "update_order";
                        RxBus.getInstance().post(event);
                        finish();
                    }
                }, 200L);
            } else {
                topAdapter.setStatus(-5);
                topAdapter.setOrderId(orderId);
                setOrderPoints(topAdapter.getCurrentOrder());
                currentOrder = topAdapter.getCurrentOrder();
                requestTripStatus(currentOrder);
            }
        }
    }

    /**
     * 订单完成后处理
     */
    private void advanceOrder(String orderId) {
        // Same branching as onPassengerCancel, except that both closing cases post "update_order"
        // and close at once, and the move-on case resets selectedIndex to 0.
        if (currentOrder.getOrderType() == 0) {
            Event event = new Event();
            event.tag = "update_order";
            RxBus.getInstance().post(event);
            finish();
        } else {
            if (topAdapter.getOrderCount() == 2) {
                Event event = new Event();
                event.tag = "update_order";
                RxBus.getInstance().post(event);
                finish();
            } else {
                topAdapter.setStatus(-5);
                topAdapter.setOrderId(orderId);
                setOrderPoints(topAdapter.getCurrentOrder());
                selectedIndex = 0;
                currentOrder = topAdapter.getCurrentOrder();
                requestTripStatus(currentOrder);
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
