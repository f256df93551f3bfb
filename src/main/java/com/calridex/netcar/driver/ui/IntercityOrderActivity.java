/*
 * Shows the driver a list of intercity orders and lets them grab one. initData sets up the list
 * and requests page 1. The presenter answers through the onResult overloads, keyed by tag:
 * "getIntercityOrder" for the list and "affirmOrderPeer" for a grab, plus string variants for
 * failures. An RxBus subscription reloads the list whenever an "update_intecity_order" event
 * arrives. A successful grab posts that same event when the screen was opened from the order flow.
 * Both back paths post "splash_intecity_order" before finishing. selectedPosition carries the
 * tapped row from the click to the grab result.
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
import com.calridex.netcar.driver.adapter.IntercityOrderAdapter;
import com.calridex.netcar.driver.bus.Event;
import com.calridex.netcar.driver.bus.RxBus;
import com.calridex.netcar.driver.mvp.callback.ResultCallbacks;
import com.calridex.netcar.driver.mvp.di.DaggerMainActivityComponent;
import com.calridex.netcar.driver.mvp.model.IntercityBean;
import com.calridex.netcar.driver.mvp.model.IntercityOrderInfo;
import com.calridex.netcar.driver.mvp.module.PresenterModule;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;
import com.calridex.netcar.driver.utils.LocationCache;
import com.calridex.netcar.driver.utils.RequestParams;
import com.calridex.netcar.driver.utils.UserInfo;

import java.util.List;

import javax.inject.Inject;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class IntercityOrderActivity extends BaseActivity implements
        ResultCallbacks.ListCallback{

    @Inject
    public DriverOrderPresenter presenter;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refresh_info)
    MaterialRefreshLayout refreshInfo;
    private UserInfo userSession;
    /**
     * Page sent with each list request. The shown code only ever sets it to 1, because load-more
     * just stops its spinner without requesting.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private int startPage = 1;
    /**
     * Set to false on pull-to-refresh so that showError and showMessage leave the loading view
     * alone while the refresh spinner is visible. Nothing shown sets it back to true.
     */
    private boolean shouldShowLoading = true;
    private IntercityOrderAdapter adapter;

    /**
     * Read from the "type" extra and compared with equals. Callers must supply it, since a null
     * value makes the click and grab handlers throw.
     */
    private String entryType;

    /**
     * Holds the RxBus subscription, which onDestroy releases so events stop triggering reloads
     * after the screen is gone.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private LocationCache locationCache;
    /**
     * Row tapped last; after a successful grab it is removed from the adapter.
     */
    private int selectedPosition = 0;
    @BindView(R.id.error_image)
    ImageView errorImage;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.lin_hint)
    LinearLayout linHint;
    private AlertDialog settingsDialog;

    @Override
    protected void initView() {

        // Any "update_intecity_order" event reloads the list. An error ends the subscription, and
        // the error handler does nothing else.
        subscriptions.add(RxBus.getInstance()
                .observe(Event.class)
                .subscribe(new Action1<Event>() {
                    @Override
                    public void call(Event event) {
                        handleEvent(event);
                    }

                    public void handleEvent(Event event) {
                        // Any other tag on the shared bus is ignored. Note that loadOrders keeps
                        // the current pageIndex.
                        if (event.tag.equals("update_intecity_order")) {
                            loadOrders(true);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable error) {

                    }
                }));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle2("城际订单");
        entryType = getIntent().getStringExtra("type");
        userSession = AppContext.getInstance().getPrefs();
        locationCache = AppContext.getInstance().getLocationHelper();
        recyclerview.setLayoutManager(new LinearLayoutManager(activity));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        adapter = new IntercityOrderAdapter(activity);
        recyclerview.setAdapter(adapter);
        refreshInfo.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {

                // Pull-to-refresh resets to page 1 and turns off the loading overlay for all later
                // presenter callbacks.
                pageIndex = 1;
                shouldShowLoading = false;
                loadOrders(true);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Load-more makes no request and only ends the spinner after the delay.
                finishRefreshing(false);
            }
        });
        loadOrders(true);
        adapter.setOnItemClickListener(new IntercityOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, IntercityBean item) {

                selectedPosition = position;

                // Only when entryType is "from_intercity_order_flow_activity" are orders of type 0
                // refused with a spoken notice. From any other entry, every order goes straight to
                // the grab request.
                if (entryType.equals("from_intercity_order_flow_activity")) {
                    // 包车不能抢
                    if (item.getOrderType() == 0) {
                        AppContext.getSynthesizer().startSpeaking("该订单为包车订单，不拼车", speechListener);
                    } else {
                        loadOrderDetail(item.getOrderId());
                    }
                } else {
                    loadOrderDetail(item.getOrderId());
                }
            }
        });
    }

    private void loadOrders(boolean refresh) {
        // Replaces the shared params map with freshly built list parameters, including the current
        // page.
        params = RequestParams.createIntercityListParams(userSession, activity, pageIndex);
        presenter.getIntercityRoutes(params, refresh);
    }

    private void loadOrderDetail(String orderId) {
        params = RequestParams.createOrderDetailParams(userSession, activity, orderId, locationCache);
        presenter.affirmIntercityOrder(params);
    }

    private void finishRefreshing(final boolean refresh) {

        // The spinner is ended after 500 ms. true ends the pull-to-refresh spinner and false ends
        // the load-more spinner.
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

    private void updateOrderList(boolean refresh, List<IntercityBean> data) {
        // Guards against a list reply arriving before initData has created the adapter.
        if (adapter == null) {
            return;
        }
        if (refresh) {
            adapter.setData(data);
        } else {
            adapter.addData(data);
        }
    }

    @Override
    public void onResult(Object result, String tag, boolean isRefresh) {

        if (tag.equals("getIntercityOrder")) {
            List<IntercityBean> intercityBeans = (List<IntercityBean>) result;

            // A null or empty list clears the adapter and shows the empty hint, even when
            // isRefresh is false.
            if (intercityBeans != null && intercityBeans.size() > 0) {
                updateOrderList(isRefresh, intercityBeans);
                linHint.setVisibility(View.GONE);
            } else {
                adapter.clearData();
                linHint.setVisibility(View.VISIBLE);
                errorImage.setImageResource(R.mipmap.ic_empty_zhihu);
                errorText.setText("暂无数据...");
            }
            // Runs in both branches, so the spinner stops whether or not data arrived.
            finishRefreshing(isRefresh);
        }

        if (tag.equals("affirmOrderPeer")) {
            // The success announcement is spoken before the null check, so it plays even if the
            // result is null.
            AppContext.getSynthesizer().startSpeaking("抢单成功", speechListener);
            IntercityOrderInfo intercityOrderInfo = (IntercityOrderInfo) result;
            if (intercityOrderInfo != null) {

                // From the flow screen, the grabbed order is posted as data so a listener can
                // refresh. Both branches finish the screen.
                if (entryType.equals("from_intercity_order_flow_activity")) {
                    Event event = new Event();
                    event.data = intercityOrderInfo;
                    event.tag = "update_intecity_order";
                    RxBus.getInstance().post(event);
                    finish();
                } else {
                    finish();
                }
                // finish() only schedules the close, so this removal still runs afterwards.
                adapter.removeItem(selectedPosition);
            }
        }
    }

    @Override
    public void onResult(String msg, String tag, boolean isRefresh) {

        // Each list failure clears the list, shows the error hint and stops the spinner. The two
        // settings-related tags below do the same and also offer a dialog.
        if (tag.equals("getIntercityOrder")) {
            adapter.clearData();
            linHint.setVisibility(View.VISIBLE);
            errorImage.setImageResource(R.mipmap.ic_error_zhihu);
            errorText.setText("加载失败，请稍后重试");
            finishRefreshing(isRefresh);
        }

        if (tag.equals("affirmOrderPeer_0009")) {
            AppContext.getSynthesizer().startSpeaking("订单已被抢", speechListener);
        }
        if (tag.equals("affirmOrderPeer")) {
            AppContext.getSynthesizer().startSpeaking("抢单失败", speechListener);
        }
        if (tag.equals("getIntercityOrder_no_set_cj")) {

            adapter.clearData();
            linHint.setVisibility(View.VISIBLE);
            errorImage.setImageResource(R.mipmap.ic_error_zhihu);
            errorText.setText("加载失败，请稍后重试");
            finishRefreshing(isRefresh);

            showSettingDialog("你已经关闭了城际订单，是否跳转到【接单设置】页面进行设置");
        }

        if (tag.equals("getIntercityOrder_no_set_cjlx")) {

            adapter.clearData();
            linHint.setVisibility(View.VISIBLE);
            errorImage.setImageResource(R.mipmap.ic_error_zhihu);
            errorText.setText("加载失败，请稍后重试");
            finishRefreshing(isRefresh);

            showSettingDialog("你未设置城际路线，是否跳转到【接单设置】页面进行设置");
        }
    }

    private void showSettingDialog(String tip) {

        // The dialog is kept in a field so the negative button's listener can dismiss it. A later
        // call replaces the reference.
        settingsDialog = new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(tip)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        settingsDialog.dismiss();
                    }
                })
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Opens the receiving settings screen so the driver can turn on intercity
                        // orders or set a route.
                        Intent intent = new Intent(activity, OrderReceivingSetActivity1.class);
                        startActivity(intent);
                    }
                }).show();

        // Applied after show(), so from then on the dialog closes only through its buttons, not
        // the back key.
        settingsDialog.setCancelable(false);
    }

    @Override
    public void showError(String tag) {
        // The overlay is controlled only while shouldShowLoading is true, which pull-to-refresh
        // turns off.
        if (shouldShowLoading) {
            showLoadingView();
        }
    }

    @Override
    public void showMessage(String tag) {
        if (shouldShowLoading) {
            hideLoadingView();
        }
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        DaggerMainActivityComponent.builder()
                .appComponent(appComponent)
                .presenterModule(new PresenterModule(this,activity))
                .build().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.intercity_order_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the bus subscription here stops the reload handler from touching views after
        // destroy.
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        speechListener.onSpeakPaused();
    }

    @Override
    public void onBackPressed() {
        // onKeyDown posts the same event for the back key, so both back paths notify listeners
        // before finishing.
        Event event = new Event();
        event.tag = "splash_intecity_order";
        RxBus.getInstance().post(event);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the back key. Every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Event busEvent = new Event();
            busEvent.tag = "splash_intecity_order";
            RxBus.getInstance().post(busEvent);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
