/*
 * Runs the driver's main screen: it shows today's earnings, pending orders and a drawer, switches
 * the car between signed-in status "1" and signed-out "0", and handles incoming order offers.
 * Button clicks call DriverOrderPresenter, and its replies arrive by string tag in onResult
 * (success) or onResult with a message (failure). Pushed broadcasts go through a static receiver.
 * The receiver hands order and payment JSON to a weak-reference Handler, which parses it and shows
 * an offer card with a 20-second countdown on the round light bar. The shared LocationCache car
 * status gates grabbing, opening and signing out orders, and initData, onResume and onDestroy set
 * up and tear down receivers, services, Rx subscriptions and timers.
 */
package com.calridex.netcar.driver.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.constraint.Guideline;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.ViewDragHelper;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.calridex.netcar.driver.AppComponent;
import com.calridex.netcar.driver.AppContext;
import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.adapter.PendingOrderAdapter;
import com.calridex.netcar.driver.bus.Event;
import com.calridex.netcar.driver.bus.RxBus;
import com.calridex.netcar.driver.config.AppPaths;
import com.calridex.netcar.driver.config.ServerConfig;
import com.calridex.netcar.driver.customview.GlideCircleTransform;
import com.calridex.netcar.driver.customview.LoadingView;
import com.calridex.netcar.driver.customview.MySwipeRefreshLayout;
import com.calridex.netcar.driver.customview.RoundLightBarView1;
import com.calridex.netcar.driver.mvp.callback.ResultCallbacks;
import com.calridex.netcar.driver.mvp.di.DaggerMainActivityComponent;
import com.calridex.netcar.driver.mvp.model.AppVersionInfoBean;
import com.calridex.netcar.driver.mvp.model.ImageBean;
import com.calridex.netcar.driver.mvp.model.IndentStatusEntity;
import com.calridex.netcar.driver.mvp.model.IntentOneBean;
import com.calridex.netcar.driver.mvp.model.MainDataBean;
import com.calridex.netcar.driver.mvp.model.OperatingDataBean;
import com.calridex.netcar.driver.mvp.model.SQianBean;
import com.calridex.netcar.driver.mvp.model.XcxInfo;
import com.calridex.netcar.driver.mvp.module.PresenterModule;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;
import com.calridex.netcar.driver.service.DriverService;
import com.calridex.netcar.driver.service.GetDistanceService;
import com.calridex.netcar.driver.service.LocationService;
import com.calridex.netcar.driver.service.PushService;
import com.calridex.netcar.driver.service.locationservice.Utils;
import com.calridex.netcar.driver.utils.AppUtils;
import com.calridex.netcar.driver.utils.DeviceUtils;
import com.calridex.netcar.driver.utils.FileUtils;
import com.calridex.netcar.driver.utils.LocationCache;
import com.calridex.netcar.driver.utils.MoneyUtils;
import com.calridex.netcar.driver.utils.RequestParams;
import com.calridex.netcar.driver.utils.TimeUtils;
import com.calridex.netcar.driver.utils.UserInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.Observer;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * The presenter receives this activity as its ResultCallbacks.ItemCallback, so every request
 * result comes back through the onResult, showError and showMessage methods below.
 */
public class MainActivity1 extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, ResultCallbacks.ItemCallback {

