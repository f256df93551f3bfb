/*
 * Runs one accepted ride order on a map. It draws the planned drive route, animates a car marker
 * from background location broadcasts, and moves the order from pickup to trip to end. The order
 * comes from the intent either as a grabbed-order entity (orderMode 0) or as the first element of
 * a JSON list (orderMode 1), and every later read picks one of the two by orderMode.
 * passengerState holds the phase: the swipe button reports the trip start, and the server reply
 * returns as a ksPassenters broadcast that MyOrderReceiver hands to MessageHandler, which switches
 * the screen to the in-trip phase. A second swipe measures the corrected track on a worker thread
 * and submits the end of the trip; presenter replies then come back by tag through the two
 * onResult methods, which chain the log upload and the spoken announcement.
 */
package com.calridex.netcar.driver.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.calridex.netcar.driver.location.LocationService2;
import com.calridex.netcar.driver.customview.CircleImageView;
import com.calridex.netcar.driver.mvp.callback.ResultCallbacks;
import com.calridex.netcar.driver.mvp.di.DaggerMainActivityComponent;
import com.calridex.netcar.driver.mvp.model.DrivingRouteOverlay;
import com.calridex.netcar.driver.mvp.model.IndentStatusEntity;
import com.calridex.netcar.driver.mvp.model.LocationInfo;
import com.calridex.netcar.driver.mvp.model.OrderListsBean;
import com.calridex.netcar.driver.mvp.model.QXBean;
import com.calridex.netcar.driver.mvp.module.PresenterModule;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;
import com.calridex.netcar.driver.service.DriverService;
import com.calridex.netcar.driver.utils.AppUtils;
import com.calridex.netcar.driver.utils.DistanceCalculator;
import com.calridex.netcar.driver.utils.LocationCache;
import com.calridex.netcar.driver.utils.MoneyInputFilter;
import com.calridex.netcar.driver.utils.RequestParams;
import com.calridex.netcar.driver.utils.SignUtils;
import com.calridex.netcar.driver.utils.TimeUtils;
import com.calridex.netcar.driver.utils.TrackCorrector;
import com.calridex.netcar.driver.utils.UserInfo;
import com.ebanx.swipebtn.OnStateChangeListener;
import com.ebanx.swipebtn.SwipeButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;
import com.xw.repo.XEditText;

import java.io.StringReader;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 司机真正接单后进行的接客或者送客
 */
