/*
 * Shows the driver a list of special-line orders, each with a countdown, and lets the driver grab
 * or reject them. Requests go out through the injected DriverOrderPresenter, and results come back
 * through the two onResult overloads, which branch on a tag string: the Object overload takes
 * success data and the String overload takes failure messages. The adapter listener records
 * selectedPosition and orderId before each grab or reject, and the result handlers later rely on
 * those two fields. A 300-second CountDownTimerSupport is started whenever a non-empty list
 * arrives, follows resume, pause and destroy, and lowers each item's countdown once a second.
 */
package com.calridex.netcar.driver.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.calridex.netcar.driver.AppComponent;
import com.calridex.netcar.driver.AppContext;
import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.adapter.SpecialLineOrderAdapter;
import com.calridex.netcar.driver.bus.Event;
import com.calridex.netcar.driver.bus.RxBus;
import com.calridex.netcar.driver.mvp.callback.ResultCallbacks;
import com.calridex.netcar.driver.mvp.di.DaggerMainActivityComponent;
import com.calridex.netcar.driver.mvp.model.SpecialLineOrderBean;
import com.calridex.netcar.driver.mvp.model.SpecialOrderInfo;
import com.calridex.netcar.driver.mvp.module.PresenterModule;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;
import com.calridex.netcar.driver.utils.LocationCache;
import com.calridex.netcar.driver.utils.RequestParams;
import com.calridex.netcar.driver.utils.UserInfo;

import java.util.List;

import javax.inject.Inject;

public class SpecialLineOrderActivity extends BaseActivity implements ResultCallbacks.ListCallback {

    /**
     * Package-visible so the binder in the same package can assign them; it sets and clears
     * exactly these five.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.error_image)
    ImageView errorImage;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.lin_hint)
    LinearLayout linHint;
    @BindView(R.id.refresh_info)
    MaterialRefreshLayout refreshInfo;


    /**
     * Filled by the Dagger injection in initComponent; every request this activity makes goes
     * through it.
     */
    @Inject
    public DriverOrderPresenter presenter;

    private SpecialLineOrderAdapter adapter;
    private UserInfo userInfo;
    private LocationCache dataCache;
    private AlertDialog dialog;
    /**
     * The list from the last getSpecialLineOrder result; the tick, reject and already-taken
     * handlers remove entries from it and check its size to decide whether to show the empty hint.
     */
    private List<SpecialLineOrderBean.ResultBean> orders;
    /**
     * Page number sent with each list request; a pull-down resets it to 1.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private int initialPage = 1;
    private String orderType;
    /**
     * True until the first pull-down refresh; while it is true, showMessage hides the loading view
     * and showError shows it.
     */
    private boolean initialLoad = true;
    /**
     * Reasons cached from getCancleOrderTypeInfo, so that once a non-empty list has arrived, later
     * rejects open the dialog without another request.
     */
    private List<String> cancelReasons;
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    /**
     * Adapter position of the last grab or reject tap; the handlers remove items at this position,
     * not by anything in the response.
     */
    private int selectedPosition = 0;
    private String orderId;
    private com.dyhdyh.support.countdowntimer.CountDownTimerSupport countDownTimer;


