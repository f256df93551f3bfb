/*
 * Shows the driver's trip history, page by page, in a real-time tab and a reserved tab, and starts
 * payment for a tapped unpaid order. Every list load goes through `loadOrders`, which signs a
 * parameter map and calls the presenter. The presenter's answers return through the two `onResult`
 * overloads, told apart by tag. `pageNo`, `totalPages` and `realTimeTab` decide which page and tab
 * each request and answer belongs to. An RxBus subscription made in `initView` reloads on
 * "update_order" and starts payment on "item_click", and `onDestroy` releases it. Payment is a
 * chain: a "pay_type" answer picks WeChat or a QR code, and the follow-up answer opens the payment
 * screen or dialog.
 */
package com.calridex.netcar.driver.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.calridex.netcar.driver.AppComponent;
import com.calridex.netcar.driver.AppContext;
import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.adapter.RouteOrderAdapter;
import com.calridex.netcar.driver.bus.Event;
import com.calridex.netcar.driver.bus.RxBus;
import com.calridex.netcar.driver.mvp.di.DaggerMainActivityComponent;
import com.calridex.netcar.driver.mvp.model.OrderInfoBean;
import com.calridex.netcar.driver.mvp.model.PayBean;
import com.calridex.netcar.driver.mvp.model.WeChatInfoBean;
import com.calridex.netcar.driver.mvp.module.PresenterModule;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;
import com.calridex.netcar.driver.mvp.callback.ListCallback;
import com.calridex.netcar.driver.utils.DeviceUtils;
import com.calridex.netcar.driver.utils.LocationCache;
import com.calridex.netcar.driver.utils.MoneyUtils;
import com.calridex.netcar.driver.utils.RequestParams;
import com.calridex.netcar.driver.utils.SignUtils;
import com.calridex.netcar.driver.utils.UserInfo;
import com.calridex.netcar.driver.wxapi.WXPayEntryActivity;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.List;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Lists the driver's orders in two tabs, real-time ("0") and reserved ("1"), with paged
 * pull-to-refresh. Presenter results come back through the two onResult methods, keyed by a tag
 * string.
 */
public class RouteOrderActivity extends BaseActivity implements View.OnClickListener, ListCallback {

  private RouteOrderAdapter adapter;
  private UserInfo userInfo;
  private OrderInfoBean orderInfo;
  private List<OrderInfoBean.ResultBean> orders;
  private LocationCache carState;
  /**
   * One-based page to request next; tab switches, refreshes and reloads reset it to 1, and only
   * load-more raises it.
   */
  private int pageNo = 1;
  private int pageSize = 10;
  // 首次加载时才显示加载框
  private boolean showRealTimeLoading = true;
  /**
   * Both flags are only ever set to false, by a user refresh or load-more, so from then on
   * `showMessage` and `showError` ignore that tab's list tags.
   */
  private boolean showSubscribeLoading = true;

  /**
   * Taken from the last non-empty list answer; with `totalPages` 3, load-more fetches pages 2 and
   * 3, then only closes the indicator.
   */
  private int totalPages = 1;

  // true:实时   false:预约
  private boolean realTimeTab = true;

  private CompositeSubscription subscriptions = new CompositeSubscription();
  /**
   * Set by an "item_click" event; the "pay_type" and "getWeChatInfo" branches do nothing while it
   * is null.
   */
  private OrderInfoBean.ResultBean selectedOrder;
  /**
   * Stays "0" until a "pay_type" answer replaces it; it is then passed to the QR dialog.
   */
  private String payType = "0";

  @BindView(R.id.rb_toolbar_1)
  RadioButton rbToolbar1;
  @BindView(R.id.rb_toolbar_2)
  RadioButton rbToolbar2;
  @BindView(R.id.recyclerview)
  RecyclerView recyclerview;
  @BindView(R.id.refresh_info)
  MaterialRefreshLayout refreshInfo;
  @BindView(R.id.toolbar_segmentedGroup)
  SegmentedGroup toolbarSegmentedGroup;
  @BindView(R.id.toolbar_title)
  TextView toolbarTitle;
  @BindView(R.id.error_image)
  ImageView errorImage;
  @BindView(R.id.error_text)
  TextView errorText;
  @BindView(R.id.lin_hint)
  LinearLayout linHint;