public class OrderFlowActivity extends BaseActivity implements View.OnClickListener,
        RouteSearch.OnRouteSearchListener, ResultCallbacks.ItemCallback {

    /**
     * ButterKnife.bind in onCreate fills the bound views. The MapView also needs the activity's
     * lifecycle calls passed on to it, which initMap, onResume, onPause, onDestroy and
     * onSaveInstanceState do.
     */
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

    //结束行程
    @BindView(R.id.finish_order_btn)
    SwipeButton finishOrderBtn;
    @BindView(R.id.bottom_lin)
    LinearLayout bottomLin;

    /**
     * Built in initData and built again after each in-trip route result, because aMap.clear() in
     * onDriveRouteSearched removes it from the map.
     */
    private SmoothMoveMarker carMarker;//显示车辆位置
    //---------------- 当前所用接受订单的类型--------------------
    private String orderType;
    //---------------- 当前所用接受订单的内容--------------------
    private List<OrderListsBean.ResponseBean> orderBeans;
    //派单的订单详情
    private OrderListsBean.ResponseBean orderBean;
    //抢单的订单详情
    private IndentStatusEntity indentStatusEntity;

    /**
     * Stays null until the presenter delivers the number under tag OrderFlowActivity; until then
     * the dial button falls back to the phone kept in UserInfo.
     */
    private String passengerPhone;
    public DriverOrderPresenter presenter;
    private DriveRouteResult routeResult; // 各种规则的路径结果集
    private String driverId;    //司机id
    private UserInfo userSession;   //永久保存的用户信息
    private LocationCache locationStore; //记录到达时间 车主最后的经纬度

    /**
     * Holds the latest driver position, where 0 stands for no fix; trip start and message 104
     * return early when either value is 0. Location broadcasts refresh it, and onResume rereads it
     * from LocationCache.
     */
    private double driverLat = 0;
    private double driverLng = 0;

    /**
     * Chooses the order source for every lookup: 0 reads indentStatusEntity and 1 reads orderBean,
     * while the other one stays null.
     */
    private int orderMode = 0;  //0-接单行程    1-派单行程

    /**
     * The LatLonPoint copies feed route searches and the NaviLatLng copies go to the navigation
     * screen. Only driverPoint is replaced on location updates.
     */
    private LatLonPoint driverPoint;
    private NaviLatLng driverNaviPoint;
    private LatLonPoint startPoint;
    private LatLonPoint endPoint;
    private NaviLatLng startNaviPoint;
    private NaviLatLng endNaviPoint;

    private UiSettings uiSettings;
    private RouteSearch routeSearch;
    private RouteOverLay routeOverlay;
    private AMap aMap = null;

    /**
     * Registered in initData and unregistered in onDestroy; it reaches the activity only through a
     * weak reference.
     */
    private MyOrderReceiver orderReceiver = new MyOrderReceiver(OrderFlowActivity.this);
    private boolean detailsExpanded = false;  //信息详情被放大
    /**
     * Passed unchanged as the drive mode of every DriveRouteQuery.
     */
    private final int routeMode = 2;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Created by the field initialisers, so it uses the looper of the thread that constructs the
     * activity.
     */
    private MessageHandler handler = new MessageHandler(OrderFlowActivity.this);
    private int counter = 0;
    /**
     * Holds the trip phase: start_passenters while driving to the pickup, over_passenters once the
     * trip has started. The swipe button, the navigation target, the cancel button and the camera
     * handling all branch on it.
     */
    private String passengerState = "start_passenters";
    private LocationService2 trackRecordDao;
    /**
     * Holds the corrected trip distance formatted with one decimal. It stays 0.0 until
     * computeDistanceThenSubmit runs, so the trip-start report sends 0.0.
     */
    private String distanceText = "0.0";
    /**
     * Seconds between the stored start time and the end swipe, sent as drivertime.
     */
    private int driveSeconds = 0;
    /**
     * Length in metres of the first path from the latest drive route search.
     */
    private int distanceMeters = 0;
    private DriverService pushService;  //推送接口服务
    private DriverService rideService;
    /**
     * Holds at most the two latest positions, which message 105 uses to animate the car marker.
     */
    private ArrayList<LatLng> smoothPoints = new ArrayList<LatLng>();
    //安卓司机纠偏记录
    private List<LocationInfo> rawTrackPoints;      //原始轨迹数据
    /**
     * This list and rawTrackPoints are filled on the worker thread in computeDistanceThenSubmit
     * and read in uploadTrackLog, so the log can be built only after that thread has run.
     */
    private List<LocationInfo> correctedTrackPoints; //纠偏后轨迹数据

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    /**
     * Reads the cached driver state and takes the order from the intent, then sets up the points,
     * map, receiver, listeners and car marker. Each later step reads what an earlier one set, so
     * the order of the calls matters.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        //记录行程数据
        trackRecordDao = AppContext.getInstance().getServiceHelper();
        userSession = AppContext.getInstance().getPrefs();
        locationStore = AppContext.getInstance().getLocationHelper();
        // Double.parseDouble throws if the cached value is empty or not a number, so a position
        // must already be cached before this screen opens.
        driverLat = Double.parseDouble(locationStore.getLatitude());
        driverLng = Double.parseDouble(locationStore.getLongitude());
        driverId = userSession.getDriverId();
        pushService = DriverService.getInstance();
        Intent intent = getIntent();
        // The type extra must be present, since a missing extra makes the equals call below throw.
        // Only robOrder selects the grabbed-order path; any other value is handled as a dispatched
        // order.
        orderType = intent.getStringExtra("type");

        rideService = DriverService.getInstance();
        if (orderType.equals("robOrder")) {
            orderMode = 0;  //接单行程
            // The mode is also saved in UserInfo, so it outlives this activity.
            userSession.setOrderMode("0");
            //抢单已经获取到了接单的信息,直接获取使用
            indentStatusEntity = (IndentStatusEntity) getIntent().getSerializableExtra("statusEntity");
        } else {
            orderMode = 1;  //派单行程
            userSession.setOrderMode("1");
            //派单或者请求订单
            String orderBeanListStr = getIntent().getStringExtra("OrderBean");
            // TypeToken keeps the generic list type that Gson needs to build the ResponseBean
            // elements.
            Type listType = new TypeToken<List<OrderListsBean.ResponseBean>>() {
            }.getType();
            JsonReader reader = new JsonReader(new StringReader(orderBeanListStr));
            // Lenient mode lets the reader accept JSON that strict parsing would reject.
            reader.setLenient(true);
            // An empty list makes the get(0) below throw; any further orders in the list stay in
            // orderBeans but are not used here.
            orderBeans = gson.fromJson(reader, listType);
            //取第一个订单信息
            orderBean = orderBeans.get(0);
        }
        // initPoints needs the order object set above. initMap must come before initListeners,
        // because the route search started there uses routeSearch and its result draws on aMap.
        initPoints();  //初始化上车地点信息 和 目的地信息
        initMap(savedInstanceState);  // 地图信息

        // 接收通知广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("location_in_background");
        filter.addAction("com.calridex.netcar.driver.ksPassenters");
        filter.addAction("com.calridex.netcar.driver.cancleOrder");
        filter.addAction("com.calridex.netcar.driver.exited");
        // RECEIVER_NOT_EXPORTED exists from Android 13. It limits delivery to broadcasts from this
        // app; before it, the app's signature permission does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(orderReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(orderReceiver, filter, "com.calridex.netcar.driver.permission.INTERNAL_BROADCAST", null);
        }
        initListeners();
        //初始化车辆标记
        carMarker = new SmoothMoveMarker(aMap);
        carMarker.setDescriptor(BitmapDescriptorFactory
                .fromResource(R.drawable.car_white));
    }


    /**
     * 初始化坐标点数据
     */
    private void initPoints() {
        //开始点终点从实体获取
        driverPoint = new LatLonPoint(driverLat, driverLng);
        // driverNaviPoint is set only here, so the navigation screen starts from the position
        // known when initData ran.
        driverNaviPoint = new NaviLatLng(driverLat, driverLng);
        // Each ternary reads only the object that orderMode says is set.
        startPoint = new LatLonPoint(orderMode == 0 ? indentStatusEntity.getOrderStartLat() : orderBean.getOrderStartLat(),
                orderMode == 0 ? indentStatusEntity.getOrderStartLng() : orderBean.getOrderStartLng());
        endPoint = new LatLonPoint(orderMode == 0 ? indentStatusEntity.getOrderEndLat() : orderBean.getOrderEndLat(),
                orderMode == 0 ? indentStatusEntity.getOrderEndLng() : orderBean.getOrderEndLng());
        startNaviPoint = new NaviLatLng(orderMode == 0 ? indentStatusEntity.getOrderStartLat() : orderBean.getOrderStartLat(),
                orderMode == 0 ? indentStatusEntity.getOrderStartLng() : orderBean.getOrderStartLng());
        endNaviPoint = new NaviLatLng(orderMode == 0 ? indentStatusEntity.getOrderEndLat() : orderBean.getOrderEndLat(),
                orderMode == 0 ? indentStatusEntity.getOrderEndLng() : orderBean.getOrderEndLng());
    }


    /**
     * 初始化map
     */
    private void initMap(Bundle savedInstanceState) {
        // MapView.onCreate must run before getMap, and it takes the saved state so the map can
        // restore itself.
        map.onCreate(savedInstanceState);
        // aMap is fetched once and reused for the marker, the overlays and the camera moves.
        if (aMap == null) {
            aMap = map.getMap();
        }

        uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);
        aMap.setTrafficEnabled(true);// 显示实时交通状况
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(false);
        // 设置定位的类型为跟随模式
        aMap.setMyLocationType(AMap.LOCATION_TYPE_MAP_FOLLOW);
        routeSearch = new RouteSearch(this);
        // Drive route results come back asynchronously to onDriveRouteSearched on this activity.
        routeSearch.setRouteSearchListener(this);

        routeOverlay = new RouteOverLay(aMap, null, activity);// 初始化自定义起点到终点路径

    }

    /**
     * Registers the click handlers, then picks the starting phase from the order. tripStatus 0, or
     * a grabbed order, starts at the pickup and routes from the driver to the start point;
     * tripStatus 1 resumes a running trip and routes from the driver to the destination.
     */
    private void initListeners() {
        phoneRe.setOnClickListener(this); //乘客电话直接打给乘客
        navigationRe.setOnClickListener(this);
        cancleRe.setOnClickListener(this);
        downUpImage.setOnClickListener(this);
        //上车前后的界面区别处理
        if (orderBean != null) {
            // A tripStatus other than 0 or 1 matches no case: passengerState keeps its initial
            // pickup value and no route is searched.
            switch (orderBean.getTripStatus()) {
                case 0://去接乘客
                    finishOrderBtn.setText("乘客已上车开始行程");
                    setTitle2("去接乘客");
                    passengerState = "start_passenters";
                    searchRoute(2, routeMode, driverPoint, startPoint);
                    break;
                case 1://行程中
                    // The cancel button is relabelled as the extra-fee button; onClick tells the
                    // two roles apart by this label text.
                    cancle.setImageResource(R.drawable.fjf_icon);
                    cancleTv.setText("附加费");
                    //设置标识位置，证明到达
                    locationStore.setTripStarted(true);
                    setTitle2("行程中");
                    //用于区别是开始行程还是结束行程
                    passengerState = "over_passenters";
                    finishOrderBtn.setText("结束行程");
                    searchRoute(2, routeMode, driverPoint, endPoint);
                    break;
            }
        } else {
            setTitle2("去接乘客");
            passengerState = "start_passenters";
            finishOrderBtn.setText("乘客已上车开始行程");
            searchRoute(2, routeMode, driverPoint, startPoint);
        }
        // //绑定乘客的数据,其他两个都用这个人乘客的数据进行绑定
        presenter.bindOrderHeader(orderBean, indentStatusEntity, itemOrderPhone, passengerImage, itemOrderStartText, itemOrderEndText);
        //滑动控件的点击事件
        finishOrderBtn.setClickable(false);
        finishOrderBtn.setOnStateChangeListener(new OnStateChangeListener() {
            @Override
            public void onStateChange(boolean active) {
                // Runs when the swipe reaches the active state. In the pickup phase it needs a
                // connected rideService and a non-zero position; otherwise it returns and the
                // button stays active.
                if (active) {
                    if (passengerState.equals("start_passenters")) {
                        if (rideService.isConnected()) {
                            if (driverLat == 0 || driverLng == 0) {
                                return;
                            } else {
                                showLoadingView();
                                // The loading view shown here is hidden when the ksPassenters
                                // broadcast arrives, and that broadcast's payload is then handled
                                // as message 104.
                                presenter.reportTripStart("0", distanceText, orderMode, indentStatusEntity, orderBean, pushService, driverLat, driverLng);
                            }
                        } else {
                            showToast(activity, "网络异常，请重连网络");
                        }
                    } else if (passengerState.equals("over_passenters")) {

                        Date date = new Date(System.currentTimeMillis());
                        // For example, a stored start of 1000 and a current time of 2800 seconds
                        // give a driveSeconds of 1800.
                        int endTimeSeconds = (int) (date.getTime() / 1000);  //获取当前时间
                        driveSeconds = endTimeSeconds - userSession.getStartTime();
                        // The distance and the submission run on a worker thread, and the server
                        // reply comes back under tag finishOrder.
                        computeDistanceThenSubmit();
                    }

                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Toggles the details: expanding hides line and shows the up arrow, and collapsing
            // restores both.
            case R.id.down_up_image: //伸展左右布局
                if (detailsExpanded) {
                    detailsExpanded = false;
                    downUpImage.setImageResource(R.drawable.downarrow);
                    line.setVisibility(View.VISIBLE);
                } else {
                    detailsExpanded = true;
                    downUpImage.setImageResource(R.drawable.up_icon);
                    line.setVisibility(View.GONE);
                }
                break;
            case R.id.phone_re:  //电话联系:打给乘客，或者打给司机
                // Dials the passenger once the phone number has arrived through onResult.
                // Until then it dials the phone stored when the order was grabbed. Both only open the dialer.
                if (passengerPhone != null) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + passengerPhone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    if (userSession.getPassengerPhone() != null) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + userSession.getPassengerPhone()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.navigation_re:
                // Navigation starts at driverNaviPoint and ends at the pickup point before the
                // trip, or at the destination during it.
                Intent intent = new Intent(this, SelectNativeLineActivity.class);
                intent.putExtra("start", driverNaviPoint);
                if (passengerState.equals("start_passenters")) {
                    intent.putExtra("end", startNaviPoint);
                    startActivity(intent);
                } else if (passengerState.equals("over_passenters")) {
                    intent.putExtra("end", endNaviPoint);
                    startActivity(intent);
                }
                break;
            case R.id.cancle_re:  //取消订单或者附加费的填写
                // The same button cancels the order before the trip and edits the extra fee during
                // it, chosen by the label set when the trip started. On the cancel path the types
                // arrive in onResult under getCancleOrderTypeInfo, which opens the reason dialog.
                if (cancleTv.getText().toString().equals("附加费")) {
                    final Dialog dialog = new Dialog(this, R.style.BottomDialog);
                    dialog.setCanceledOnTouchOutside(false); //设置点击弹出框之外的区域不进行隐藏
                    View contentView = LayoutInflater.from(this).inflate(R.layout.fjf_customview_dialog, null);
                    TextView affirmBtn = contentView.findViewById(R.id.affirm_btn);
                    TextView cancelBtn = contentView.findViewById(R.id.cancle_btn);
                    final XEditText moneyInput = contentView.findViewById(R.id.fj_money);
                    // Prefills the last confirmed fee, so reopening the dialog shows it.
                    moneyInput.setText(extraFee);
                    moneyInput.setFilters(new InputFilter[]{new MoneyInputFilter()});
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancelling clears the fee, so the end-trip request then sends an
                            // empty extraMoney.
                            extraFee = "";
                            dialog.dismiss();
                        }
                    });
                    affirmBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            extraFee = moneyInput.getText().toString();
                            // Confirm stores the text even when it is empty, but the dialog stays
                            // open until a non-empty amount is entered.
                            if (extraFee.equals("")) {
                                showToast(activity, "请输入附加费");
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.setContentView(contentView);
                    // Layout params exist only after setContentView has attached the view. The
                    // width becomes the screen width less 16 dp, converted to pixels by
                    // AppUtils.dp2px.
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
                    layoutParams.width = getResources().getDisplayMetrics().widthPixels - AppUtils.dp2px(this, 16f);
                    contentView.setLayoutParams(layoutParams);
                    dialog.getWindow().setGravity(Gravity.BOTTOM);
                    dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
                    dialog.show();
                } else {
                    //先获取可取消的类型，取消了要有个窗口说明原因
                    presenter.loadCancelOrderTypes(RequestParams.buildCancelOrderTypes(activity, userSession));
                }
                break;
            // The same start-trip path as the swipe handler, for the pickup phase only.
            case R.id.finish_order_btn:
                if (passengerState.equals("start_passenters")) {
                    if (rideService.isConnected()) {
                        if (driverLat == 0 || driverLng == 0) {
                            return;
                        } else {
                            showLoadingView();
                            //开始行程推送【乘客已上车，开始行程    reportTripStart】
                            presenter.reportTripStart("0", distanceText, orderMode, indentStatusEntity, orderBean, pushService, driverLat, driverLng);
                        }
                    } else {
                        showToast(activity, "网络异常，请重连网络");
                    }
                }
                break;
        }
    }


    @Override
    public void onResult(Object result, String tag) {
        // A reason string delivered under this tag is sent with the current order id, and success
        // comes back under tag cancleOrder below.
        if (tag.equals("cancle_order_")) {
            String reason = (String) result;
            presenter.cancelOrder(RequestParams.buildCancelOrderParams(activity, userSession, reason, orderMode == 0 ? indentStatusEntity.getOrderId() : orderBean.getOrderId()));
        }
        // Kept for the dial button and for the spoken announcements.
        if (tag.equals("OrderFlowActivity")) { //电话请求
            passengerPhone = (String) result;
        }
        if (tag.equals("finishOrder")) {  //结束行程 上传安卓轨迹纠偏日志
            // End-trip success starts the upload of the correction log, whose reply comes back as
            // postLogInfo.
            uploadTrackLog();
        }
        if (tag.equals("postLogInfo")) {
            showToast(activity,"总距离：" + distanceText + "米");
            // Recording stops only after the log upload has succeeded; afterwards update_order is
            // posted on RxBus.
            trackRecordDao.stopRecording();
            //行程结束语音播报
            presenter.announceOrderSent(orderMode, passengerPhone, speechListener2, activity, indentStatusEntity, orderBean);
            Event busEvent = new Event();
            busEvent.tag = "update_order";
            RxBus.getInstance().post(busEvent);
        }
        if (tag.equals("finishActivity")) {
            finish();
        }
        // 获取取消行程的类型集合，如果集合大于0 跳转到取消原因
        if (tag.equals("getCancleOrderTypeInfo")) {
            if (tag.equals("getCancleOrderTypeInfo")) {
                List cancelTypes = (List) result;
                // Opens the reason dialog only for a non-empty list; a null or empty list shows a
                // network hint instead.
                if (cancelTypes != null && cancelTypes.size() > 0) {
                    presenter.showCancelOrderDialog(activity, cancelTypes, "view");
                } else {
                    showToast(activity, "请检查网络连接");
                }
            }
        }
        if (tag.equals("cancleOrder")) {
            // Posts cancle_order with the order id; this activity's own RxBus subscription from
            // initView also finishes on that tag.
            showToast(activity, "取消订单成功");
            Event busEvent = new Event();
            busEvent.tag = "cancle_order";
            busEvent.data = orderMode == 0 ? indentStatusEntity.getOrderId() : orderBean.getOrderId();
            RxBus.getInstance().post(busEvent);
            finish();
        }
    }


    /**
     * Failure path of the same requests. The message is shown, and for finishOrder the swipe
     * button is reset.
     */
    @Override
    public void onResult(String message, String tag) {
        if (tag.equals("cancleOrder")) {
            showToast(activity, message);
        }
        if (tag.equals("getCancleOrderTypeInfo")) {
            showToast(activity, message);
        }
        //错误码0009
        if (tag.equals("finishOrder_0009")) {
            //重置标识位置，证明行程结束
            locationStore.setTripStarted(false);
            // The toast is shown before finish, and the screen closes with the trip flag already
            // cleared.
            showToast(activity, message);
            finish();
        }
        // Toggling the button back out of the active state lets the driver swipe to end the trip
        // again.
        if(tag.equals("finishOrder")){
            showToast(activity, message);
            if(finishOrderBtn.isActive()){
                finishOrderBtn.toggleState();
            }
        }
    }

    /**
     * ButterKnife.bind assigns the view fields here, after super.onCreate; views read before this
     * call are still null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * 检测用户是否取消订单
     *
     * @param msg 开始行程接口返回信息
     */
    private void checkTripCancelled(String msg) {
        // Parses the start-trip reply leniently into QXBean and announces the cancellation when
        // the first sub-error message reports a cancelled trip. The reply must carry at least one
        // sub-error, or get(0) throws.
        JsonReader reader = new JsonReader(new StringReader(msg.trim()));
        reader.setLenient(true);
        Gson gson = new Gson();
        Type beanType = new TypeToken<QXBean>() {
        }.getType();
        QXBean qxBean = gson.fromJson(reader, beanType);
        if (qxBean != null) {
            String errorMsg = qxBean.getSub_errors().get(0).getMessage();
            if (errorMsg.equals("行程已取消")) {
                presenter.announceCancelOrder(passengerPhone, speechListener2);
            }
        }
    }

    /**
     * startTime and endTime hold the seconds parsed in submitEndTrip. extraFee stays empty until a
     * fee is confirmed and is sent as extraMoney.
     */
    private Gson gson = new Gson();
    private double startTime = 0;
    private double endTime = 0;
    private String extraFee = "";

    /**
     * Turns broadcast payloads into UI work: 101 checks for a cancellation, 104 switches to the
     * in-trip phase, and 105 moves the car marker. The weak reference lets the activity be
     * collected while messages are queued, and a cleared reference drops the message.
     */
    private static class MessageHandler extends Handler {
        private final WeakReference<OrderFlowActivity> activityRef;
        /**
         * Scratch fields that are reused across messages.
         */
        private Bundle data;
        private LatLng latLng;

        public MessageHandler(OrderFlowActivity activity) {
            activityRef = new WeakReference<OrderFlowActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case 101: //取消订单通知进行解析，判断是否取消
                    data = msg.getData();
                    String cancleOrder = data.getString("cancleOrder");
                    // Matches when 0000 occurs at position 1 or later in the payload; a match at
                    // position 0 does not count.
                    if (cancleOrder.indexOf("0000") > 0) {
                        activityRef.get().presenter.announceCancelOrder(activityRef.get().passengerPhone, activityRef.get().speechListener2);
                    }
                    break;
                case 104:  //开始行程(上车)接口反馈，记录开始时间
                    data = msg.getData();
                    String ksPassenters = data.getString("ksPassenters");
                    // On success it performs the same phase switch that initListeners does for
                    // tripStatus 1, and it also saves the start time and speaks an announcement.
                    if (ksPassenters.indexOf("0000") > 0) {
                        //没有经纬度了不做处理
                        if (activityRef.get().driverLat == 0 || activityRef.get().driverLng == 0) {
                            // Without a position nothing changes, and the screen stays in the
                            // pickup phase.
                            return;
                        }
                        //停止记录行程
                        activityRef.get().trackRecordDao.stopRecording();
                        activityRef.get().finishOrderBtn.setText("结束行程");
                        // Un-toggling the button makes it ready for the end-trip swipe.
                        if (activityRef.get().finishOrderBtn.isActive()) {
                            activityRef.get().finishOrderBtn.toggleState();
                        }
                        activityRef.get().cancleTv.setText("附加费");
                        activityRef.get().cancle.setImageResource(R.drawable.fjf_icon);
                        Date date = new Date(System.currentTimeMillis());
                        int startTimeSeconds = (int) (date.getTime() / 1000);  //获取当前时间
                        // Seconds since the epoch; the end swipe subtracts this from the current
                        // time to get driveSeconds.
                        activityRef.get().userSession.setStartTime(startTimeSeconds);
                        activityRef.get().setTitle2("行程中");
                        activityRef.get().passengerState = "over_passenters";
                        activityRef.get().locationStore.setTripStarted(true); // 设置行程标识，证明已经开始
                        AppContext.getSynthesizer().startSpeaking("开始行程", activityRef.get().speechListener2);
                        // Plans the route again, from the current position to the destination.
                        activityRef.get().searchRoute(2, activityRef.get().routeMode, activityRef.get().driverPoint, activityRef.get().endPoint);
                    } else if (ksPassenters.indexOf("0009") > 0) {
                        //取消行程转移到乘客取消行程
                        activityRef.get().checkTripCancelled(ksPassenters);
                    }
                    break;
                case 105:  //车辆移动（只有车辆发生移动时才会传）刷新车辆位置
                    // Appends the newest position and drops the oldest, so the list keeps at most
                    // two: older, then newer.
                    activityRef.get().smoothPoints.add(new LatLng(activityRef.get().driverLat, activityRef.get().driverLng));
                    if (activityRef.get().smoothPoints.size() > 2) {
                        activityRef.get().smoothPoints.remove(0);
                    }
                    LatLng drivePoint = activityRef.get().smoothPoints.get(0);
                    // drivePoint is the older point, so the nearest-point search normally lands at
                    // index 0 and the sublist is older then newer. The marker then glides between
                    // the two over 3 seconds.
                    Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(activityRef.get().smoothPoints, drivePoint);
                    activityRef.get().smoothPoints.set(pair.first, drivePoint);
                    List<LatLng> subList = activityRef.get().smoothPoints.subList(pair.first, activityRef.get().smoothPoints.size());
                    activityRef.get().carMarker.setPoints(subList);
                    activityRef.get().carMarker.setTotalDuration(3);
                    activityRef.get().carMarker.startSmoothMove();
                    LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
                    // In the pickup phase the camera is left where the route overlay placed it.
                    if (activityRef.get().passengerState.equals("start_passenters")) {
                    } else if (activityRef.get().passengerState.equals("over_passenters")) {
                        //当前位置与终点作为缩放锚点显示在当前地图界面上
                        boundsBuilder.include(new LatLng(activityRef.get().driverLat, activityRef.get().driverLng));
                        boundsBuilder.include(new LatLng(activityRef.get().endPoint.getLatitude(), activityRef.get().endPoint.getLongitude()));
                        // Mirrors the destination through the driver, so the driver sits at the
                        // centre of the bounds. For example, a driver latitude of 30.0 and a
                        // destination at 30.2 give 29.8. The camera then fits these bounds with 80
                        // pixels of padding.
                        latLng = new LatLng(activityRef.get().driverLat * 2 - activityRef.get().endPoint.getLatitude(),
                                activityRef.get().driverLng * 2 - activityRef.get().endPoint.getLongitude());
                        boundsBuilder.include(latLng);
                        LatLngBounds bounds = boundsBuilder.build();
                        activityRef.get().aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 80));
                        break;
                    }
                    break;
            }
        }
    }

    /**
     * 接收到开始行程后，记录开始行程的时间，防止最后少记录或者多记录
     */
    public static class MyOrderReceiver extends BroadcastReceiver {
        /**
         * Weak, so the registration does not keep a finished activity alive.
         */
        private final WeakReference<OrderFlowActivity> activityRef;

        public MyOrderReceiver(OrderFlowActivity activity) {
            activityRef = new WeakReference<OrderFlowActivity>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.calridex.netcar.driver.exited")) {
                activityRef.get().finish();
            }
            if (action.equals("com.calridex.netcar.driver.ksPassenters")) {
                // Pairs with the showLoadingView call in the start-trip swipe.
                activityRef.get().hideLoadingView();
                //记录开始行程时间
                activityRef.get().userSession.setStartTimeStr(TimeUtils.getCurrentTime());
                // The start-time string saved just above is what submitEndTrip later parses as
                // startTime.
                String result = intent.getStringExtra("ksPassenters");
                // Forwarded to the handler, where message 104 decides from the payload whether the
                // start succeeded.
                Message message = Message.obtain();
                message.what = 104;
                Bundle bundle = new Bundle();
                bundle.putString("ksPassenters", result);
                message.setData(bundle);
                activityRef.get().handler.sendMessage(message);
            }
            if (action.equals("com.calridex.netcar.driver.cancleOrder")) {
                String result = intent.getStringExtra("cancleOrder");
                Message message = Message.obtain();
                message.what = 101;
                Bundle bundle = new Bundle();
                bundle.putString("cancleOrder", result);
                message.setData(bundle);
                activityRef.get().handler.sendMessage(message);
            }

            // Updates the position fields on every fix, but only a moving car (speed above 0)
            // starts a marker animation.
            if (action.equals("location_in_background")) {
                //更新车辆位置
                AMapLocation location = intent
                        .getParcelableExtra("AMapLocation");
                //经纬度的改变
                //--------------------修改司机经纬度------------------------
                activityRef.get().driverLat = location.getLatitude();
                activityRef.get().driverLng = location.getLongitude();
                activityRef.get().driverPoint = new LatLonPoint(activityRef.get().driverLat, activityRef.get().driverLng);
                //--------------------刷新车辆经纬度------------------------
                if (location.getSpeed() > 0.0f) {
                    Message message = new Message();
                    message.what = 105;
                    activityRef.get().handler.sendMessage(message);
                }
            }
        }
    }

    /**
     * 输入起点， 终点
     */
    public void searchRoute(int routeType, int mode, LatLonPoint startPoint, LatLonPoint endPoint) {
        // Only routeType 2, a drive route, is handled; any other type starts no search. The result
        // arrives in onDriveRouteSearched.
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        if (routeType == 2) {//驾车路径规划
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, null, null,
                    "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        }
    }


    /**
     * Finishes the screen when any part of the app posts an Event tagged cancle_order, and errors
     * from the stream are swallowed. The subscription is kept in subscriptions so onDestroy can
     * end it.
     */
    @Override
    protected void initView() {
        //监听取消订单事件
        subscriptions.add(RxBus.getInstance()
                .observe(Event.class)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object event) {
                        handleEvent((Event) event);
                    }

                    public void handleEvent(Event event) {
                        if (event.tag.equals("cancle_order")) {
                            finish();
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object arg0) {
                        handleError((Throwable) arg0);
                    }

                    public void handleError(Throwable arg0) {
                    }
                }));
    }

    @Override
    protected void onResume() {
        // Rereads the cached position on each resume; parseDouble throws if the cache holds no
        // number.
        checkGps();
        map.onResume();
        if (locationStore == null) {
            locationStore = AppContext.getInstance().getLocationHelper();
        }
        driverLat = Double.parseDouble(locationStore.getLatitude());
        driverLng = Double.parseDouble(locationStore.getLongitude());
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }


    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        //清理地图上的所有覆盖物
        aMap.clear();
        // The clear above removes the previous route and the car marker, which is why the marker
        // is built again below in the in-trip phase. Error codes other than success leave the map
        // cleared and show nothing.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    routeResult = result;
                    // Only the first path is drawn and measured.
                    final DrivePath drivePath = routeResult.getPaths()
                            .get(0);
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            activity, aMap, drivePath,
                            routeResult.getStartPos(),
                            routeResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                    drivingRouteOverlay.setIsColorfulline(false);//是否用颜色展示交通拥堵情况
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                    // Stored in metres, truncated to an int.
                    distanceMeters = (int) drivePath.getDistance();
                    if (passengerState.equals("over_passenters")) {
                        carMarker = new SmoothMoveMarker(aMap);
                        carMarker.setDescriptor(BitmapDescriptorFactory
                                .fromResource(R.drawable.car_white));
                    }
                } else if (result != null && result.getPaths() == null) {
                    showToast(activity, getResources().getString(R.string.no_result));
                }
            } else {
                showToast(activity, getResources().getString(R.string.no_result));
            }
        }
    }

    /**
     * Presenter hook for the three request tags; for each of them it shows the loading view.
     */
    @Override
    public void showError(String tag) {
        if (tag.equals("finishOrder")) {
            showLoadingView();
        }
        if (tag.equals("getCancleOrderTypeInfo")) {
            showLoadingView();
        }
        if (tag.equals("cancleOrder")) {
            showLoadingView();
        }
    }

    /**
     * Hides the loading view for the same three tags.
     */
    @Override
    public void showMessage(String tag) {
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


    /**
     * Undoes the setup from initData and initView by releasing the receiver, the RxBus
     * subscription and the map.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销广播接收器
        if (orderReceiver != null) {
            unregisterReceiver(orderReceiver);
        }
        //防止RxBus内存泄露
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        map.onDestroy();
    }



    @Override
    protected void initComponent(AppComponent appComponent) {
        // Builds the component from the app component and a PresenterModule tied to this activity,
        // then injects this instance.
        DaggerMainActivityComponent.builder()
                .appComponent(appComponent)
                .presenterModule(new PresenterModule(this, activity))
                .build()
                .inject(this);
    }


    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Lets the map store its state in the bundle that is later passed back to map.onCreate.
        map.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_flow_activity;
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back posts update_order and finishes the activity; returning true marks the key as
        // handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //刷新首页的 当前可用的订单列表
            Event busEvent = new Event();
            busEvent.tag = "update_order";
            RxBus.getInstance().post(busEvent);
            //结束当前的Activity
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    //定义 Speech 监听器
    private SynthesizerListener speechListener2 = new SynthesizerListener() {
        // Every callback of speechListener2 is empty, so the listener is passed to each speech
        // call without tracking the spoken output.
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

    @Override
    public void onBackPressed() {
        // Posts the same update_order event as onKeyDown, for back presses that reach this method.
        super.onBackPressed();
        //刷新首页的 当前可用的订单列表
        Event busEvent = new Event();
        busEvent.tag = "update_order";
        RxBus.getInstance().post(busEvent);
        //结束当前的Activity
        finish();
    }

    /**
     * 结束行程： 获取行程距离后提交
     */
    private void computeDistanceThenSubmit() {
        // Runs off the main thread: it clears the trip flag, corrects the recorded track, measures
        // it and then submits. For example, a measured 1234.56 becomes a distanceText of 1234.6.
        // submitEndTrip and its presenter call also run on this thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                locationStore.setTripStarted(false);
                DecimalFormat df = new DecimalFormat("0.0");
                rawTrackPoints = trackRecordDao.getTrackPoints();
                //获取纠偏点的集合
                correctedTrackPoints = TrackCorrector.correct(rawTrackPoints);
                //纠偏后的里程
                double distanceDouble = DistanceCalculator.calculate(correctedTrackPoints);
                distanceText = df.format(distanceDouble);
                submitEndTrip();
            }
        }).start();
    }

    /**
     * 终止行程信息提交到服务器
     * 行程分钟数，距离，司机id，行程结束时间。经纬度，订单编号
     * appkey, method, v, sign, tokenId, transferTime, transferMile, orderId, passId, tripId,
     * tripEndLng, drivertime, tripEndLag, actualDistance, extraMoney, optionType, icu
     */
    private void submitEndTrip() {
        // params is shared with uploadTrackLog, so it is cleared before the new request is built.
        params.clear();
        params.put("appKey", "android");
        params.put("v", "1.0");
        // An empty stored time counts as 0.
        if (userSession.getStartTimeStr().equals("")) {
            startTime = 0;
        } else {
            startTime = Double.parseDouble(userSession.getStartTimeStr());
        }
        //记录结束时间
        if (userSession.getEndTimeStr().equals("")) {
            endTime = 0;
        } else {
            endTime = Double.parseDouble(userSession.getEndTimeStr());
        }
        // Minutes, truncated: a start of 1000 and an end of 1150 give 150 / 60 = 2. An end before
        // the start sends 0.
        if (endTime >= startTime) {
            int transferTime = (int) ((endTime - startTime) / 60);
            params.put("transferTime", transferTime + "");
        } else {
            params.put("transferTime", "0");
        }
        params.put("transferMile", "");
        params.put("orderId", orderMode == 0 ? indentStatusEntity.getOrderId() : orderBean.getOrderId());
        params.put("passId", orderMode == 0 ? indentStatusEntity.getPassId() : orderBean.getPassId());
        params.put("tripEndLng", driverLng + "");
        params.put("tripId", orderMode == 0 ? indentStatusEntity.getTripId() : orderBean.getTripId());
        params.put("tripEndLag", driverLat + "");
        params.put("drivertime", driveSeconds + "");
        params.put("actualDistance", distanceText);  //传的纠偏后里程距离
        params.put("extraMoney", extraFee);
        params.put("optionType", "5");
        params.put("icu", userSession.getDriverId() + "");

        params.put("tokenId", userSession.getTokenId());
        params.put("method", "driver.endTripGen");
        // The signature covers only the entries present at this point, so sign must be the last
        // key added.
        String sign = SignUtils.sign(params, RequestParams.SIGN_KEY);
        params.put("sign", sign);
        // The reply comes back through onResult under finishOrder, which starts uploadTrackLog.
        presenter.finishOrder(params);
    }
    /**
     * 结束行程后上传日志
     */
    private void uploadTrackLog() {
        // Any exception while building or sending the log is printed and swallowed. In that case
        // no postLogInfo result arrives, so recording is not stopped and the end of the trip is
        // not announced.
        try {
            // 上传安卓司机纠偏记录
            String versionNumber = AppUtils.getVersionName(activity);
            // Needs both track lists from computeDistanceThenSubmit; the two counts compare the
            // points before and after correction.
            String excContent = "轨迹纠偏安卓司机端V："+versionNumber+
                    "  ;orderId=" + (orderMode == 0 ? indentStatusEntity.getOrderId() : orderBean.getOrderId()) +
                    "  ;行程里程=" + distanceText + "米" +
                    DistanceCalculator.getTripTimeInfo() +
                    DistanceCalculator.getSpeedInfo() +
                    DistanceCalculator.getAccuracyInfo() +
                    "纠偏前轨迹点："+rawTrackPoints.size()+"个，纠偏后轨迹点："+correctedTrackPoints.size()+"个";
            params.clear();
            params.put("appKey", "android");
            params.put("v", "1.0");
            params.put("method", "exception.appExceptionLog");
            params.put("loginMobile", userSession.getLoginMobile());
            params.put("excTitle", "安卓司机端结束行程日志记录");
            params.put("excContent", excContent);
            // Signed after all fields are set, as in submitEndTrip.
            String sign = SignUtils.sign(params, RequestParams.SIGN_KEY);
            params.put("sign", sign);
            presenter.postLogInfo(params);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