    @Override
    protected void onResume() {
        super.onResume();
        // countDownTimer is only assigned in initData, so these lifecycle calls depend on initData
        // having run first.
        countDownTimer.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        countDownTimer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.stop();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle2("专线订单");

        userInfo = AppContext.getInstance().getPrefs();
        orderType = getIntent().getStringExtra("type");
        dataCache = AppContext.getInstance().getLocationHelper();
        recyclerview.setLayoutManager(new LinearLayoutManager(activity));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        adapter = new SpecialLineOrderAdapter(activity);
        recyclerview.setAdapter(adapter);

        refreshInfo.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A pull-down always asks for page 1 with refresh=true, which routes the result to
                // setData and finishRefresh.
                pageIndex = 1;
                initialLoad = false;
                loadOrders(true);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Load-more sends no request; it only stops the footer spinner after the 500 ms
                // delay.
                finishRefreshing(false);
            }
        });
        // The first load also uses refresh=true, so its page replaces any adapter data.
        loadOrders(true);

        adapter.setOnOrderActionListener(new SpecialLineOrderAdapter.OnOrderActionListener() {
            @Override
            public void onGrab(int position, SpecialLineOrderBean.ResultBean resultBean) {
                selectedPosition = position;
                orderId = resultBean.getOrderId();
                // grabOrder takes the id captured here, and the grab result handlers use
                // selectedPosition.
                grabOrder(orderId);
            }

            @Override
            public void onReject(int position, SpecialLineOrderBean.ResultBean resultBean) {
                selectedPosition = position;
                orderId = resultBean.getOrderId();

                // Cached reasons open the dialog at once; otherwise they are fetched, and the
                // dialog opens from onResult under getCancleOrderTypeInfo.
                if (cancelReasons != null && cancelReasons.size() > 0) {
                    presenter.showRejectOrderDialog(activity, cancelReasons);
                } else {
                    presenter.loadCancelOrderTypesForSecondView(RequestParams.cancelOrderTypeParams(activity, userInfo));
                }
            }
        });

        // Ticks once a second; each order's countdown drops by one and expired orders are removed
        countDownTimer = new com.dyhdyh.support.countdowntimer.CountDownTimerSupport(5 * 60 * 1000, 1000);
        countDownTimer.setOnCountDownTimerListener(new com.dyhdyh.support.countdowntimer.OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: with countdowns 3 and 1, the first tick leaves 3 at 2 and removes the
                // second item from orders; the third tick brings the first item to 0 and removes
                // it.
                List<SpecialLineOrderBean.ResultBean> data = adapter.getData();
                for (SpecialLineOrderBean.ResultBean item : data) {
                    int countdown = item.getCountdown() - 1;
                    if (countdown == 0) {
                        orders.remove(item);
                    } else {
                        item.setCountdown(countdown);
                    }
                }
                // When the last order expires the empty hint appears, but the timer keeps ticking
                // until it is stopped or its 300 seconds run out.
                if (orders.size() == 0) {
                    linHint.setVisibility(View.VISIBLE);
                    errorImage.setImageResource(R.mipmap.ic_empty_zhihu);
                    errorText.setText("暂无数据...");
                }
                // One full redraw per tick shows every remaining countdown's new value.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void loadOrders(boolean refresh) {
        // Sends the current pageIndex; refresh tells the result handlers whether to replace or
        // append and which spinner to stop.
        params = RequestParams.specialLineOrderParams(userInfo, activity, pageIndex);
        presenter.getSpecialLineOrder(params, refresh);
    }

    private void grabOrder(String orderId) {
        // Unlike the other requests, a grab also carries the location cache.
        params = RequestParams.grabOrderParams(userInfo, activity, orderId, dataCache);
        presenter.affirmSpecialLineOrder(params);
    }

    private void rejectOrder(String orderId, String remark) {
        params = RequestParams.rejectOrderParams(userInfo, activity, orderId, remark);
        presenter.rejectSpecialLineOrder(params);
    }

    /**
     * Type "0" makes the positive button open OrderReceivingSetActivity1, and any other type
     * rejects the stored orderId with an empty remark; the negative button only dismisses.
     */
    private void showConfirmDialog(String msg, final String type, String positiveButtonText) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(msg)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (type.equals("0")) {
                            startActivity(new Intent(activity, OrderReceivingSetActivity1.class));
                        } else {
                            rejectOrder(orderId, "");
                        }
                    }
                })
                .show();
        dialog.setCancelable(false); //设置是按其他地方对话框不消失
    }

    @Override
    protected int getLayoutId() {
        return R.layout.intercity_order_activity;
    }

    @Override
    public void showMessage(String tag) {
        if (initialLoad) {
            hideLoadingView();
        }
    }

    @Override
    public void showError(String tag) {
        if (initialLoad) {
            showLoadingView();
        }
    }

    @Override
    public void onResult(Object t, String tag, boolean refresh) {
        // A reject_order_ result carries the remark as a String, and it is sent as the reject
        // request for the order stored by onReject.
        if (tag.equals("reject_order_")) {
            String remark = (String) t;
            rejectOrder(orderId, remark);
        }
        if (tag.equals("getSpecialLineOrder")) {
            SpecialLineOrderBean dataBean = (SpecialLineOrderBean) t;
            // orders is replaced even when the new result is null or empty; the else branch covers
            // those cases.
            orders = dataBean.getResult();

            if (orders != null && orders.size() > 0) {
                // The adapter gets the list and the timer starts only for a non-empty page; each
                // later non-empty result calls start again.
                updateOrderList(refresh, orders);
                countDownTimer.start();
                linHint.setVisibility(View.GONE);
            } else {
                // Nothing left to count down; the timer starts again with the next non-empty list.
                countDownTimer.stop();
                adapter.clear();
                linHint.setVisibility(View.VISIBLE);
                errorImage.setImageResource(R.mipmap.ic_empty_zhihu);
                errorText.setText("暂无数据...");
            }

            // Runs for both empty and non-empty pages, so the spinner matching refresh always
            // stops.
            finishRefreshing(refresh);
        }

        if (tag.equals("rejectSpecialLineOrder")) {
            // Removes by the position recorded when reject was tapped.
            orders.remove(selectedPosition);
            adapter.notifyDataSetChanged();
            if (orders.size() == 0) {
                linHint.setVisibility(View.VISIBLE);
                errorImage.setImageResource(R.mipmap.ic_empty_zhihu);
                errorText.setText("暂无数据...");
            }
        }
        if (tag.equals("affirmSpecialLineOrder")) {
            AppContext.getSynthesizer().startSpeaking("抢单成功", speechListener);
            SpecialOrderInfo specialOrderInfo = (SpecialOrderInfo) t;
            if (specialOrderInfo != null) {
                // When opened with type from_special_line_order_flow_activity, the grabbed order
                // is posted on RxBus under update_special_line_order; both branches finish this
                // activity.
                if (orderType.equals("from_special_line_order_flow_activity")) {
                    Event event = new Event();
                    event.data = specialOrderInfo;
                    event.tag = "update_special_line_order";
                    RxBus.getInstance().post(event);
                    finish();
                } else {
                    finish();
                }
                adapter.removeItem(selectedPosition);
            }

        }
        if (tag.equals("getCancleOrderTypeInfo")) {
            if (tag.equals("getCancleOrderTypeInfo")) {
                // Caches the fetched reasons for later rejects; a null or empty list shows a
                // network toast instead of the dialog.
                cancelReasons = (List<String>) t;
                if (cancelReasons != null && cancelReasons.size() > 0) {
                    presenter.showRejectOrderDialog(activity, cancelReasons);
                } else {
                    showToast(activity, "请检查网络连接");
                }
            }
        }
    }

    @Override
    public void onResult(String message, String tag, boolean refresh) {
        // Failure tags mirror the success tags, and a _0009 or _0008 suffix marks a separate
        // outcome of the same request.
        if (tag.equals("getSpecialLineOrder")) {
            adapter.clear();
            linHint.setVisibility(View.VISIBLE);
            errorImage.setImageResource(R.mipmap.ic_error_zhihu);
            errorText.setText("加载失败，请稍后重试");

            finishRefreshing(refresh);
        }
        if (tag.equals("rejectSpecialLineOrder")) {
            showToast(activity, message);
        }

        // The order was already taken, so it is announced and removed at the stored position, the
        // same way a successful reject removes it.
        if (tag.equals("affirmSpecialLineOrder_0009")) {
            AppContext.getSynthesizer().startSpeaking("订单已被抢", speechListener);

            orders.remove(selectedPosition);
            adapter.notifyDataSetChanged();
            if (orders.size() == 0) {
                linHint.setVisibility(View.VISIBLE);
                errorImage.setImageResource(R.mipmap.ic_empty_zhihu);
                errorText.setText("暂无数据...");
            }
        }
        if (tag.equals("affirmSpecialLineOrder")) {
            AppContext.getSynthesizer().startSpeaking("抢单失败", speechListener);
        }

        // Besides the error view, this case opens a type "0" dialog whose button leads to
        // OrderReceivingSetActivity1.
        if (tag.equals("getSpecialLineOrder_0009")) {
            adapter.clear();
            linHint.setVisibility(View.VISIBLE);
            errorImage.setImageResource(R.mipmap.ic_error_zhihu);
            errorText.setText("加载失败，请稍后重试");

            finishRefreshing(refresh);

            showConfirmDialog("你已经关闭了专线，是否跳转到【接单设置】页面进行设置", "0", "设置");
        }
        // Handled as an empty list rather than an error, so the empty icon and text are shown.
        if (tag.equals("getSpecialLineOrder_0008")) {
            adapter.clear();
            linHint.setVisibility(View.VISIBLE);
            errorImage.setImageResource(R.mipmap.ic_empty_zhihu);
            errorText.setText("暂无数据...");

            finishRefreshing(refresh);
        }
        if (tag.equals("getCancleOrderTypeInfo")) {
            showToast(activity, message);
        }
    }

    private void finishRefreshing(final boolean refresh) {
        // The new Handler posts to the current thread's looper, and the 500 ms delay holds the
        // spinner briefly even when a result arrives at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refresh) {
                    refreshInfo.finishRefresh();
                } else {
                    refreshInfo.finishRefreshLoadMore();
                }
            }
        }, 500);
    }

    /**
     * update=true replaces the adapter data and false appends to it; if the adapter has not been
     * created yet, nothing happens.
     */
    private void updateOrderList(boolean update, List<SpecialLineOrderBean.ResultBean> orders) {
        if (adapter == null) {
            return;
        }
        if (update) {
            adapter.setData(orders);
        } else {
            adapter.addData(orders);
        }
    }

    @Override
    public void onBackPressed() {
        // Both back paths post splash_special_line_order on RxBus before finishing.
        Event event = new Event();
        event.tag = "splash_special_line_order";
        RxBus.getInstance().post(event);

        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Event busEvent = new Event();
            busEvent.tag = "splash_special_line_order";
            RxBus.getInstance().post(busEvent);

            finish();

            // Returning true marks the back key as handled in this method.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        // Passes this activity, as the result callback, to PresenterModule and injects the
        // presenter field.
        DaggerMainActivityComponent.builder()
                .initialize(appComponent)
                .presenterModule(new PresenterModule(this, activity))
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through the binder.
        ButterKnife.bind(this);
    }
}