  @Override
  protected int getLayoutId() {
    return R.layout.route_order_activity;
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    ButterKnife.bind(this);
  }

  @Override
  protected void initData(Bundle bundle) {
    setTitle2(null);
    userInfo = AppContext.getInstance().getPrefs();
    carState = AppContext.getInstance().getLocationHelper();

    rbToolbar1.setOnClickListener(this);
    rbToolbar2.setOnClickListener(this);

    rbToolbar1.setText("实时订单");
    rbToolbar2.setText("预约订单");

    LinearLayoutManager manager = new LinearLayoutManager(activity);
    recyclerview.setLayoutManager(manager);
    recyclerview.setItemAnimator(new DefaultItemAnimator());
    adapter = new RouteOrderAdapter(activity);
    recyclerview.setAdapter(adapter);
    // The tab is also stored in `userInfo`, because `onEvent` reads the tab from there rather than
    // from `realTimeTab`.
    userInfo.setRealTimeOrder(true);

    refreshInfo.setMaterialRefreshListener(new MaterialRefreshListener() {
      @Override
      public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
        // A refresh restarts at page 1 with `isFirst` true, so the answer replaces the list
        // instead of appending.
        pageNo = 1;
        if (realTimeTab) {
          showRealTimeLoading = false;
          loadOrders("0", true);
        } else {
          showSubscribeLoading = false;
          loadOrders("1", true);
        }
      }

      @Override
      public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
        if (pageNo < totalPages) {
          pageNo += 1;
          if (realTimeTab) {
            showRealTimeLoading = false;
            loadOrders("0", false);
          } else {
            showSubscribeLoading = false;
            loadOrders("1", false);
          }
        } else {
          // No page is left, so no request is sent; only the load-more indicator is closed.
          finishRefresh(false);
        }
      }
    });

    // The first load is real-time, matching `realTimeTab` and the flag stored above.
    loadOrders("0",true);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.rb_toolbar_1: {
        pageNo = 1;
        realTimeTab = true;
        // The list is emptied before the request, so the other tab's rows are not shown while the
        // answer is pending.
        adapter.clear();
        userInfo.setRealTimeOrder(true);
        loadOrders("0", true);
        break;
      }
      case R.id.rb_toolbar_2: {
        pageNo = 1;
        realTimeTab = false;
        adapter.clear();
        userInfo.setRealTimeOrder(false);
        loadOrders("1", true);
        break;
      }
      default: {
        break;
      }
    }
  }

  @Override
  public void onResult(Object object, String tag, boolean isFirst) {

    // Reloads page 1 of whichever tab is showing.
    if (tag.equals("splash_pay_type")) {
      if (realTimeTab) {
        pageNo = 1;
        adapter.setOrderType("0");
        loadOrders("0", true);
      } else {
        adapter.setOrderType("1");
        pageNo = 1;
        loadOrders("1", true);
      }
    }

    if (tag.equals("getQRCodeUrl")) {
      PayBean payBean = (PayBean) object;
      if (payBean != null && payBean.getCodeurl() != null) {
          presenter.showPayCodeDialog(activity, payBean.getCodeurl(), payType);
      }
    }
      // The "pay_type" answer carries the chosen type: "2" asks for WeChat payment data, and any
      // other value asks for a QR code URL.
      if (tag.equals("pay_type")) {
          payType = (String) object;
          if (selectedOrder != null) {
              if (payType.equals("2")) {
                  //微信支付
                  presenter.fetchWeChatInfo(RequestParams.weChatInfoParams(activity, selectedOrder.getOrderId(), "" + selectedOrder.getTripMoney()));
              } else {
                  //获取二维码支付url
                  if (selectedOrder.getCarBusn() == 2) {
                      // Orders with `getCarBusn()` 2 pass "4" as the first argument; all others
                      // pass "0".
                      presenter.getQrCodeUrlForQrView(RequestParams.qrCodeUrlParams("4", activity,userInfo, payType, selectedOrder.getOrderId(), MoneyUtils.format(selectedOrder.getTripMoney())));
                  } else {
                      presenter.getQrCodeUrlForQrView(RequestParams.qrCodeUrlParams("0", activity,userInfo, payType, selectedOrder.getOrderId(), MoneyUtils.format(selectedOrder.getTripMoney())));
                  }
              }
          }
      }
    //实时订单
    if (tag.equals("getRealTimeOrderInfo") && realTimeTab) {
      orderInfo = (OrderInfoBean) object;
      if (orderInfo != null) {
        // A total of 0 shows the empty hint and leaves `totalPages` at its earlier value.
        if(orderInfo.getTotal()==0){//若为0状态为 无数据
            adapter.clear();
            linHint.setVisibility(View.VISIBLE);
            errorImage.setImageResource(R.mipmap.ic_empty_zhihu);
            errorText.setText("暂无数据...");
        }else{
            totalPages = orderInfo.getTotalPage();
            orders = orderInfo.getResult();
            if (orders != null) {
                linHint.setVisibility(View.GONE);
              showOrders(isFirst, orders);
          }
        }
      }
        // Runs even when the answer is null, so the refresh indicator always stops.
        finishRefresh(isFirst);
    }

    //预约订单
    if (tag.equals("getSubscribeOrderInfo") && !realTimeTab) {
      orderInfo = (OrderInfoBean) object;
      if (orderInfo != null) {
          if(orderInfo.getTotal()==0){//若为0状态为 无数据
              adapter.clear();
              linHint.setVisibility(View.VISIBLE);
              errorImage.setImageResource(R.mipmap.ic_empty_zhihu);
              errorText.setText("暂无数据...");
          }else{
                totalPages = orderInfo.getTotalPage();
                orders = orderInfo.getResult();
                if (orders != null) {
                    linHint.setVisibility(View.GONE);
                    showOrders(isFirst, orders);
              }
          }
      }
        finishRefresh(isFirst);
    }

    if (tag.equals("getWeChatInfo")) {
      WeChatInfoBean info = (WeChatInfoBean) object;
      if (info != null) {
        if (selectedOrder != null) {
          startActivity(new Intent(activity, WXPayEntryActivity.class)
              .putExtra("WeChatInfoBean", info)
              .putExtra("orderId", selectedOrder.getOrderId())
              .putExtra("orderPrice", "" + selectedOrder.getTripMoney())
          );
        }
      }
    }
  }

  @Override
  public void onResult(String error, String tag, boolean isFirst) {
    if (tag.equals("getWeChatInfo")) {
      showToast(activity, error);
    }
    if (tag.equals("getQRCodeUrl")) {
      showToast(activity, error);
    }
    // Unlike the success branches, the error branches do not check the tab; either failure clears
    // the list and shows the error hint.
    if (tag.equals("getRealTimeOrderInfo")) {
        adapter.clear();
        linHint.setVisibility(View.VISIBLE);
        errorImage.setImageResource(R.mipmap.ic_error_zhihu);
        errorText.setText("加载失败，请稍后重试");
        finishRefresh(isFirst);
    }
    if (tag.equals("getSubscribeOrderInfo")) {
      adapter.clear();
        linHint.setVisibility(View.VISIBLE);
        errorImage.setImageResource(R.mipmap.ic_error_zhihu);
        errorText.setText("加载失败，请稍后重试");
        finishRefresh(isFirst);
    }
  }

  /**
   * `params` is a shared map, cleared first so keys from a previous request never enter this
   * request or its signature.
   */
  private void loadOrders(String prescptType, boolean isFirst) {
    params.clear();
    params.put("appKey", "android");
    params.put("v", "1.0");
    params.put("deviceId", DeviceUtils.getDeviceId(activity));
    params.put("tokenId", userInfo.getTokenId());
    params.put("driverId", userInfo.getDriverId());
    params.put("icu", userInfo.getIcu() + "");
    params.put("carId", userInfo.getCarId());
    params.put("method", "order.getHistoryTrip");
    params.put("pageSize", pageSize + "");
    params.put("pageNo", pageNo + "");
    params.put("orderPrescptType", prescptType);// 0 实时  1预约
    // The signature covers every entry above; `sign` itself is added after signing, so it is not
    // part of the signed content.
    String sign = SignUtils.sign(params, RequestParams.SIGN_KEY);
    params.put("sign", sign);

    // The adapter's order type is set before the request, so rows added by the answer are shown as
    // the requested type.
    if (prescptType.equals("0")) {
      adapter.setOrderType("0");
      presenter.getRealTimeOrderInfo(params, isFirst);
    } else {
      adapter.setOrderType("1");
      presenter.getSubscribeOrderInfo(params, isFirst);
    }
  }

  /**
   * Waits 500 ms before closing; `isFirst` true closes the pull-down refresh and false closes
   * load-more.
   */
  private void finishRefresh(final boolean isFirst) {
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        if (isFirst) {
          refreshInfo.finishRefresh();
        } else {
          refreshInfo.finishRefreshLoadMore();
        }
      }
    }, 500);
  }

  /**
   * A first page replaces the adapter's rows; later pages are appended.
   */
  private void showOrders(boolean isFirst, List<OrderInfoBean.ResultBean> orders) {
    if (adapter == null) {
      return;
    }
    if (isFirst) {
      adapter.setData(orders, realTimeTab);
    } else {
      adapter.addData(orders, realTimeTab);
    }
  }


  /**
   * Hides the loading view when a request with one of these tags finishes; list tags count only
   * while their tab's first-load flag is still true.
   */
  @Override
  public void showMessage(String tag) {
    if (showRealTimeLoading) {
      if (tag.equals("getRealTimeOrderInfo")) {
        hideLoadingView();
      }
    }
    if (showSubscribeLoading) {
      if (tag.equals("getSubscribeOrderInfo")) {
        hideLoadingView();
      }
    }
    if (tag.equals("getQRCodeUrl")) {
      hideLoadingView();
    }
    if (tag.equals("getWeChatInfo")) {
      hideLoadingView();
    }

  }

  /**
   * Shows the loading view for the same tags and under the same first-load rule as `showMessage`.
   */
  @Override
  public void showError(String tag) {
    if (showRealTimeLoading) {
      if (tag.equals("getRealTimeOrderInfo")) {
        showLoadingView();
      }
    }
    if (showSubscribeLoading) {
      if (tag.equals("getSubscribeOrderInfo")) {
        showLoadingView();
      }
    }
    if (tag.equals("getQRCodeUrl")) {
      showLoadingView();
    }
    if (tag.equals("getWeChatInfo")) {
      showLoadingView();
    }
  }

  @Override
  protected void initComponent(AppComponent appComponent) {
    // Injects `presenter`; it must run before any `loadOrders` call, which uses it.
    DaggerMainActivityComponent.builder().appComponent(appComponent).presenterModule(new PresenterModule(this, activity)).build().inject(this);
  }

  public DriverOrderPresenter presenter;


  @Override
  protected void initView() {
    // The subscription is kept in `subscriptions` so that `onDestroy` can release it along with
    // any others added later.
    subscriptions.add(RxBus.getInstance().observe(Event.class).subscribe((Action1<Object>) (o) -> {
      onEvent((Event) o);
    }, (throwable) -> {
      onEventError(throwable);
    }));
  }

  private void onEventError(Throwable throwable) {

  }

  /**
   * "update_order" reloads page 1 of the tab recorded in `userInfo`; "item_click" records the
   * tapped order and may start payment.
   */
  public void onEvent(Event event) {
    if (event.tag.equals("update_order")) {
      if (userInfo.isRealTimeOrder()) {
        pageNo = 1;
        adapter.setOrderType("0");
        loadOrders("0", true);
      } else {
        adapter.setOrderType("1");
        pageNo = 1;
        loadOrders("1", true);
      }
    } else if (event.tag.equals("item_click")) {
      selectedOrder = (OrderInfoBean.ResultBean) event.data;
      // Payment needs work state "1"; any other state only shows the "请先出车" toast, but the order
      // is still kept in `selectedOrder`.
      if (carState.getWorkState().equals("1")) {
        // Only a trip with status 2 and pay status 0, tapped by a driver of type "0", fetches
        // WeChat payment data; all other taps send nothing.
        if (selectedOrder.getTripStatus() == 2 && selectedOrder.getPayStatus() == 0) {
          if (userInfo.getDriverType().equals("0")) {
            presenter.fetchWeChatInfo(RequestParams.weChatInfoParams(activity, selectedOrder.getOrderId(), "" + selectedOrder.getTripMoney()));
          }
        }
      } else {
        showToast(activity, "请先出车");
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unsubscribing stops the RxBus callbacks after the activity is gone; the check skips a
    // composite already unsubscribed.
    if (!subscriptions.isUnsubscribed()) {
      subscriptions.unsubscribe();
    }
  }

}