    /**
     * Supplies the layout whose ids the fields below are bound from.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.main_activity1;
    }

    /**
     * These fields are filled by MainActivity1$$ViewBinder during ButterKnife.bind; they are null
     * until then, and the ids here must match the ones that binder looks up.
     */
    @BindView(R.id.my_icon)
    ImageView myIcon;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.set_btn)
    ImageView setBtn;

    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.today_money)
    TextView todayMoney;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.today_order_count)
    TextView todayOrderCount;

    @BindView(R.id.today_time)
    TextView todayTime;
    @BindView(R.id.today_radio)
    TextView todayRadio;
    @BindView(R.id.yjzx_tv)
    TextView yjzxTv;
    @BindView(R.id.chenji_order_count)
    TextView chenjiOrderCount;
    @BindView(R.id.cj_right_icon)
    ImageView cjRightIcon;
    @BindView(R.id.guidelineBegin)
    Guideline guidelineBegin;
    @BindView(R.id.kqzx_tv)
    TextView kqzxTv;
    @BindView(R.id.zx_order_count)
    TextView zxOrderCount;
    @BindView(R.id.zx_right_icon)
    ImageView zxRightIcon;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tdjc_radiobtn)
    RadioButton tdjcRadiobtn;
    @BindView(R.id.round_light_bar_view)
    RoundLightBarView1 roundLightBarView;
    @BindView(R.id.sc_radiobtn)
    RadioButton scRadiobtn;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.qd_layout_vs)
    ViewStub qdLayoutVs;
    @BindView(R.id.error_viewstub)
    ViewStub errorViewstub;
    @BindView(R.id.swipeRefreshView)
    MySwipeRefreshLayout swipeRefreshView;
    @BindView(R.id.content_view)
    ConstraintLayout contentView;
    @BindView(R.id.nav_view)
    NavigationView navView;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    //注入presenter
    @Inject
    public DriverOrderPresenter mainPresenter;

    /**
     * Null until the first order offer inflates the qd_layout_vs stub; later offers reuse it by
     * toggling visibility.
     */
    private View intentOrderView;
    /**
     * Null until the first list failure or empty result inflates the error stub; afterwards only
     * its visibility changes.
     */
    private View errorView;

    /**
     * Result of the picture selector; only the first entry is ever used.
     */
    private List<LocalMedia> selectedMedia;
    /**
     * Local compressed path of the chosen head image; it is shown in headImage only after the
     * server accepts the uploaded path.
     */
    private String imagePath;
    /**
     * Server-side path taken from the postImage result and saved into userInfo once postImagePath
     * succeeds.
     */
    private String uploadPath;
    private LinearLayout qrCodeLin;
    private LinearLayout shareLin;
    private LinearLayout faceLin;
    private ImageView headImage;
    private UserInfo userInfo;
    private TextView driverName;
    private TextView driverPhone;
    /**
     * Starts as "0" and is replaced only by a non-null score from operating data; it is passed
     * along when the QR code is shown or saved.
     */
    private String score = "0";
    private TextView totalScore;
    private TextView totalOrderCount;
    private TextView totalOrderRate;

    /**
     * Handle of the running 20-second offer countdown; it is disposed before a new one starts, on
     * reset, and in onDestroy.
     */
    private io.reactivex.disposables.Disposable countdownDisposable;
    /**
     * RxJava 1 container for the RxBus subscription made in initView; unsubscribing it in
     * onDestroy stops bus events reaching a destroyed activity.
     */
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    /**
     * Latest order parsed from a receive-order push; the light bar's grab action reads its order
     * id and passenger id.
     */
    private IntentOneBean currentOrder;
    /**
     * Built only when a grab succeeds; its target activity depends on carBusn and driver type.
     */
    private Intent orderIntent;

    /**
     * Builds the Dagger component from the app component and a PresenterModule given this activity
     * and the base activity reference, then injects mainPresenter.
     */
    @Override
    protected void initComponent(AppComponent appComponent) {
        DaggerMainActivityComponent.builder()
                .appComponent(appComponent)
                .presenterModule(new PresenterModule(this, activity))
                .build().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * One-time setup: reads prefs, resets car status to "0", prepares the order list, registers
     * the push receiver and starts the background services. The click listeners set up here all
     * rely on statusStore, orderAdapter and userInfo being assigned.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        toolbarTitle.setText("星途司机");

        userInfo = AppContext.getInstance().getPrefs();

        // A "register" type extra opens the face-registration prompt first; any other value or a
        // missing extra skips it.
        String type = getIntent().getStringExtra("type");
        if (type != null && type.equals("register")) {
            showFaceRegisterDialog();
        }
        initNavView();
        // The device id is stored in the shared prefs object on every start of this screen.
        userInfo.setDeviceId(DeviceUtils.getDeviceId(activity));
        // statusStore is the LocationCache shared through AppContext; its car status is reset to
        // "0" here, so the screen always opens signed out until a sign-in succeeds.
        statusStore = AppContext.getInstance().getLocationHelper();
        statusStore.setCarStatus("0");
        gson = new Gson();
        recyclerview.setLayoutManager(new LinearLayoutManager(activity));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        orderAdapter = new PendingOrderAdapter(activity);
        recyclerview.setAdapter(orderAdapter);
        // The receiver keeps only a weak reference to this activity; it is unregistered in
        // onDestroy.
        receiver = new MybroadcastReceiver(this);
        // Four actions share one receiver: receive order, logged out from another device, payment
        // receipt and order cancelled.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.calridex.netcar.driver.receiveOrder");
        intentFilter.addAction("com.calridex.netcar.driver.exited"); //退出登录（其他设备）
        intentFilter.addAction("com.calridex.netcar.driver.shouqian"); //收钱小票推送的广播
        intentFilter.addAction("com.calridex.netcar.driver.cancleOrder");//取消订单推送广播
        // Not exported (from Android 13), or only from senders holding the app's signature
        // permission, so other apps can't deliver these actions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter, "com.calridex.netcar.driver.permission.INTERNAL_BROADCAST", null);
        }

        // Only API 26 and above have startForegroundService; older releases use plain
        // startService. Each service is started through the application context.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            getApplicationContext().startForegroundService(new Intent(activity, LocationService.class));
            getApplicationContext().startForegroundService(new Intent(activity, GetDistanceService.class));
            getApplicationContext().startForegroundService(new Intent(activity, PushService.class));
        } else {
            getApplicationContext().startService(new Intent(activity, LocationService.class));
            getApplicationContext().startService(new Intent(activity, GetDistanceService.class));
            getApplicationContext().startService(new Intent(activity, PushService.class));
        }

        // A tapped pending order is opened only while car status is "1" and the adapter marks it
        // openable. carBusn 1 with orderType 0 sends a one-element list. Any other carBusn 1 order
        // sends every carBusn-1 order in the adapter, carBusn 2 sends every carBusn-2 order, and
        // any other carBusn passes null as the list.
        orderAdapter.setOnOrderClickListener(new PendingOrderAdapter.OnOrderClickListener() {
            @Override
            public void onOrderClick(MainDataBean.OrderListBean orderBean, boolean isOpen) {//isOpen为true表示该订单当天可开启
                if (MainActivity1.this.statusStore.getCarStatus().equals("1")) {
                    if (isOpen) {//处于可开启订单状态
                        if (orderBean.getCarBusn() == 1) {
                            if (orderBean.getOrderType() == 0) { //单人
                                List<MainDataBean.OrderListBean> dataBeans = new ArrayList<>();
                                dataBeans.add(orderBean);
                                mainPresenter.startOrderFlow(activity, orderBean, dataBeans);
                            } else {//合乘
                                mainPresenter.startOrderFlow(activity, orderBean, orderAdapter.getOrdersOfBusn(1));
                            }
                        } else if (orderBean.getCarBusn() == 2) {//若为专线订单
                            mainPresenter.startOrderFlow(activity, orderBean, orderAdapter.getOrdersOfBusn(2));
                        } else {
                            mainPresenter.startOrderFlow(activity, orderBean, null);
                        }
                    } else {//不处于可开启订单状态
                        AppContext.getSynthesizer().startSpeaking("只能开启当天的预约订单", speechListener);
                    }
                } else {
                    showToast(activity, "请先出车");
                }
            }
        });

        // The three colour resources cycle in the pull-to-refresh spinner.
        swipeRefreshView.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);

        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // A pull reloads operating data, the order list and the version check in one presenter
            // call. The spinner is stopped again in onResult when getOperatingDataInfo or
            // getMainData arrives, or when splashMainData or getRegisterStatus fails.
            @Override
            public void onRefresh() {
                swipeRefreshView.setRefreshing(true);
                mainPresenter.loadSplashMainData(RequestParams.operatingDataParams(activity, userInfo), RequestParams.mainDataParams(activity, userInfo), RequestParams.versionParams(activity));
            }
        });
    }

    /**
     * Wires the drawer. The header comes from the NavigationView, and a separate footer is
     * inflated and added pinned to the bottom. Click handlers are set on the toolbar, order-entry
     * views, light bar and footer rows, and the two throttled Rx click streams are created.
     */
    private void initNavView() {
        // A null tint list leaves menu icons in their own colours instead of the default tint.
        navView.setItemIconTintList(null);
        navView.setNavigationItemSelectedListener(this);
        View headView = navView.getHeaderView(0);
        View footerView = LayoutInflater.from(activity).inflate(R.layout.nav_head_bottom_view, null);
        // NavigationView is a FrameLayout, so FrameLayout params with bottom gravity keep the
        // footer at the foot of the drawer, 3 px above the edge.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        params.bottomMargin = 3;
        navView.addView(footerView, params);
        totalScore = headView.findViewById(R.id.total_score);
        totalOrderCount = headView.findViewById(R.id.total_order_count);
        totalOrderRate = headView.findViewById(R.id.total_order_radio);
        qrCodeLin = footerView.findViewById(R.id.qr_code_lin);
        shareLin = footerView.findViewById(R.id.share_lin);
        faceLin = footerView.findViewById(R.id.face_lin);
        headImage = headView.findViewById(R.id.head_image);
        userInfo.getDriverName();
        headImage.setBackgroundResource(R.drawable.default_head);
        driverName = headView.findViewById(R.id.driver_name);
        driverName.setText(userInfo.getDriverName());
        driverPhone = headView.findViewById(R.id.driver_phone);
        String phoneNumber = userInfo.getPhone();
        // Only an 11-character number is masked and shown. For example "12345678901" gives "123" +
        // "****" + "8901" = "123****8901". Any other length leaves the phone view unset.
        if (phoneNumber != null && phoneNumber.length() == 11) {
            String xPhoneNumber = "";
            String x = "****";
            String head = phoneNumber.substring(0, 3);
            String foot = phoneNumber.substring(7, 11);
            xPhoneNumber = head + x + foot;
            driverPhone.setText(xPhoneNumber);
        }
        setBtn.setOnClickListener(this);
        myIcon.setOnClickListener(this);
        yjzxTv.setOnClickListener(this);
        kqzxTv.setOnClickListener(this);
        // The light bar also receives raw clicks here, but its actions run through the throttled
        // RxView stream below.
        roundLightBarView.setOnClickListener(this);
        headImage.setOnClickListener(this);
        tdjcRadiobtn.setOnClickListener(this);
        scRadiobtn.setOnClickListener(this);
        qrCodeLin.setOnClickListener(this);
        shareLin.setOnClickListener(this);
        faceLin.setOnClickListener(this);

        // throttleFirst passes the first click and drops any others within the next second, so one
        // tap cannot send two sign-in or grab requests.
        com.jakewharton.rxbinding2.view.RxView.clicks(roundLightBarView)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                    }

                    @Override
                    public void onNext(Object o) {
                        // The same bar does two jobs: while signed in ("1") it grabs the offered
                        // order and hides the card, otherwise it requests sign-in.
                        if (MainActivity1.this.statusStore.getCarStatus().equals("1")) {
                            resetOrderState();
                            mainPresenter.robOrder(RequestParams.robOrderParams(activity, userInfo, currentOrder.getOrderId(), currentOrder.getPassId(), statusStore));
                        } else {
                            mainPresenter.carSignIn(RequestParams.signInParams(activity, userInfo, statusStore));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });

        // Also throttled to one click per second; this stream does not switch threads with
        // observeOn.
        com.jakewharton.rxbinding2.view.RxView.clicks(scRadiobtn).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                    }

                    @Override
                    public void onNext(Object o) {
                        // An open offer card is closed and its countdown stopped before signing
                        // out.
                        if (intentOrderView != null && intentOrderView.getVisibility() == View.VISIBLE) {
                            resetOrderState();
                        }
                        // Sign-out is requested only when the car status is "1"; otherwise the
                        // click does nothing more.
                        if (MainActivity1.this.statusStore.getCarStatus().equals("1")) {
                            mainPresenter.carSignOut(RequestParams.signOutParams(activity, userInfo));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
        // An expand factor of 1 widens the drawer's drag edge to the full display width, so a
        // swipe starting anywhere can open it.
        enlargeDrawerEdge(this, drawerLayout, 1f);
    }


    @Override
    public void onClick(View v) {
        // Dispatches clicks from the toolbar icons, order-entry views, head image, detection
        // button and footer rows by view id; unknown ids fall through.
        switch (v.getId()) {
            case R.id.set_btn:
                Intent intent = new Intent(activity, OrderReceivingSetActivity1.class);
                startActivity(intent);
                break;
            case R.id.my_icon:
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    // 如果左面板出现了，则关闭左面板
                    drawerLayout.closeDrawer(Gravity.START);
                } else {
                    //否则，打开左面板
                    drawerLayout.openDrawer(Gravity.START);
                }
                break;
            case R.id.yjzx_tv:
                // Both order-entry views open SpacialLinOrderActivity1 only while signed in; the
                // kqzx entry adds type "re_zx" so the target can tell the two apart.
                if (statusStore.getCarStatus().equals("1")) {
                    Intent yjzxIntent = new Intent(activity, SpacialLinOrderActivity1.class);
                    yjzxIntent.putExtra("from_activity", "MainActivity1");
                    startActivity(yjzxIntent);
                } else {
                    showToast(activity, "未出车");
                }
                break;
            case R.id.kqzx_tv:
                if (statusStore.getCarStatus().equals("1")) {
                    Intent kqzxIntent = new Intent(activity, SpacialLinOrderActivity1.class);
                    kqzxIntent.putExtra("from_activity", "MainActivity1");
                    kqzxIntent.putExtra("type", "re_zx");
                    startActivity(kqzxIntent);
                } else {
                    showToast(activity, "未出车");
                }
                break;
            case R.id.head_image:
                // onActivityResult treats request code 100 as the picture-selector result.
                mainPresenter.openPictureSelector(this, false, true, 100, true, true);
                break;
            case R.id.tdjc_radiobtn:
                // The reply arrives as tag "detection": success shows a dialog and speech, failure
                // speaks the message; both dialogs are closed after 2000 ms.
                mainPresenter.detectStatus(RequestParams.detectionParams(userInfo));
                break;
            case R.id.qr_code_lin:
                // The QR code is produced at most once per file. A stored file is shown directly.
                // Without one, an empty secret first fetches it (tag getXcxInfo), which then
                // requests the image; with a secret the image is requested at once, and the
                // getXcxQrCodeImage result writes the file.
                if (FileUtils.exists(new File(AppPaths.QR_CODE_PATH))) { //文件存在
                    FileUtils.showQrCode(activity, userInfo, score);
                } else { //文件不存在
                    if (userInfo.getXcxSecret().equals("")) { //该司机没有小程序密匙
                        mainPresenter.getXcxInfo(RequestParams.xcxInfoParams(activity, userInfo));
                    } else { //有密匙
                        //调用生产二维码接口
                        mainPresenter.loadXcxQrCode(ServerConfig.QR_CODE_TOKEN_URL, ServerConfig.QR_CODE_BASE_URL, RequestParams.xcxTokenParams(userInfo), RequestParams.xcxQrCodeParams(ServerConfig.XCX_PATH, userInfo));
                    }
                }
                break;
            case R.id.share_lin:
                startActivity(new Intent(activity, ShareActivity1.class));
                break;
            case R.id.face_lin:
                startActivity(new Intent(activity, ShareActivity2.class));
                break;
        }
    }

    //拦截系统返回按键
    @Override
    public void onBackPressed() {
        // Toggles the drawer; the back key is also handled in onKeyDown, which manages the
        // double-press exit.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            // 如果左面板出现了，则关闭左面板
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            //否则，打开左面板
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    /**
     * Success results, chosen by tag. Each tag is checked independently and data must be the type
     * the matching branch casts to; a wrong type fails with a ClassCastException.
     */
    @Override
    public void onResult(Object data, String dataTag) {
        // A successful reject stops speech and clears the offer card and countdown.
        if (dataTag.equals("rejectOrder")) {
            AppContext.getSynthesizer().stopSpeaking();
            resetOrderState();
        }
        if (dataTag.equals("checkVersionInfo")) {
            AppVersionInfoBean infoBean = (AppVersionInfoBean) data;
            if (infoBean != null) {
                try {
                    int currentVersion = AppUtils.getVersionCode(activity);
                    // The dialog appears only when the server version code is strictly higher,
                    // e.g. server 12 against installed 11; equal codes do nothing.
                    if (infoBean.getVersionCode() > currentVersion) {
                        mainPresenter.showUpdateDialog(this, infoBean.getVersionDescribe(), infoBean.getDownloadUrl());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (dataTag.equals("getXcxInfo")) {
            XcxInfo xcxInfo = (XcxInfo) data;
            if (xcxInfo != null) {
                // Secret and app id go into userInfo before the QR request because the token and
                // QR parameters are built from userInfo.
                userInfo.setXcxSecret(xcxInfo.getMicoProgrameSceret().getParamVal());
                userInfo.setXcxAppId(xcxInfo.getMicoProgrameAppId().getParamVal());
                //调用生产二维码接口
                mainPresenter.loadXcxQrCode(ServerConfig.QR_CODE_TOKEN_URL, ServerConfig.QR_CODE_BASE_URL, RequestParams.xcxTokenParams(userInfo), RequestParams.xcxQrCodeParams(ServerConfig.XCX_PATH, userInfo));
            }
        }
        if (dataTag.equals("getXcxQrCodeImage")) {
            try {
                okhttp3.ResponseBody responseBody = (okhttp3.ResponseBody) data;
                FileUtils.saveQrCode(activity, responseBody, userInfo, score);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Fills today's counters and the drawer totals and stops the refresh spinner; a null bean
        // only stops the spinner.
        if (dataTag.equals("getOperatingDataInfo")) {
            swipeRefreshView.setRefreshing(false);
            OperatingDataBean operatingDataBean = (OperatingDataBean) data;
            if (operatingDataBean != null) {
                todayOrderCount.setText("" + operatingDataBean.getTodayOrderNum());
                String hours;
                // Each time part below 10 gets a leading zero, e.g. hours 3, minute 5, second 42
                // give "03:05:42".
                if (operatingDataBean.getHours() < 10) {
                    hours = "0" + operatingDataBean.getHours();
                } else {
                    hours = operatingDataBean.getHours() + "";
                }
                String minute;
                if (operatingDataBean.getMinute() < 10) {
                    minute = "0" + operatingDataBean.getMinute();
                } else {
                    minute = operatingDataBean.getMinute() + "";
                }
                String second;
                if (operatingDataBean.getSecond() < 10) {
                    second = "0" + operatingDataBean.getSecond();
                } else {
                    second = operatingDataBean.getSecond() + "";
                }
                todayTime.setText("在线时长    " + hours + ":" + minute + ":" + second);
                todayMoney.setText(MoneyUtils.formatMoney(operatingDataBean.getTodayTotalTripMoney()));
                todayRadio.setText("成交率    " + operatingDataBean.getTodayOrderLosingRate() + "%");
                totalScore.setText(operatingDataBean.getScore());
                // totalScore shows the value even when null, but score keeps its last non-null
                // value for QR use.
                if (operatingDataBean.getScore() != null) {
                    score = operatingDataBean.getScore();
                }
                totalOrderCount.setText("" + operatingDataBean.getOrderNum());
                totalOrderRate.setText("" + operatingDataBean.getFinishRate());
            }
        }
        if (dataTag.equals("getMainData")) {
            swipeRefreshView.setRefreshing(false);
            MainDataBean mainDataBean = (MainDataBean) data;
            if (mainDataBean != null) {
                List<MainDataBean.OrderListBean> dataBeans = mainDataBean.getOrderList();
                // A non-empty list replaces the adapter data and hides the error layout; null or
                // empty clears the list and shows the "no_data" error view.
                if (dataBeans != null && dataBeans.size() > 0) {
                    orderAdapter.setData(dataBeans);
                    hideErrorView();
                } else {
                    orderAdapter.clearData();
                    showErrorView("no_data");
                }
                chenjiOrderCount.setText("" + mainDataBean.getProcessedOrderSize());
                zxOrderCount.setText("" + mainDataBean.getOrderSize());
            }
        }
        if (dataTag.equals("detection")) {
            showMessageDialog(1, "听单正常");
            AppContext.getSynthesizer().startSpeaking("听单正常", speechListener);
            // Runs on the activity's Handler, so onDestroy's removeCallbacksAndMessages also
            // cancels this pending dismiss.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissDialog();
                }
            }, 2000);
        }
        // Signed in: the detection and sign-out buttons appear, the bar shows "1" disabled until
        // an offer enables it, the shared status becomes "1", and driver status is reported.
        if (dataTag.equals("carSignIn")) {
            tdjcRadiobtn.setVisibility(View.VISIBLE);
            scRadiobtn.setVisibility(View.VISIBLE);
            roundLightBarView.setM("1");
            roundLightBarView.setEnabled(false);
            statusStore.setCarStatus("1");
            AppContext.getSynthesizer().startSpeaking("开始接单", speechListener);
            mainPresenter.reportDriverStatus();
        }
        if (dataTag.equals("carSignOut")) {
            tdjcRadiobtn.setVisibility(View.INVISIBLE);
            scRadiobtn.setVisibility(View.INVISIBLE);
            roundLightBarView.setM(null);
            roundLightBarView.setEnabled(true);
            AppContext.getSynthesizer().startSpeaking("停止接单", speechListener);
            statusStore.setCarStatus("0");
        }
        // A non-null entity means the grab succeeded. carBusn 2 opens SpacialLinOrderActivity1;
        // otherwise driver type "0" opens OrderFlowActivity and "1" opens TaxiOrderFlowActivity.
        // The bar returns to "1" disabled whether the grab worked or not.
        if (dataTag.equals("robOrder")) {//抢单成功
            IndentStatusEntity statusEntity = (IndentStatusEntity) data;
            if (statusEntity != null) {
                AppContext.getSynthesizer().startSpeaking("抢单成功", speechListener);
                if (statusEntity.getLoginMobile() != null) {
                    // The passenger number is kept in prefs only when the server sent one;
                    // otherwise the previous value stays.
                    userInfo.setPassengerPhone(statusEntity.getLoginMobile());
                }
                if (statusEntity.getCarBusn() == 2) {
                    orderIntent = new Intent(activity, SpacialLinOrderActivity1.class);
                    orderIntent.putExtra("from_activity", "MainActivity1");
                } else {
                    if (userInfo.getDriverType().equals("0")) {
                        orderIntent = new Intent(activity, OrderFlowActivity.class);
                    } else if (userInfo.getDriverType().equals("1")) {
                        orderIntent = new Intent(activity, TaxiOrderFlowActivity.class);
                    }
                }
                orderIntent.putExtra("statusEntity", statusEntity);
                orderIntent.putExtra("type", "robOrder");
                startActivity(orderIntent);
            } else {
                AppContext.getSynthesizer().startSpeaking("抢单失败", speechListener);
            }
            roundLightBarView.setM("1");
            roundLightBarView.setEnabled(false);
        }
        // Exit flows in two steps: showExitDialog sends the logout request, and its result,
        // success or failure, leads to exitToLogin.
        if (dataTag.equals("logout")) {
            mainPresenter.exitToLogin(this, activity);
        }
        if (dataTag.equals("showExitDialog")) {
            mainPresenter.logout(RequestParams.logoutParams(activity, userInfo));
        }
        // Only the first uploaded file's path is used; it is then registered with the server under
        // tag postImagePath.
        if (dataTag.equals("postImage")) {
            ImageBean imageBean = (ImageBean) data;
            ImageBean.FilesBean filesBean = imageBean.getFiles().get(0);
            uploadPath = filesBean.getFilePath();
            mainPresenter.postImagePath(RequestParams.headImageParams(uploadPath, activity, userInfo));
        }
        if (dataTag.equals("postImagePath")) {
            // The head image is shown from the local compressed file, while the server path is
            // what is saved to prefs.
            Glide.with(activity)
                    .load(imagePath)
                    .apply(new com.bumptech.glide.request.RequestOptions().centerCrop().placeholder(R.drawable.default_head).error(R.drawable.default_head).transform(new GlideCircleTransform(activity))).into(headImage);
            userInfo.setHeadImage(uploadPath);
            showToast(activity, "上传成功");
        }
        // After a payment event the spoken prompt is stopped and today's operating figures are
        // reloaded.
        if (dataTag.equals("splash_money")) {
            AppContext.getSynthesizer().stopSpeaking();
            mainPresenter.getOperatingDataInfo(RequestParams.operatingDataParams(activity, userInfo));
        }
    }

    /**
     * Failure results, chosen by tag, with msg carrying the server or error text shown or spoken
     * for several tags.
     */
    @Override
    public void onResult(String msg, String dataTag) {
        if (dataTag.equals("rejectOrder")) {
            showToast(activity, msg);
        }
        if (dataTag.equals("downloadapk")) {
            showToast(activity, "更新版本失败");
        }
        if (dataTag.equals("getXcxQrCodeImage")) {
            showToast(activity, msg);
        }
        if (dataTag.equals("getXcxInfo")) {
            showToast(activity, msg);
        }
        if (dataTag.equals("getRegisterStatus")) {
            swipeRefreshView.setRefreshing(false);
        }
        // A failed combined load empties the list and shows the "error" variant of the error
        // layout.
        if (dataTag.equals("splashMainData")) {
            swipeRefreshView.setRefreshing(false);
            orderAdapter.clearData();
            showErrorView("error");
        }
        if (dataTag.equals("detection")) {//听单异常
            showMessageDialog(2, "听单异常");
            AppContext.getSynthesizer().startSpeaking(msg, speechListener);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissDialog();
                }
            }, 2000);
        }
        // The _0009 tags end the session here: the long connection is released, status is forced
        // to "0" and the logged-in-elsewhere dialog is shown.
        if (dataTag.equals("carSignIn_0009")) {
            tdjcRadiobtn.setVisibility(View.INVISIBLE);
            scRadiobtn.setVisibility(View.INVISIBLE);
            DriverService.getInstance().release();//关闭长链接
            statusStore.setCarStatus("0");
            mainPresenter.showLoginElsewhereDialog(speechListener);
        }
        // A failed sign-in restores the signed-out look: buttons hidden, bar cleared with null and
        // enabled so it can be tapped again.
        if (dataTag.equals("carSignIn")) {
            tdjcRadiobtn.setVisibility(View.INVISIBLE);
            scRadiobtn.setVisibility(View.INVISIBLE);
            showToast(activity, msg);
            roundLightBarView.setM(null);
            roundLightBarView.setEnabled(true);
            statusStore.setCarStatus("0");
        }
        if (dataTag.equals("carSignOut_0009")) {
            tdjcRadiobtn.setVisibility(View.INVISIBLE);
            scRadiobtn.setVisibility(View.INVISIBLE);
            roundLightBarView.setM(null);
            roundLightBarView.setEnabled(true);
            DriverService.getInstance().release();//关闭长链接
            mainPresenter.showLoginElsewhereDialog(speechListener);
        }
        if (dataTag.equals("carSignOut")) {
            tdjcRadiobtn.setVisibility(View.INVISIBLE);
            scRadiobtn.setVisibility(View.INVISIBLE);
            roundLightBarView.setM(null);
            roundLightBarView.setEnabled(true);
            AppContext.getSynthesizer().startSpeaking("停止接单", speechListener);
            statusStore.setCarStatus("0");
        }
        // Order already taken: the bar returns to "1" disabled and the prompt is spoken, with no
        // toast.
        if (dataTag.equals("robOrder_0009")) {
            roundLightBarView.setM("1");
            roundLightBarView.setEnabled(false);
            AppContext.getSynthesizer().startSpeaking("订单已被抢", speechListener);
        }
        if (dataTag.equals("robOrder")) {
            AppContext.getSynthesizer().startSpeaking("订单失败", speechListener);
            roundLightBarView.setM("1");
            roundLightBarView.setEnabled(false);
            showToast(activity, msg);
        }
        // Logout ends in the login screen even when the logout request fails.
        if (dataTag.equals("logout")) {
            mainPresenter.exitToLogin(this, activity);
        }
        if (dataTag.equals("postImage")) {
            showToast(activity, "上传图片失败");
        }
        if (dataTag.equals("postImagePath")) {
            showToast(activity, "上传图片失败");
        }
    }

    /**
     * For these tags showError displays the loading view; showMessage below hides it for the same
     * tags.
     */
    @Override
    public void showError(String dataTag) {
        if (dataTag.equals("rejectOrder")) {
            showLoadingView();
        }
        if (dataTag.equals("postImage") || dataTag.equals("postImagePath")) {
            showLoadingView();
        }
        if (dataTag.equals("getXcxQrCodeImage") || dataTag.equals("getXcxInfo")) {
            showLoadingView();
        }
    }

    /**
     * Hides the loading view for the same tag groups that showError shows it for.
     */
    @Override
    public void showMessage(String dataTag) {
        if (dataTag.equals("rejectOrder")) {
            hideLoadingView();
        }
        if (dataTag.equals("postImage") || dataTag.equals("postImagePath")) {
            hideLoadingView();
        }
        if (dataTag.equals("getXcxQrCodeImage") || dataTag.equals("getXcxInfo")) {
            hideLoadingView();
        }
    }


    /**
     * Only a RESULT_OK picture result (code 100) is handled, and only when the first chosen image
     * was both compressed and cropped; otherwise nothing is uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // 图片选择结果回调
                    selectedMedia = com.luck.picture.lib.PictureSelector.obtainMultipleResult(data);
                    if (selectedMedia.get(0).isCompressed() && selectedMedia.get(0).isCut()) {
                        imagePath = selectedMedia.get(0).getCompressPath();
                        File file = new File(imagePath);
                        Map<String, okhttp3.RequestBody> map = new HashMap<>();
                        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/png"), file);
                        //标签中带有 filename 表示文件
                        map.put("image0\"; filename=\"" + file.getName(), requestBody);
                        mainPresenter.uploadImage(ServerConfig.UPLOAD_URL, RequestParams.uploadImageParams(activity, userInfo), map);
                    }
                    break;
            }
        }
    }

    /**
     * Subscribes to the app-wide RxBus: an "exit" event returns to login and a "splash_main_info"
     * event reloads the order list. The subscription is kept in subscriptions so onDestroy can end
     * it.
     */
    @Override
    protected void initView() {
        subscriptions.add(RxBus.getInstance().observe(Event.class).subscribe(new rx.functions.Action1<Event>() {
            @Override
            public void call(Event event) {
                handleEvent(event);
            }

            public void handleEvent(Event event) {
                if (event.tag.equals("exit")) {
                    mainPresenter.exitToLogin(MainActivity1.this, activity);
                }
                if (event.tag.equals("splash_main_info")) {
                    mainPresenter.getMainData(RequestParams.splashMainParams(activity, userInfo));
                }
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleError(throwable);
            }

            // Bus errors are consumed and ignored.
            public void handleError(Throwable throwable) {

            }
        }));
    }

    /**
     * Processes the order and payment messages the receiver posts. It is static and holds the
     * activity weakly, so queued messages do not keep a finished activity alive. It is created as
     * a field initializer, so it is tied to the looper of the thread that constructs the activity.
     */
    private static class MainActivityHandler extends Handler {

        private final WeakReference<MainActivity1> activityRef;
        /**
         * Holds the bundle of the message being handled; it is overwritten by every message.
         */
        private Bundle bundle;

        public MainActivityHandler(MainActivity1 activity) {
            activityRef = new WeakReference<MainActivity1>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity1 activity = activityRef.get();
            // Messages arriving after the activity has been collected are dropped.
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 103://收到订单
                    bundle = msg.getData();
                    String orderJson = bundle.getString("orderInfo");
                    // Null or empty order JSON is ignored without touching the current card.
                    if (orderJson != null && orderJson.length() > 0) {
                        JsonReader reader = new JsonReader(new StringReader(orderJson));
                        // Lenient parsing accepts looser JSON than strict mode, such as unquoted
                        // names.
                        reader.setLenient(true);
                        activityRef.get().currentOrder = activityRef.get().gson.fromJson(reader, new TypeToken<IntentOneBean>() {
                        }.getType());
                        if (activityRef.get().currentOrder != null) {
                            // paramType "2" with carBusn 1 or 2 also reloads the pending list; any
                            // other paramType only disposes the old countdown. In both cases the
                            // card is shown and startCountdown runs, which itself disposes any
                            // previous countdown.
                            if (activityRef.get().currentOrder.getParamType().equals("2")) {
                                if (activityRef.get().currentOrder.getCarBusn() == 1 || activityRef.get().currentOrder.getCarBusn() == 2) {
                                    activityRef.get().mainPresenter.getMainData(RequestParams.mainDataParams(activityRef.get(), activityRef.get().userInfo));
                                }
                            } else {
                                if (activityRef.get().countdownDisposable != null) {
                                    activityRef.get().countdownDisposable.dispose();
                                }
                            }
                            activityRef.get().showIntentOrder(activityRef.get().currentOrder);
                            activityRef.get().startCountdown();
                        }
                    }
                    break;
                // Payment receipt: the JSON is parsed into SQianBean, the passenger tail is spoken
                // when present, and the payment dialog is always shown.
                case 104: //收钱
                    bundle = msg.getData();
                    String shouqianJson = bundle.getString("shouqian");
                    JsonReader shouqianReader = new JsonReader(new StringReader(shouqianJson));
                    shouqianReader.setLenient(true);
                    SQianBean sQianBean = activityRef.get().gson.fromJson(shouqianReader, SQianBean.class);
                    String loginMobile = sQianBean.getLoginMobile();
                    // The tail is spoken only when the message carries an 11-digit mobile.
                    if (loginMobile != null && loginMobile.length() >= 11) {
                        // Characters 7 to 10 are spoken one by one with spaces, e.g. "12345678901"
                        // gives "8 9 0 1".
                        String digit1 = loginMobile.substring(7, 8);
                        String digit2 = loginMobile.substring(8, 9);
                        String digit3 = loginMobile.substring(9, 10);
                        String digit4 = loginMobile.substring(10, 11);
                        double money = sQianBean.getTotalMoney();
                        AppContext.getSynthesizer().startSpeaking("收到来自尾号" + digit1 + " " + digit2 + " " + digit3 + " " + digit4
                                + "乘客支付的车费" + MoneyUtils.formatMoney(money) + "元", activityRef.get().speechListener);
                    }
                    //显示收钱小票对话框
                    activityRef.get().mainPresenter.showPaymentDialog(activityRef.get().speechListener, sQianBean);
                    break;
            }
        }
    }

    /**
     * Created during construction, before initData, so the receiver registered there always finds
     * a handler.
     */
    private MainActivityHandler handler = new MainActivityHandler(this);

    private Gson gson;
    private MybroadcastReceiver receiver;
    private PendingOrderAdapter orderAdapter; //订单列表适配器
    /**
     * Holds the car status ("1" signed in, "0" not) and cached latitude and longitude used for the
     * distance shown on an offer.
     */
    private LocationCache statusStore; //出车状态

    /**
     * Reloads the saved head image from prefs on every start; an empty or null value leaves the
     * default set in initNavView. The 0.1 thumbnail shows a tenth-size version first.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (userInfo.getHeadImage() != null && !userInfo.getHeadImage().equals("")) {
            Glide.with(activity)
                    .load((userInfo.getHeadImage()))
                    .apply(new com.bumptech.glide.request.RequestOptions().centerCrop().placeholder(R.drawable.default_head).error(R.drawable.default_head).transform(new GlideCircleTransform(activity)))
                    .thumbnail(0.1f)
                    .into(headImage);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The 200 ms delay posts the GPS check and full data reload after onResume returns; every
        // return to this screen reloads operating data, orders and the version check.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkGps();
                mainPresenter.loadSplashMainData(RequestParams.operatingDataParams(activity, userInfo), RequestParams.mainDataParams(activity, userInfo), RequestParams.versionParams(activity));
            }
        }, 200);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending handler messages and runnables, including queued order messages and
        // delayed dialog dismissals, before the other teardown steps.
        handler.removeCallbacksAndMessages(null);
        if (receiver != null) unregisterReceiver(receiver);
        if (!subscriptions.isUnsubscribed()) subscriptions.unsubscribe();
        if (countdownDisposable != null) countdownDisposable.dispose();
    }

    /**
     * Time of the last back press that showed the exit toast; 0 means none yet.
     */
    private long lastBackTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open drawer first; otherwise two presses within 2000 ms exit. For example
        // a press at 10,000 ms shows the toast, one at 11,500 (1,500 apart) exits, and one at
        // 12,500 (2,500 apart) shows the toast again and restarts the window.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                // 如果左面板出现了，则关闭左面板
                drawerLayout.closeDrawer(Gravity.START);
            } else {
                long currentTime = System.currentTimeMillis();
                if ((currentTime - lastBackTime) > 2000) {
                    showToast(activity, "再按一次退出程序");
                    lastBackTime = currentTime;
                } else {
                    // Exit tears down in order: broadcast the close-service intent, release the
                    // long connection, stop PushService and GetDistanceService, then finish.
                    this.sendBroadcast(Utils.closeServiceIntent());
                    DriverService.getInstance().release();
                    stopService(new Intent(activity, PushService.class));
                    stopService(new Intent(activity, GetDistanceService.class));
                    this.finish();
                }
            }

            // Returning true consumes every back key event, so super never handles back.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static and weakly referencing the activity so registration does not keep it alive. Order and
     * payment JSON are passed to the Handler as messages 103 and 104. The logged-out-elsewhere and
     * cancel actions run directly in onReceive.
     */
    public static class MybroadcastReceiver extends BroadcastReceiver {

        private final WeakReference<MainActivity1> activityRef;

        public MybroadcastReceiver(MainActivity1 activity) {
            activityRef = new WeakReference<MainActivity1>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.calridex.netcar.driver.receiveOrder")) {
                String orderJson = intent.getStringExtra("orderInfo");
                Message msg = Message.obtain();
                msg.what = 103;
                Bundle bundle = new Bundle();
                bundle.putString("orderInfo", orderJson);
                msg.setData(bundle);
                // Parsing and showing the offer happen when the Handler processes message 103,
                // after onReceive returns.
                activityRef.get().handler.sendMessage(msg);
            }
            // Logged in elsewhere: resets the sign-in controls, releases the long connection and
            // shows the logged-in-elsewhere dialog. Car status is not changed here.
            if (action.equals("com.calridex.netcar.driver.exited")) {//退出登录（其他设备）
                activityRef.get().tdjcRadiobtn.setVisibility(View.INVISIBLE);
                activityRef.get().scRadiobtn.setVisibility(View.INVISIBLE);
                activityRef.get().roundLightBarView.setM(null);
                activityRef.get().roundLightBarView.setEnabled(true);
                DriverService.getInstance().release();//关闭长链接
                activityRef.get().mainPresenter.showLoginElsewhereDialog(activityRef.get().speechListener);
            }
            if (action.equals("com.calridex.netcar.driver.shouqian")) {//收钱
                String shouqianJson = intent.getStringExtra("shouqian");
                Message msg = Message.obtain();
                msg.what = 104;
                Bundle bundle = new Bundle();
                bundle.putString("shouqian", shouqianJson);
                msg.setData(bundle);
                activityRef.get().handler.sendMessage(msg);
            }
            // A passenger cancel closes the offer card and countdown and reloads the pending list.
            if (action.equals("com.calridex.netcar.driver.cancleOrder")) {//取消订单
                AppContext.getSynthesizer().startSpeaking("乘客已取消订单", activityRef.get().speechListener);
                activityRef.get().resetOrderState();
                activityRef.get().mainPresenter.getMainData(RequestParams.mainDataParams(activityRef.get(), activityRef.get().userInfo));
            }
        }

    }

    /**
     * Private field name of DrawerLayout's left-edge ViewDragHelper, read by reflection; if the
     * support library names it differently, the lookup fails and the edge stays at its default.
     */
    private static final String LEFT_EDGE = "mLeftDragger";

    // 通过反射放大抽屉左侧的拖拽触发区域
    private void enlargeDrawerEdge(Activity activity, DrawerLayout drawer, float expand) {
        // Sets the left drag helper's mEdgeSize to the larger of its current value and display
        // width times expand. Missing fields or refused access are caught and ignored, leaving the
        // default edge.
        if (activity == null || drawer == null) {
            return;
        }
        try {
            Field dragger;
            Field edge;
            dragger = drawer.getClass().getDeclaredField(LEFT_EDGE);
            dragger.setAccessible(true);
            ViewDragHelper draggerObj = (ViewDragHelper) dragger.get(drawer);
            edge = draggerObj.getClass().getDeclaredField("mEdgeSize");
            edge.setAccessible(true);
            int edgeSize = edge.getInt(draggerObj);
            Point displaySize = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(displaySize);
            // Math.max never shrinks the edge. For example a current edge of 60 px on a 1080 px
            // wide display with expand 1 becomes 1080.
            edge.setInt(draggerObj, Math.max(edgeSize, (int) (displaySize.x * expand)));
        } catch (NoSuchFieldException e) {
            //ignore
        } catch (IllegalArgumentException e) {
            //ignore
        } catch (IllegalAccessException e) {
            //ignore
        }

    }


    /**
     * Dialog that cannot be dismissed by back or outside touch; "confirm" opens
     * FaceLivenDiscernActivity with type "register", "cancel" just closes it.
     */
    private void showFaceRegisterDialog() {
        LoadingView dialog = new LoadingView(activity, R.style.BaseDialog, R.layout.service_phone_dialog);
        TextView cancel = dialog.findViewById(R.id.cancle_btn);
        TextView affirm = dialog.findViewById(R.id.affirm_btn);
        TextView message = dialog.findViewById(R.id.message_tv);
        message.setText("为了确保账户安全，系统已开通人脸识别认证，是否进行人脸录入？");
        affirm.setText("确定录入");
        cancel.setText("暂不录入");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                startActivity(new Intent(activity, FaceLivenDiscernActivity.class).putExtra("type", "register"));
            }
        });
        dialog.show();
        dialog.setCancelable(false);
    }

    /**
     * Fills the offer card for one order. It inflates the stub on first use, computes the pickup
     * distance, sets the header, speech, price, remark and tip by carBusn, and wires the ignore
     * and reject buttons for this order.
     */
    public void showIntentOrder(final IntentOneBean intentOrder) {
        if (intentOrderView == null) {
            // ViewStub.inflate works once; later calls reuse intentOrderView instead of inflating
            // again.
            ViewStub viewStub = findViewById(R.id.qd_layout_vs);
            intentOrderView = viewStub.inflate();
        } else {
            intentOrderView.setVisibility(View.VISIBLE);
        }
        TextView tv_head = intentOrderView.findViewById(R.id.tv_head);
        TextView tv_distance = intentOrderView.findViewById(R.id.tv_distance);//乘客出发地与当前位置之间的距离
        ImageView iv_delete_main = intentOrderView.findViewById(R.id.intent_main_delete);//忽略按钮
        TextView tv_reject_btn = intentOrderView.findViewById(R.id.reject_btn);//拒绝订单按钮
        TextView tv_price = intentOrderView.findViewById(R.id.price_tv);//专线订单费用
        Group group1 = intentOrderView.findViewById(R.id.group1);
        Group group2 = intentOrderView.findViewById(R.id.group2);
        TextView item_order_time = intentOrderView.findViewById(R.id.item_order_time);
        TextView indent_main_start = intentOrderView.findViewById(R.id.indent_main_start);
        TextView indent_main_end = intentOrderView.findViewById(R.id.indent_main_end);
        TextView beizhu_tv = intentOrderView.findViewById(R.id.beizhu_tv);
        TextView intent_main_smallmoney = intentOrderView.findViewById(R.id.intent_main_smallmoney);
        String orderTime = TimeUtils.formatTime(intentOrder.getOrderTime() + "");
        // The driver's position comes from statusStore's cached latitude and longitude strings,
        // which must parse as numbers or Double.parseDouble throws.
        double distance = AMapUtils.calculateLineDistance( //计算乘客出发地距离当前位置的距离
                new LatLng(Double.parseDouble(statusStore.getLatitude()), Double.parseDouble(statusStore.getLongitude())),
                new LatLng(intentOrder.getOrderStartLat(), intentOrder.getOrderStartLng()));
        // Under 1000 m the distance is shown in metres; from 1000 up it is divided by 1000 and
        // shown in kilometres, e.g. 2350 becomes 2.35 before formatting.
        if (distance < 1000) {
            tv_distance.setText("距离乘客出发地" + MoneyUtils.formatDecimal(distance) + "米");
        } else {
            distance = distance / 1000;
            tv_distance.setText("距离乘客出发地" + MoneyUtils.formatDecimal(distance) + "公里");
        }
        String comment = intentOrder.getComment();
        String orderStartAddress = intentOrder.getOrderStartAddress();
        String orderEndAddress = intentOrder.getOrderEndAddress();
        indent_main_start.setText(orderStartAddress);
        indent_main_end.setText(orderEndAddress);
        item_order_time.setText(orderTime);
        // carBusn 0 hides the price group, shows the ignore icon and hides reject. Prescription
        // type 0 speaks the remark too and 1 does not; other types set no header or speech.
        if (intentOrder.getCarBusn() == 0) {//若为网约订单
            group1.setVisibility(View.GONE);
            if (intentOrder.getOrderPrescptType() == 0) {//实时订单
                tv_head.setText("网约实时订单");
                AppContext.getSynthesizer().startSpeaking("网约实时从" + orderStartAddress + "出发到" + orderEndAddress + comment, speechListener);
            } else if (intentOrder.getOrderPrescptType() == 1) {//预约订单
                tv_head.setText("网约预约订单");
                AppContext.getSynthesizer().startSpeaking("网约预约从" + orderStartAddress + "出发到" + orderEndAddress, speechListener);
            }
            iv_delete_main.setVisibility(View.VISIBLE);
            tv_reject_btn.setVisibility(View.GONE);
        } else if (intentOrder.getCarBusn() == 2) {//若为专线订单
            String head;
            group1.setVisibility(View.VISIBLE);
            if (intentOrder.getOrderType() == 0) {
                head = "专线包车订单";
                tv_head.setText(head);
            } else if (intentOrder.getOrderType() == 1) {
                head = "专线合乘订单" + intentOrder.getCountPass() + "人";
                tv_head.setText(head);
            } else {
                tv_head.setText("专线订单");
            }
            AppContext.getSynthesizer().startSpeaking(
                    "专线出发时间" + orderTime.substring(5)
                            + "从" + orderStartAddress
                            + "出发到" + orderEndAddress, speechListener);
            tv_price.setText(MoneyUtils.formatDecimal(intentOrder.getPreMoney()) + "元");
            iv_delete_main.setVisibility(View.GONE);
            tv_reject_btn.setVisibility(View.VISIBLE);
        }
        // The remark group appears only for a non-empty comment.
        if (comment == null || comment.equals("")) {
            group2.setVisibility(View.GONE);
        } else {
            group2.setVisibility(View.VISIBLE);
            beizhu_tv.setText(comment);
        }
        // A tip of exactly 0 hides the tip line; any other amount is shown.
        if (intentOrder.getFeeMoney() == 0) {
            intent_main_smallmoney.setVisibility(View.GONE);
        } else {
            intent_main_smallmoney.setVisibility(View.VISIBLE);
            intent_main_smallmoney.setText("小费:" + MoneyUtils.formatDecimal(intentOrder.getFeeMoney()) + "元");
        }
        // Ignoring an offer clears the card and countdown locally; no request is sent.
        iv_delete_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetOrderState();
                AppContext.getSynthesizer().stopSpeaking();
            }
        });
        // Rejecting sends the order id; the rejectOrder success result then clears the card.
        tv_reject_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainPresenter.rejectOrder(RequestParams.rejectOrderParams(intentOrder.getOrderId(), userInfo));
            }
        });
    }

    /**
     * Only hides; the inflated card and its listeners stay for the next offer.
     */
    public void hideIntentOrder() {
        if (intentOrderView != null) {
            intentOrderView.setVisibility(View.GONE);
        }
    }

    /**
     * "no_data" shows the empty image and text; any other type shows the load-failure variant.
     */
    public void showErrorView(String type) {   //显示加载失败布局
        if (errorView == null) {
            ViewStub viewStub = findViewById(R.id.error_viewstub);
            errorView = viewStub.inflate();
        } else {
            errorView.setVisibility(View.VISIBLE);
        }
        ImageView image = errorView.findViewById(R.id.error_image);
        TextView text = errorView.findViewById(R.id.error_text);
        if (type.equals("no_data")) {
            image.setImageResource(R.mipmap.ic_empty_zhihu);
            text.setText("暂无数据...");
        } else {
            image.setImageResource(R.mipmap.ic_error_zhihu);
            text.setText("加载失败，请稍后重试");
        }
    }

    public void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    //订单倒计时
    private void startCountdown() {
        // Counts an offer down on the light bar and makes the bar clickable so a tap grabs the
        // order. When the count ends or fails the card is hidden and the bar returns to "1"
        // disabled. Only one countdown is alive at a time, because any previous one is disposed
        // first.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        // One tick per second, 21 ticks with indices 0 to 20, so the offer stays open for about 21
        // seconds.
        io.reactivex.Observable.interval(1L, TimeUnit.SECONDS)
                .take(21L)
                .map(new io.reactivex.functions.Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) {
                        // Converts the tick index to seconds left: index 0 gives 20, index 20
                        // gives 0.
                        return 20L - aLong;
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) {
                        // The bar is enabled and shows "20S" as soon as subscription starts,
                        // before the first one-second tick.
                        roundLightBarView.setEnabled(true);
                        roundLightBarView.setM("20S");
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onComplete() {
                        // Natural end of the countdown: the card is hidden and the bar disabled,
                        // so the offer can no longer be grabbed.
                        hideIntentOrder();
                        roundLightBarView.setM("1");
                        roundLightBarView.setEnabled(false);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                        // Storing the disposable lets resetOrderState, a new offer or onDestroy
                        // stop both the ticks and this completion handling.
                        countdownDisposable = disposable;
                    }

                    @Override
                    public void onNext(Object o) {
                        showCountdown((Long) o);
                    }

                    public void showCountdown(Long aLong) {
                        roundLightBarView.setM(aLong + "S");
                    }

                    // An error ends the offer the same way as completion.
                    @Override
                    public void onError(Throwable e) {
                        hideIntentOrder();
                        roundLightBarView.setM("1");
                        roundLightBarView.setEnabled(false);
                    }
                });
    }

    /**
     * Disposing the countdown stops onComplete from ever running, so the card hiding and bar reset
     * it would do are done here directly.
     */
    private void resetOrderState() {
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        hideIntentOrder();
        roundLightBarView.setM("1");
        roundLightBarView.setEnabled(false);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Each drawer item opens its screen; unknown ids do nothing, and returning true marks the
        // item as selected.
        switch (menuItem.getItemId()) {
            case R.id.my_order:
                startActivity(new Intent(activity, RouteOrderActivity.class));
                break;
            case R.id.account_balance:
                startActivity(new Intent(activity, AccountBalanceActivity.class));
                break;
            case R.id.message:
                startActivity(new Intent(activity, MessageActivity.class));
                break;
            case R.id.system_set:
                startActivity(new Intent(activity, SetActivity.class));
                break;
            case R.id.idea_feedback:
                startActivity(new Intent(activity, IdeaFeedBackActivity.class));
                break;
        }
        return true;
    }
}
