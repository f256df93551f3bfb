/*
 * Runs the driver's home screen: going on and off duty, listing pending orders and daily figures,
 * and reacting to pushed orders, payments, cancellations and remote logouts. Presenter calls
 * report back through the two onResult methods. These switch on a tag string and move the inCar
 * button between signed out (enabled), listening (disabled, light bar shown) and a 20-second
 * countdown while a pushed order panel is visible. Broadcasts reach MybroadcastReceiver; orders
 * and payments then pass through MessageHandler as messages 103 and 104. statusStore's status, "1"
 * after sign-in and "0" otherwise, gates every order action, and currentOrder carries the last
 * pushed order to the grab and reject taps.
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
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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
import com.calridex.netcar.driver.customview.RoundLightBarView;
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
import com.calridex.netcar.driver.utils.DateUtils;
import com.calridex.netcar.driver.utils.DeviceUtils;
import com.calridex.netcar.driver.utils.FileUtils;
import com.calridex.netcar.driver.utils.LocationCache;
import com.calridex.netcar.driver.utils.MoneyUtils;
import com.calridex.netcar.driver.utils.RequestParams;
import com.calridex.netcar.driver.utils.UserInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.jakewharton.rxbinding2.view.RxView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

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

public class MainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener, ResultCallbacks.ItemCallback {

    /**
     * Created in initData and read by MessageHandler to parse order and payment JSON, so initData
     * must have run before any message 103 or 104 is handled.
     */
    private Gson gson;

    @BindView(R.id.my_icon)
    ImageView myIcon;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.set_btn)
    ImageView setBtn;
    @BindView(R.id.today_money)
    TextView todayMoney;
    @BindView(R.id.today_order_count)
    TextView todayOrderCount;
    @BindView(R.id.today_time)
    TextView todayTime;
    @BindView(R.id.today_radio)
    TextView todayRadio;
    @BindView(R.id.top_lin)
    RelativeLayout topLin;
    @BindView(R.id.chenji_order_count)
    TextView chenjiOrderCount;
    @BindView(R.id.cj_right_icon)
    ImageView cjRightIcon;
    @BindView(R.id.re_chengji)
    RelativeLayout reChengji;
    @BindView(R.id.zx_order_count)
    TextView zxOrderCount;
    @BindView(R.id.zx_right_icon)
    ImageView zxRightIcon;
    @BindView(R.id.re_zx)
    RelativeLayout reZx;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.error_image)
    ImageView errorImage;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.lin_hint)
    LinearLayout linHint;
    @BindView(R.id.detection_button)
    ImageView detectionButton;
    @BindView(R.id.tdjc_re)
    RelativeLayout tdjcRe;
    @BindView(R.id.in_car)
    Button inCar;
    @BindView(R.id.round_light_bar_view)
    RoundLightBarView roundLightBarView;
    @BindView(R.id.re_lay)
    RelativeLayout reLay;
    @BindView(R.id.off_car)
    ImageView offCar;
    @BindView(R.id.off_car_re)
    RelativeLayout offCarRe;
    @BindView(R.id.bottom_lin)
    LinearLayout bottomLin;
    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.intent_main_delete)
    ImageView intentMainDelete;
    @BindView(R.id.reject_btn)
    TextView rejectBtn;
    @BindView(R.id.rl_jiedantanchuang)
    RelativeLayout rlJiedantanchuang;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.price_lin)
    LinearLayout priceLin;
    @BindView(R.id.item_order_time)
    TextView itemOrderTime;
    @BindView(R.id.indent_main_start)
    TextView indentMainStart;
    @BindView(R.id.indent_main_end)
    TextView indentMainEnd;
    @BindView(R.id.beizhu_tv)
    TextView beizhuTv;
    @BindView(R.id.comment_lin)
    LinearLayout commentLin;
    @BindView(R.id.intent_main_smallmoney)
    TextView intentMainSmallmoney;
    @BindView(R.id.indent_main_include_rela)
    LinearLayout indentMainIncludeRela;
    @BindView(R.id.swipeRefreshView)
    MySwipeRefreshLayout swipeRefreshView;
    @BindView(R.id.item_content)
    RelativeLayout itemContent;
    @BindView(R.id.content_view)
    LinearLayout contentView;
    @BindView(R.id.nav_view)
    NavigationView navView;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.zx_count_lin)
    LinearLayout zxCountLin;

    /**
     * Drawer views, looked up in initNavView. The footer ones come from a layout inflated at
     * runtime and the others from the NavigationView's header view.
     */
    private ImageView headImage;
    private TextView driverName;
    private TextView driverPhone;
    private LinearLayout qrCodeLin;
    private LinearLayout shareLin;
    private LinearLayout faceLin;
    private TextView totalScore;
    private TextView totalOrderCount;
    private TextView totalOrderRate;
    /**
     * Driver score passed along when the QR code image is saved. It stays "0" until an
     * operating-data result with a non-null score replaces it.
     */
    private String score = "0";

    /**
     * Handle of the running 20-second countdown, set in its onSubscribe. Disposing it stops the
     * ticks without calling onComplete, so code that disposes it must also restore the button
     * itself, as resetInCarButton does.
     */
    private Disposable countdownDisposable;

    /**
     * Reused for the screen opened after a successful grab and reassigned on each such result.
     */
    private Intent intent;
    /**
     * Last pushed order, parsed by MessageHandler. The grab tap reads its order and passenger ids,
     * and the reject tap reads its order id.
     */
    private IntentOneBean currentOrder;
    /**
     * Created with the field initialisers, so the receiver can post to it as soon as it is
     * registered.
     */
    private MessageHandler handler = new MessageHandler(this);
    private List<LocalMedia> selectedMedia;
    /**
     * Local compressed path of the chosen head image. It is kept from onActivityResult until the
     * postImagePath result shows it in headImage.
     */
    private String imagePath;
    private UserInfo userInfo;
    /**
     * Server-side path returned by the postImage step. It is sent in the postImagePath request and
     * then stored as the head image URL.
     */
    private String filePath;
    private PendingOrderAdapter adapter;
    private MybroadcastReceiver receiver;
    /**
     * Shared holder of the duty status and the current latitude and longitude; a status equal to
     * "1" means signed in.
     */
    private LocationCache statusStore;

    /**
     * Holds the RxBus subscription made in initView so onDestroy can end it.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Every server request goes through it, and every outcome comes back by tag to onResult,
     * showError or showMessage.
     */
    public DriverOrderPresenter presenter;

    /**
     * Holds the activity weakly, so messages still queued don't keep a finished activity
     * reachable; handleMessage drops a message once the activity is gone.
     */
    private static class MessageHandler extends Handler {
        private final WeakReference<MainActivity> activityRef;
        private Bundle bundle;

        public MessageHandler(MainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (null == activityRef.get()) return;
            switch (msg.what) {
                // a new order was pushed
                case 103:
                    // Stored in a field shared by both cases; each case overwrites it before
                    // reading it.
                    bundle = msg.getData();
                    String orderInfo = bundle.getString("orderInfo");
                    if (orderInfo != null && orderInfo.length() > 0) {
                        // Lenient reading accepts loosely formed JSON in the pushed text instead
                        // of throwing at the first deviation from strict syntax.
                        JsonReader jsonReader = new JsonReader(new StringReader(orderInfo));
                        jsonReader.setLenient(true);
                        activityRef.get().currentOrder = activityRef.get().gson.fromJson(jsonReader,
                                new TypeToken<IntentOneBean>() {
                                }.getType());
                        if (activityRef.get().currentOrder != null) {
                            // Type "2" with business type 1 or 2 only refreshes the order list,
                            // while any other type stops a countdown that may be running. The
                            // panel below is filled for every parsed order either way.
                            if (activityRef.get().currentOrder.getParamType().equals("2")) {
                                if (activityRef.get().currentOrder.getCarBusn() == 1
                                        || activityRef.get().currentOrder.getCarBusn() == 2) {
                                    activityRef.get().presenter.getMainData(
                                            RequestParams.buildOrderParams(activityRef.get(), activityRef.get().userInfo));
                                }
                            } else {
                                if (activityRef.get().countdownDisposable != null) {
                                    activityRef.get().countdownDisposable.dispose();
                                }
                            }
                            // Business type 0 offers the dismiss icon and type 2 the reject
                            // button. Other types keep whatever visibility the previous order
                            // left.
                            if (activityRef.get().currentOrder.getCarBusn() == 0) {
                                activityRef.get().intentMainDelete.setVisibility(View.VISIBLE);
                                activityRef.get().rejectBtn.setVisibility(View.GONE);
                            } else if (activityRef.get().currentOrder.getCarBusn() == 2) {
                                activityRef.get().intentMainDelete.setVisibility(View.GONE);
                                activityRef.get().rejectBtn.setVisibility(View.VISIBLE);
                            }
                            // The current position from statusStore is passed as numbers, so both
                            // stored strings must parse as doubles, such as "30.5" and "114.3".
                            // The presenter receives the panel's views and fills them.
                            activityRef.get().presenter.showOrderDetail(activityRef.get().tvDistance,
                                    activityRef.get().priceLin,
                                    activityRef.get().priceTv,
                                    activityRef.get().beizhuTv,
                                    activityRef.get().commentLin,
                                    activityRef.get().itemOrderTime,
                                    activityRef.get().tvHead,
                                    activityRef.get().presenter,
                                    Double.parseDouble(activityRef.get().statusStore.getLatitude()),
                                    Double.parseDouble(activityRef.get().statusStore.getLongitude()),
                                    activityRef.get().speechListener,
                                    activityRef.get().indentMainStart,
                                    activityRef.get().indentMainEnd,
                                    activityRef.get().intentMainSmallmoney,
                                    activityRef.get().currentOrder);
                        }
                    }
                    break;
                // a passenger's payment was received
                case 104:
                    bundle = msg.getData();
                    String shouqian = bundle.getString("shouqian");
                    // The payment text is read leniently, like the order text, into a SQianBean.
                    JsonReader shouqianReader = new JsonReader(new StringReader(shouqian));
                    shouqianReader.setLenient(true);
                    SQianBean bean = activityRef.get().gson.fromJson(shouqianReader, SQianBean.class);
                    String loginMobile = bean.getLoginMobile();
                    // The tail is spoken only when the message carries an 11-digit mobile.
                    if (loginMobile != null && loginMobile.length() >= 11) {
                        // For an 11-digit number, positions 7 to 10 are the last four digits. Each
                        // digit is spoken separately: 12345678901 gives "8 9 0 1", followed by the
                        // amount formatted by MoneyUtils.
                        String digit1 = loginMobile.substring(7, 8);
                        String digit2 = loginMobile.substring(8, 9);
                        String digit3 = loginMobile.substring(9, 10);
                        String digit4 = loginMobile.substring(10, 11);
                        double totalMoney = bean.getTotalMoney();
                        AppContext.getSynthesizer().startSpeaking("收到来自尾号"
                                + digit1 + " " + digit2 + " " + digit3 + " " + digit4 + "乘客支付的车费" + MoneyUtils.format(totalMoney) + "元"
                                , activityRef.get().speechListener);
                    }
                    // The payment dialog appears whether or not the number was long enough to be
                    // spoken.
                    activityRef.get().presenter.showPaymentDialog(activityRef.get().speechListener, bean);
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity;
    }

    @Override
    protected void initView() {
        // Listens on the app-wide RxBus for Event objects. "exit" sends the driver back to login,
        // "splash_main_info" reloads the order list with main-info parameters, and other tags are
        // ignored.
        subscriptions.add(RxBus.getInstance().observe(Event.class).subscribe(
                new Action1<Event>() {
                    @Override
                    public void call(Event event) {
                        if (event.tag.equals("exit")) {
                            presenter.exitToLogin(MainActivity.this, activity);
                        }
                        if (event.tag.equals("splash_main_info")) {
                            presenter.getMainData(RequestParams.buildMainInfoParams(activity, userInfo));
                        }
                    }
                },
                new Action1<Throwable>() {
                    // Supplying an error action keeps RxJava from raising
                    // OnErrorNotImplementedException. An error still ends this subscription, so
                    // later events are no longer received.
                    @Override
                    public void call(Throwable throwable) {

                    }
                }
        ));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields stay null until this call returns.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        toolbarTitle.setText(getResString(R.string.app_name));
        userInfo = AppContext.getInstance().getPrefs();
        String type = getIntent().getStringExtra("type");
        // A launch with type "register" first offers face enrolment.
        if (type != null && type.equals("register")) {
            showFaceRegisterDialog();
        }
        initNavView();
        userInfo.setDeviceId(DeviceUtils.getDeviceId(activity));
        statusStore = AppContext.getInstance().getLocationHelper();
        // Every creation starts signed out; only a carSignIn success result sets "1".
        statusStore.setStatus("0");

        gson = new Gson();
        recyclerview.setLayoutManager(new LinearLayoutManager(activity));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        adapter = new PendingOrderAdapter(activity);
        recyclerview.setAdapter(adapter);

        // Unregistered in onDestroy. The filter covers exactly the four actions that onReceive
        // handles.
        receiver = new MybroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.calridex.netcar.driver.receiveOrder");
        filter.addAction("com.calridex.netcar.driver.exited");
        filter.addAction("com.calridex.netcar.driver.shouqian");
        filter.addAction("com.calridex.netcar.driver.cancleOrder");
        // Not exported (from Android 13), or only from senders holding the app's signature
        // permission, so other apps can't deliver these actions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter, "com.calridex.netcar.driver.permission.INTERNAL_BROADCAST", null);
        }

        // From API 26 the services are started as foreground services, which must then call
        // startForeground promptly; earlier versions start them normally. All three are started
        // from the application context rather than this activity.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            getApplicationContext().startForegroundService(new Intent(activity, LocationService.class));
            getApplicationContext().startForegroundService(new Intent(activity, GetDistanceService.class));
            getApplicationContext().startForegroundService(new Intent(activity, PushService.class));
        } else {
            getApplicationContext().startService(new Intent(activity, LocationService.class));
            getApplicationContext().startService(new Intent(activity, GetDistanceService.class));
            getApplicationContext().startService(new Intent(activity, PushService.class));
        }

        // Orders open only when signed in, and only for the current day. Business type 1 with
        // order type 0 passes just the tapped order. Type 1 with another order type passes every
        // listed order of type 1, type 2 passes every one of type 2, and other types pass null.
        adapter.setOnOrderClickListener(new PendingOrderAdapter.OnOrderClickListener() {
            @Override
            public void onOrderClick(MainDataBean.OrderListBean order, boolean isInDateOrder) {
                if (statusStore.getStatus().equals("1")) {
                    if (isInDateOrder) {
                        if (order.getCarBusn() == 1) {
                            if (order.getOrderType() == 0) {
                                List<MainDataBean.OrderListBean> orders = new ArrayList<>();
                                orders.add(order);
                                presenter.startOrderFlow(activity, order, orders);
                            } else {
                                presenter.startOrderFlow(activity, order, adapter.getOrdersByType(1));
                            }
                        } else if (order.getCarBusn() == 2) {
                            presenter.startOrderFlow(activity, order, adapter.getOrdersByType(2));
                        } else {
                            presenter.startOrderFlow(activity, order, null);
                        }
                    } else {
                        AppContext.getSynthesizer().startSpeaking("只能开启当天的预约订单", speechListener);
                    }
                } else {
                    showToast(activity, "请先出车");
                }
            }
        });

        swipeRefreshView.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        // Pull-to-refresh sends the same three requests as onResume. The spinner stops on a
        // getOperatingDataInfo or getMainData result, or on a splashMainData or getRegisterStatus
        // message.
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshView.setRefreshing(true);
                presenter.loadSplashMainData(RequestParams.buildMainParams(activity, userInfo),
                        RequestParams.buildOrderParams(activity, userInfo), RequestParams.versionParams(activity));
            }
        });
    }

    private void initNavView() {
        // A null tint keeps each menu icon's own colours.
        navView.setItemIconTintList(null);
        navView.setNavigationItemSelectedListener(this);
        View headerView = navView.getHeaderView(0);
        // Inflated without a parent, then added to the NavigationView with bottom gravity so it
        // sits at the bottom of the drawer, 3 pixels above the edge.
        View footerView = LayoutInflater.from(activity).inflate(R.layout.nav_head_bottom_view, null);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        params.bottomMargin = 3;
        navView.addView(footerView, params);
        totalScore = headerView.findViewById(R.id.total_score);
        totalOrderCount = headerView.findViewById(R.id.total_order_count);
        totalOrderRate = headerView.findViewById(R.id.total_order_radio);

        qrCodeLin = footerView.findViewById(R.id.qr_code_lin);
        shareLin = footerView.findViewById(R.id.share_lin);
        faceLin = footerView.findViewById(R.id.face_lin);
        headImage = headerView.findViewById(R.id.head_image);
        userInfo.getName();
        headImage.setBackgroundResource(R.drawable.default_head);
        driverName = headerView.findViewById(R.id.driver_name);
        driverName.setText(userInfo.getName());
        driverPhone = headerView.findViewById(R.id.driver_phone);
        String phone = userInfo.getPhone();
        // Only an 11-character number is masked, so 12345678901 shows as 123****8901. Any other
        // length leaves the text view as the layout set it.
        if (phone != null && phone.length() == 11) {
            String head = phone.substring(0, 3);
            String foot = phone.substring(7, 11);
            driverPhone.setText(head + "****" + foot);
        }
        // inCar and offCarRe get this listener too, but RxView.clicks below installs its own
        // listener on each when subscribed. Taps on those two views therefore reach the Rx
        // handlers, not onClick.
        intentMainDelete.setOnClickListener(this);
        reChengji.setOnClickListener(this);
        inCar.setOnClickListener(this);
        headImage.setOnClickListener(this);
        rejectBtn.setOnClickListener(this);
        tdjcRe.setOnClickListener(this);
        offCarRe.setOnClickListener(this);
        qrCodeLin.setOnClickListener(this);
        shareLin.setOnClickListener(this);
        faceLin.setOnClickListener(this);
        reZx.setOnClickListener(this);
        setBtn.setOnClickListener(this);
        myIcon.setOnClickListener(this);

        // throttleFirst passes the first tap and drops any others within the next second, so a
        // double tap cannot send two sign-in or grab requests.
        RxView.clicks(inCar)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        // When signed in, the tap returns the button to listening and grabs
                        // currentOrder. When signed out, it asks the server to sign in.
                        if (statusStore.getStatus().equals("1")) {
                            resetInCarButton();
                            presenter.robOrder(RequestParams.buildRobOrderParams(activity,
                                    userInfo, currentOrder.getOrderId(), currentOrder.getPassId(), statusStore));
                        } else {
                            presenter.carSignIn(RequestParams.buildCarSignInParams(activity, userInfo, statusStore));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

        RxView.clicks(offCarRe)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        // The off-duty tap first closes an open order panel, then signs out only
                        // when the driver is signed in.
                        if (indentMainIncludeRela.getVisibility() == View.VISIBLE) {
                            resetInCarButton();
                        }
                        if (statusStore.getStatus().equals("1")) {
                            presenter.carSignOut(RequestParams.buildCarSignOutParams(activity, userInfo));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // A percentage of 1 widens the swipe edge to the full display width, so a rightward swipe
        // from anywhere on screen opens the drawer.
        enlargeDrawerEdge(this, drawerLayout, 1);
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        // Builds the component on top of the app-level one, with a PresenterModule over this
        // activity, and injects into this instance.
        DaggerMainActivityComponent.builder()
                .appComponent(appComponent)
                .presenterModule(new PresenterModule(this, activity))
                .build()
                .inject(this);
    }

    /**
     * Counts down a pushed order. interval ticks 0 to 20 over 21 seconds and map turns them into
     * 20 down to 0. The button reads 20S at once and again after one second, shows 0S after
     * twenty-one seconds, and then onComplete returns it to listening.
     */
    private void startCountdown() {
        Long total = 20L;
        Observable.interval(1L, TimeUnit.SECONDS)
                .take(total + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long time) {
                        return total - time;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Runs on the thread that subscribes, not on the computation scheduler,
                        // because doOnSubscribe sits below subscribeOn. Enabling the button here
                        // lets the driver grab during the countdown.
                        inCar.setEnabled(true);
                        roundLightBarView.setVisibility(View.GONE);
                        inCar.setText("20S");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        // Every tick also makes sure the order panel is visible.
                        showCountdown(aLong);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that resetInCarButton, a pushed order of another type and
                        // onDestroy can cancel the countdown.
                        countdownDisposable = d;
                    }

                    private void showCountdown(Long aLong) {
                        indentMainIncludeRela.setVisibility(View.VISIBLE);
                        inCar.setText(aLong + "S");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error and completion both return to listening: panel hidden, button
                        // disabled and light bar shown.
                        indentMainIncludeRela.setVisibility(View.GONE);
                        inCar.setEnabled(false);
                        inCar.setText("听单中");
                        roundLightBarView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {
                        indentMainIncludeRela.setVisibility(View.GONE);
                        inCar.setEnabled(false);
                        inCar.setText("听单中");
                        roundLightBarView.setVisibility(View.VISIBLE);
                    }
                });
    }

    // Widens the drawer's swipe edge through reflection on the support library internals
    private void enlargeDrawerEdge(Activity activity, DrawerLayout drawer, float displayWidthPercentage) {
        // Returns quietly when the activity or drawer is missing.
        if (null == activity || null == drawer) return;
        try {
            // Reads the drawer's private left drag helper and then its edge size by field name. If
            // those names are absent, NoSuchFieldException is caught and the drawer keeps its
            // default edge.
            Field mDragger = drawer.getClass().getDeclaredField("mLeftDragger");
            mDragger.setAccessible(true);
            ViewDragHelper helper = (ViewDragHelper) mDragger.get(drawer);
            Field mEdgeSize = helper.getClass().getDeclaredField("mEdgeSize");
            mEdgeSize.setAccessible(true);
            int edge = mEdgeSize.getInt(helper);
            Point point = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(point);
            // The edge can only grow: a default of 60 on a display 1080 pixels wide, with
            // percentage 1, becomes 1080.
            mEdgeSize.setInt(helper, Math.max(edge, (int) (point.x * displayWidthPercentage)));
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException ignored) {
        }
    }

    /**
     * Returns the button from a countdown to listening without speaking. It is used on dismiss,
     * reject, grab, cancellation and the off-duty tap.
     */
    private void resetInCarButton() {
        if (countdownDisposable != null) {
            // Disposing skips onComplete, which is why the same view changes as the countdown's
            // end are repeated here.
            countdownDisposable.dispose();
        }
        indentMainIncludeRela.setVisibility(View.GONE);
        inCar.setEnabled(false);
        roundLightBarView.setVisibility(View.VISIBLE);
        inCar.setText("听单中");
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.account_balance:
                startActivity(new Intent(activity, AccountBalanceActivity.class));
                break;
            case R.id.message:
                startActivity(new Intent(activity, MessageActivity.class));
                break;
            case R.id.my_order:
                startActivity(new Intent(activity, RouteOrderActivity.class));
                break;
            case R.id.idea_feedback:
                startActivity(new Intent(activity, IdeaFeedBackActivity.class));
                break;
            case R.id.system_set:
                startActivity(new Intent(activity, SetActivity.class));
                break;
        }
        // Returning true shows the tapped item as selected, including ids with no case above.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_icon:
                // The menu icon toggles the drawer in either direction.
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
                break;
            case R.id.set_btn:
                startActivity(new Intent(activity, OrderReceivingSetActivity1.class));
                break;
            case R.id.intent_main_delete:
                // Dismissing a pushed order stops the speech and returns to listening without
                // telling the server.
                resetInCarButton();
                AppContext.getSynthesizer().stopSpeaking();
                break;
            case R.id.reject_btn:
                if (currentOrder != null) {
                    // The rejection is sent to the server; the button is reset only when the
                    // rejectOrder result comes back.
                    presenter.rejectOrder(RequestParams.buildRejectParams(currentOrder.getOrderId(), userInfo));
                }
                break;
            case R.id.head_image:
                // Request code 100 is the one onActivityResult checks for the chosen picture.
                presenter.openPictureSelector(this, false, true, 100, true, true);
                break;
            case R.id.qr_code_lin:
                // A saved QR file is reused. Otherwise an empty stored secret means the Xcx
                // credentials are fetched first, and the getXcxInfo result then loads the code;
                // with a stored secret the code is loaded directly.
                if (FileUtils.fileExists(new File(AppPaths.QR_CODE_FILE))) {
                    FileUtils.saveQrCode(activity, userInfo, score);
                } else {
                    if (userInfo.getSecret().equals("")) {
                        presenter.getXcxInfo(RequestParams.buildQrCodeParams(activity, userInfo));
                    } else {
                        presenter.loadXcxQrCode(ServerConfig.QR_CODE_TOKEN_URL, ServerConfig.QR_CODE_BASE_URL,
                                RequestParams.xcxTokenParams(userInfo), RequestParams.xcxQrCodeParams(ServerConfig.XCX_PATH, userInfo));
                    }
                }
                break;
            case R.id.tdjc_re:
                presenter.detectStatus(RequestParams.buildTdjcParams(userInfo));
                break;
            case R.id.share_lin:
                startActivity(new Intent(activity, ShareActivity1.class));
                break;
            case R.id.face_lin:
                startActivity(new Intent(activity, ShareActivity2.class));
                break;
            case R.id.re_chengji:
                // Both order lists open only when signed in. The re_zx entry differs only by its
                // extra type "re_zx".
                if (statusStore.getStatus().equals("1")) {
                    Intent intent = new Intent(activity, SpacialLinOrderActivity1.class);
                    intent.putExtra("from_activity", "MainActivity");
                    startActivity(intent);
                } else {
                    showToast(activity, "未出车");
                }
                break;
            case R.id.re_zx:
                if (statusStore.getStatus().equals("1")) {
                    Intent intent = new Intent(activity, SpacialLinOrderActivity1.class);
                    intent.putExtra("from_activity", "MainActivity");
                    intent.putExtra("type", "re_zx");
                    startActivity(intent);
                } else {
                    showToast(activity, "未出车");
                }
                break;
        }
    }

    @Override
    public void onResult(Object data, String tag) {
        // Success results, matched by tag; each call carries one tag, so at most one branch acts.
        if (tag.equals("rejectOrder")) {
            AppContext.getSynthesizer().stopSpeaking();
            resetInCarButton();
        }
        // An update dialog appears only when the server's versionCode is higher than the installed
        // one, such as 12 against 11. Errors while reading the installed version are printed and
        // ignored.
        if (tag.equals("checkVersionInfo")) {
            AppVersionInfoBean versionInfoBean = (AppVersionInfoBean) data;
            if (versionInfoBean != null) {
                try {
                    int versionCode = AppUtils.getVersionCode(activity);
                    if (versionInfoBean.getVersionCode() > versionCode) {
                        presenter.showUpdateDialog(this, versionInfoBean.getVersionDescribe(), versionInfoBean.getDownloadUrl());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (tag.equals("getXcxInfo")) {
            XcxInfo xcxInfo = (XcxInfo) data;
            if (xcxInfo != null) {
                // Storing the secret and app id lets the next QR tap skip this fetch.
                userInfo.setSecret(xcxInfo.getMicoProgrameSceret().getParamVal());
                userInfo.setAppId(xcxInfo.getMicoProgrameAppId().getParamVal());
                presenter.loadXcxQrCode(ServerConfig.QR_CODE_TOKEN_URL, ServerConfig.QR_CODE_BASE_URL,
                        RequestParams.xcxTokenParams(userInfo),
                        RequestParams.xcxQrCodeParams(ServerConfig.XCX_PATH, userInfo));
            }
        }
        if (tag.equals("getXcxQrCodeImage")) {
            try {
                ResponseBody responseBody = (ResponseBody) data;
                FileUtils.saveQrCodeBody(activity, responseBody, userInfo, score);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Time parts are zero-padded to two digits, so 5 h 7 min 30 s shows as 05:07:30. A null
        // score leaves the kept score unchanged, and business type 1 hides the zx count row.
        if (tag.equals("getOperatingDataInfo")) {
            swipeRefreshView.setRefreshing(false);
            OperatingDataBean operatingDataBean = (OperatingDataBean) data;
            if (operatingDataBean != null) {
                todayOrderCount.setText(operatingDataBean.getTodayOrderNum() + "");
                String hour = operatingDataBean.getHours() < 10 ? "0" + operatingDataBean.getHours() : operatingDataBean.getHours() + "";
                String minute = operatingDataBean.getMinute() < 10 ? "0" + operatingDataBean.getMinute() : operatingDataBean.getMinute() + "";
                String second = operatingDataBean.getSecond() < 10 ? "0" + operatingDataBean.getSecond() : operatingDataBean.getSecond() + "";
                todayTime.setText("在线时长    " + hour + ":" + minute + ":" + second);
                todayMoney.setText(MoneyUtils.format(operatingDataBean.getTodayTotalTripMoney()));
                todayRadio.setText("成交率    " + operatingDataBean.getTodayOrderLosingRate() + "%");

                totalScore.setText(operatingDataBean.getScore());
                if (operatingDataBean.getScore() != null) {
                    score = operatingDataBean.getScore();
                }
                totalOrderCount.setText(operatingDataBean.getOrderNum() + "");
                totalOrderRate.setText(operatingDataBean.getFinishRate() + "");
                if (operatingDataBean.getBusiType() == 1) {
                    zxCountLin.setVisibility(View.GONE);
                } else {
                    zxCountLin.setVisibility(View.VISIBLE);
                }
            }
        }
        if (tag.equals("getMainData")) {
            swipeRefreshView.setRefreshing(false);
            MainDataBean mainDatabean = (MainDataBean) data;
            if (mainDatabean != null) {
                List<MainDataBean.OrderListBean> databeans = mainDatabean.getOrderList();
                // A null or empty list clears the adapter and shows the empty hint; otherwise the
                // hint is hidden. Both counts are updated either way.
                if (databeans != null && databeans.size() > 0) {
                    adapter.setOrders(databeans);
                    linHint.setVisibility(View.GONE);
                } else {
                    adapter.clear();
                    linHint.setVisibility(View.VISIBLE);
                    errorImage.setImageResource(R.mipmap.ic_empty_zhihu);
                    errorText.setText("暂无数据...");
                }
                chenjiOrderCount.setText(mainDatabean.getProcessedOrderSize() + "");
                zxOrderCount.setText(mainDatabean.getOrderSize() + "");
            }
        }
        if (tag.equals("detection")) {
            showMessageDialog(1, "听单正常");
            AppContext.getSynthesizer().startSpeaking("听单正常", speechListener);
        }
        // Sign-in succeeded: the button enters listening, the detect and off-duty buttons appear,
        // the status becomes "1" and the driver status is reported.
        if (tag.equals("carSignIn")) {
            roundLightBarView.setVisibility(View.VISIBLE);
            inCar.setText("听单中");
            tdjcRe.setVisibility(View.VISIBLE);
            offCarRe.setVisibility(View.VISIBLE);
            inCar.setEnabled(false);
            statusStore.setStatus("1");
            AppContext.getSynthesizer().startSpeaking("开始接单", speechListener);
            presenter.reportDriverStatus();
        }
        // Sign-out succeeded: the button is enabled with its signed-out text and the status
        // becomes "0".
        if (tag.equals("carSignOut")) {
            roundLightBarView.setVisibility(View.GONE);
            inCar.setText("出车");
            tdjcRe.setVisibility(View.GONE);
            offCarRe.setVisibility(View.GONE);
            inCar.setEnabled(true);
            AppContext.getSynthesizer().startSpeaking("停止接单", speechListener);
            statusStore.setStatus("0");
        }
        // Grab result, where a non-null entity means success. Business type 2 opens the line order
        // screen. Other types pass the first ten characters of orderTime to
        // DateUtils.isValidOrderDate and open the flow screen for car type "0" or "1", or refresh
        // the list when the date is not valid. An orderTime of ten characters or fewer opens
        // nothing.
        if (tag.equals("robOrder")) {
            roundLightBarView.setVisibility(View.VISIBLE);
            inCar.setText("听单中");
            IndentStatusEntity entity = (IndentStatusEntity) data;
            if (entity != null) {
                AppContext.getSynthesizer().startSpeaking("抢单成功", speechListener);
                if (entity != null && entity.getLoginMobile() != null) {
                    userInfo.setPassengerPhone(entity.getLoginMobile());
                }
                if (entity.getCarBusn() == 2) {
                    intent = new Intent(activity, SpacialLinOrderActivity1.class);
                    intent.putExtra("from_activity", "MainActivity");
                    intent.putExtra("statusEntity", entity);
                    intent.putExtra("type", "robOrder");
                    startActivity(intent);
                } else {
                    String timeStr = entity.getOrderTime();
                    if (timeStr != null && timeStr.length() > 10) {
                        if (DateUtils.isValidOrderDate(timeStr.substring(0, 10))) {
                            if (userInfo.getCarType().equals("0")) {
                                intent = new Intent(activity, OrderFlowActivity.class);
                            } else if (userInfo.getCarType().equals("1")) {
                                intent = new Intent(activity, TaxiOrderFlowActivity.class);
                            }
                            intent.putExtra("statusEntity", entity);
                            intent.putExtra("type", "robOrder");
                            startActivity(intent);
                        } else {
                            presenter.getMainData(RequestParams.buildOrderParams(activity, userInfo));
                        }
                    }
                }
            } else {
                AppContext.getSynthesizer().startSpeaking("抢单失败", speechListener);
            }
        }
        if (tag.equals("logout")) {
            presenter.exitToLogin(this, activity);
        }
        if (tag.equals("showExitDialog")) {
            // The confirmed exit dialog sends logout; the "logout" tag, whether success or
            // failure, then leads to exitToLogin.
            presenter.logout(RequestParams.buildLogoutParams(activity, userInfo));
        }
        if (tag.equals("postImage")) {
            ImageBean imageBean = (ImageBean) data;
            // First of two upload steps: the file is stored, then its server path is registered.
            // Only the first returned file is used.
            filePath = imageBean.getFiles().get(0).getFilePath();
            presenter.postImagePath(RequestParams.buildImageParams(filePath, activity, userInfo));
        }
        if (tag.equals("postImagePath")) {
            // The local compressed copy is shown, cropped to a circle, while the server path is
            // what gets stored.
            Glide.with(activity).load(imagePath).apply(new RequestOptions().centerCrop().placeholder(R.drawable.default_head).error(R.drawable.default_head)
                    .transform(new GlideCircleTransform(activity))).into(headImage);
            userInfo.setHeadImageUrl(filePath);
            showToast(activity, "上传成功");
        }
        if (tag.equals("startTimer")) {
            startCountdown();
        }
        if (tag.equals("splash_money")) {
            // Stops any speech and refreshes the daily figures.
            AppContext.getSynthesizer().stopSpeaking();
            presenter.getOperatingDataInfo(RequestParams.buildMainParams(activity, userInfo));
        }
    }

    @Override
    public void onResult(String message, String tag) {
        // Failure results by tag; message is the text to show or speak.
        if (tag.equals("rejectOrder")) {
            showToast(activity, message);
        }
        if (tag.equals("downloadapk")) {
            showToast(activity, "更新版本失败");
        }
        if (tag.equals("getXcxQrCodeImage")) {
            showToast(activity, message);
        }
        if (tag.equals("getXcxInfo")) {
            showToast(activity, message);
        }
        if (tag.equals("getRegisterStatus")) {
            swipeRefreshView.setRefreshing(false);
        }
        if (tag.equals("splashMainData")) {
            // Loading failed: the list is cleared and the error hint is shown in place of the
            // empty one.
            swipeRefreshView.setRefreshing(false);
            adapter.clear();
            linHint.setVisibility(View.VISIBLE);
            errorImage.setImageResource(R.mipmap.ic_error_zhihu);
            errorText.setText("加载失败，请稍后重试");
        }
        if (tag.equals("detection")) {
            showMessageDialog(2, "听单异常");
            AppContext.getSynthesizer().startSpeaking(message, speechListener);
        }
        // The _0009 variants treat the account as logged in elsewhere: signed-out look,
        // DriverService released and the dialog shown.
        if (tag.equals("carSignIn_0009")) {
            roundLightBarView.setVisibility(View.GONE);
            inCar.setText("出车");
            tdjcRe.setVisibility(View.GONE);
            offCarRe.setVisibility(View.GONE);
            inCar.setEnabled(true);
            DriverService.getInstance().release();
            statusStore.setStatus("0");
            presenter.showLoginElsewhereDialog(speechListener);
        }
        // A plain sign-in failure shows the message and stays signed out.
        if (tag.equals("carSignIn")) {
            showToast(activity, message);
            roundLightBarView.setVisibility(View.GONE);
            inCar.setText("出车");
            tdjcRe.setVisibility(View.GONE);
            offCarRe.setVisibility(View.GONE);
            inCar.setEnabled(true);
            statusStore.setStatus("0");
        }
        if (tag.equals("carSignIn_ACCOUNT_INVALID")) {
            showToast(activity, message);
            presenter.exitToLogin(this, activity);
        }
        if (tag.equals("carSignIn_USER_IS_FROZEN")) {
            showBlockedAccountDialog();
        }
        if (tag.equals("carSignOut_0009")) {
            roundLightBarView.setVisibility(View.GONE);
            inCar.setText("出车");
            tdjcRe.setVisibility(View.GONE);
            offCarRe.setVisibility(View.GONE);
            inCar.setEnabled(true);
            DriverService.getInstance().release();
            presenter.showLoginElsewhereDialog(speechListener);
        }
        if (tag.equals("carSignOut")) {
            // A sign-out failure still leaves the screen signed out, with the same speech as a
            // success.
            roundLightBarView.setVisibility(View.GONE);
            inCar.setText("出车");
            tdjcRe.setVisibility(View.GONE);
            offCarRe.setVisibility(View.GONE);
            inCar.setEnabled(true);
            AppContext.getSynthesizer().startSpeaking("停止接单", speechListener);
            statusStore.setStatus("0");
        }
        if (tag.equals("robOrder_0009")) {
            // _0009 on a grab means the order was already taken. Both grab failures return the
            // button to the listening look.
            roundLightBarView.setVisibility(View.VISIBLE);
            inCar.setText("听单中");
            AppContext.getSynthesizer().startSpeaking("订单已被抢", speechListener);
        }
        if (tag.equals("robOrder")) {
            roundLightBarView.setVisibility(View.VISIBLE);
            inCar.setText("听单中");
            showToast(activity, message);
        }
        if (tag.equals("logout")) {
            // A logout failure still exits to login, exactly as a success does.
            presenter.exitToLogin(this, activity);
        }
        if (tag.equals("postImage")) {
            showToast(activity, "上传图片失败");
        }
        if (tag.equals("postImagePath")) {
            showToast(activity, "上传图片失败");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a compressed and cropped first pick is uploaded; cancelled results and other
        // request codes are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                selectedMedia = PictureSelector.obtainMultipleResult(data);
                if (selectedMedia.get(0).isCompressed() && selectedMedia.get(0).isCut()) {
                    imagePath = selectedMedia.get(0).getCompressPath();
                    File file = new File(imagePath);
                    // The key carries a filename fragment so that, used as a multipart part name,
                    // it yields name="image0"; filename="a.png" for a file a.png. The body is
                    // declared image/png whatever the file is.
                    Map<String, RequestBody> map = new HashMap<>();
                    RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
                    //RequestBody封装file参数
                    map.put("image0\"; filename=\"" + file.getName(), body);
                    // 上传
                    presenter.uploadImage(ServerConfig.UPLOAD_URL,
                            RequestParams.buildUploadParams(activity, userInfo), map);
                }
            }
        }
    }

    /**
     * Static, with a weak reference, so the registration does not hold the activity itself. Each
     * action is matched by exact string.
     */
    public static class MybroadcastReceiver extends BroadcastReceiver {
        private final WeakReference<MainActivity> activityRef;

        public MybroadcastReceiver(MainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.calridex.netcar.driver.receiveOrder")) {
                // A new order is forwarded only while no order panel is showing, so a countdown in
                // progress is not replaced. Posting to the handler defers the parsing to a later
                // turn of the main looper.
                if (activityRef.get().indentMainIncludeRela.getVisibility() == View.GONE) {
                    String orderInfo = intent.getStringExtra("orderInfo");
                    Message msg = Message.obtain();
                    msg.what = 103;
                    Bundle bundle = new Bundle();
                    bundle.putString("orderInfo", orderInfo);
                    msg.setData(bundle);
                    activityRef.get().handler.sendMessage(msg);
                }
            }
            if (action.equals("com.calridex.netcar.driver.exited")) {
                // Logged in elsewhere: signed-out look, DriverService released and the dialog
                // shown.
                activityRef.get().roundLightBarView.setVisibility(View.GONE);
                activityRef.get().inCar.setText("出车");
                activityRef.get().tdjcRe.setVisibility(View.GONE);
                activityRef.get().offCarRe.setVisibility(View.GONE);
                activityRef.get().inCar.setEnabled(true);
                DriverService.getInstance().release();
                activityRef.get().presenter.showLoginElsewhereDialog(activityRef.get().speechListener);
            }
            if (action.equals("com.calridex.netcar.driver.shouqian")) {
                String shouqian = intent.getStringExtra("shouqian");
                Message msg = Message.obtain();
                msg.what = 104;
                Bundle bundle = new Bundle();
                bundle.putString("shouqian", shouqian);
                msg.setData(bundle);
                activityRef.get().handler.sendMessage(msg);
            }
            if (action.equals("com.calridex.netcar.driver.cancleOrder")) {
                // Passenger cancellation: a spoken notice, the button reset and the order list
                // reloaded.
                AppContext.getSynthesizer().startSpeaking("乘客已取消订单", activityRef.get().speechListener);
                activityRef.get().resetInCarButton();
                activityRef.get().presenter.getMainData(RequestParams.buildOrderParams(activityRef.get(), activityRef.get().userInfo));
            }
        }
    }

    @Override
    public void showError(String tag) {
        // For these tags this shows the loading view and showMessage hides it again; other tags do
        // nothing in either method.
        if (tag.equals("rejectOrder")) {
            showLoadingView();
        }
        if (tag.equals("postImage")) {
            showLoadingView();
        }
        if (tag.equals("postImagePath")) {
            showLoadingView();
        }
        if (tag.equals("getXcxQrCodeImage")) {
            showLoadingView();
        }
        if (tag.equals("getXcxInfo")) {
            showLoadingView();
        }
    }

    @Override
    public void showMessage(String tag) {
        if (tag.equals("rejectOrder")) {
            hideLoadingView();
        }
        if (tag.equals("postImage")) {
            hideLoadingView();
        }
        if (tag.equals("postImagePath")) {
            hideLoadingView();
        }
        if (tag.equals("getXcxQrCodeImage")) {
            hideLoadingView();
        }
        if (tag.equals("getXcxInfo")) {
            hideLoadingView();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The head image is reloaded on every start when a URL is stored; thumbnail(0.1f) shows a
        // tenth-size version first.
        if (userInfo.getHeadImageUrl() != null && !userInfo.getHeadImageUrl().equals("")) {
            Glide.with(activity).load(userInfo.getHeadImageUrl()).apply(new RequestOptions().centerCrop().placeholder(R.drawable.default_head)
                    .error(R.drawable.default_head).transform(new GlideCircleTransform(activity))).thumbnail(0.1f).into(headImage);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-fetched when still unset, so the status checks below have a holder to read.
        if (statusStore == null) {
            statusStore = AppContext.getInstance().getLocationHelper();
        }
        // Signed in with no order panel means listening. A visible panel is left alone so its
        // countdown carries on. Signed out resets everything to the signed-out look.
        if (statusStore.getStatus().equals("1")) {
            if (indentMainIncludeRela.getVisibility() == View.GONE) {
                inCar.setEnabled(false);
                roundLightBarView.setVisibility(View.VISIBLE);
                inCar.setText("听单中");
            }
        } else {
            inCar.setEnabled(true);
            inCar.setText("出车");
            tdjcRe.setVisibility(View.GONE);
            offCarRe.setVisibility(View.GONE);
            roundLightBarView.setVisibility(View.GONE);
        }
        checkGps();
        // Every resume reloads the daily figures, the order list and the version information.
        presenter.loadSplashMainData(RequestParams.buildMainParams(activity, userInfo),
                RequestParams.buildOrderParams(activity, userInfo), RequestParams.versionParams(activity));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing queued messages keeps a pending 103 or 104 from running after destruction.
        handler.removeCallbacksAndMessages(null);
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }

    @Override
    public void onBackPressed() {
        // Back through this path only toggles the drawer and never leaves the screen.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    /**
     * Time of the last unconfirmed back press. Starting at 0 makes the first press always ask for
     * confirmation.
     */
    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                // Two presses within 2000 ms exit. With presses at 10000 and 11500 ms, the second
                // stops the services, destroys the synthesizer and finishes. With presses at 10000
                // and 12500 ms, the second only asks again.
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    showToast(activity, "再按一次退出程序");
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    sendBroadcast(Utils.closeServiceIntent());
                    DriverService.getInstance().release();
                    stopService(new Intent(activity, PushService.class));
                    stopService(new Intent(activity, GetDistanceService.class));
                    AppContext.getSynthesizer().destroy();
                    finish();
                }
            }
            // Consuming the key keeps the default back handling from running for it.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void showFaceRegisterDialog() {
        // Made non-cancelable after showing, so the driver must pick a button. Confirming opens
        // face capture in register mode.
        final LoadingView dialog = new LoadingView(activity, R.style.BaseDialog, R.layout.service_phone_dialog);
        TextView cancelBtn = dialog.findViewById(R.id.cancle_btn);
        TextView affirmBtn = dialog.findViewById(R.id.affirm_btn);
        TextView messageTv = dialog.findViewById(R.id.message_tv);
        messageTv.setText("为了确保账户安全，系统已开通人脸识别认证，是否进行人脸录入？");
        affirmBtn.setText("确定录入");
        cancelBtn.setText("暂不录入");
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        affirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(activity, FaceLivenDiscernActivity.class)
                        .putExtra("type", "register"));
            }
        });
        dialog.show();
        dialog.setCancelable(false);
    }

    private void showBlockedAccountDialog() {
        // The button is the only way out. It resets app data, stops the services and finishes the
        // screen.
        final LoadingView dialog = new LoadingView(activity, R.style.BaseDialog, R.layout.blocked_account_dialog);
        Button cancelButton = dialog.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AppContext.getInstance().resetData();
                sendBroadcast(Utils.closeServiceIntent());
                DriverService.getInstance().release();
                stopService(new Intent(activity, PushService.class));
                stopService(new Intent(activity, GetDistanceService.class));
                finish();
            }
        });
        dialog.show();
        dialog.setCancelable(false);
    }
}
