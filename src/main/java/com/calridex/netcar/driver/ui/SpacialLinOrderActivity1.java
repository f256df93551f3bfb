/*
 * Shows a driver's intercity orders in one list with two modes: accepted orders, and open orders
 * that can be grabbed, where a drop-down menu adds line, position and date/type filters. Every
 * load and action goes through the injected DriverOrderPresenter, which answers through showError,
 * showMessage and the two onResult methods, each keyed by a function flag string. onResult
 * dispatches on that flag to fill the list, show the empty or error hint, or remove the handled
 * row. The filter fields lineId, cityCode, rqFilter and lxFilter are shared state read by every
 * open-order request, so each filter change stores its value and then reissues the request.
 * initData calls the presenter directly, so the injection in initComponent must already have
 * happened.
 */
package com.calridex.netcar.driver.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calridex.netcar.driver.AppComponent;
import com.calridex.netcar.driver.AppContext;
import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.adapter.LxAdapter;
import com.calridex.netcar.driver.adapter.RqAdapter;
import com.calridex.netcar.driver.adapter.SelectCityAdapter;
import com.calridex.netcar.driver.adapter.SpecialLineOrderAdapter1;
import com.calridex.netcar.driver.adapter.SpecialPositionCityAdapter;
import com.calridex.netcar.driver.bus.Event;
import com.calridex.netcar.driver.bus.RxBus;
import com.calridex.netcar.driver.customview.LoadingView;
import com.calridex.netcar.driver.customview.MySwipeRefreshLayout;
import com.calridex.netcar.driver.customview.OrderMenuDialog;
import com.calridex.netcar.driver.customview.SpaceItemDecoration;
import com.calridex.netcar.driver.mvp.callback.ResultCallbacks;
import com.calridex.netcar.driver.mvp.di.DaggerMainActivityComponent;
import com.calridex.netcar.driver.mvp.model.CityBean;
import com.calridex.netcar.driver.mvp.model.IndentStatusEntity;
import com.calridex.netcar.driver.mvp.model.OrderReceiveBean;
import com.calridex.netcar.driver.mvp.model.SpecialLineOrderBean1;
import com.calridex.netcar.driver.mvp.module.PresenterModule;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;
import com.calridex.netcar.driver.utils.AppUtils;
import com.calridex.netcar.driver.utils.LocationCache;
import com.calridex.netcar.driver.utils.RequestParams;
import com.calridex.netcar.driver.utils.UserInfo;
import com.yyydjk.library.DropDownMenu;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves as the click listener of both toolbar radio buttons and as the presenter's list callback,
 * so all asynchronous results come back to methods of this class.
 */
public class SpacialLinOrderActivity1 extends BaseActivity implements View.OnClickListener, ResultCallbacks.ListCallback {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rb_toolbar_1)
    RadioButton rbToolbar1;
    @BindView(R.id.rb_toolbar_2)
    RadioButton rbToolbar2;
    @BindView(R.id.toolbar_segmentedGroup)
    SegmentedGroup toolbarSegmentedGroup;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_lay)
    AppBarLayout toolbarLay;
    @BindView(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.error_image)
    ImageView errorImage;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.lin_hint)
    LinearLayout linHint;
    @BindView(R.id.swipeRefreshView)
    MySwipeRefreshLayout swipeRefreshView;

    /**
     * Assigned by the Dagger component in initComponent, which requires the field to be
     * non-private.
     */
    public DriverOrderPresenter presenter;

    private DividerItemDecoration dividerDecoration;
    private SelectCityAdapter selectCityAdapter;
    private UserInfo sessionInfo;
    private SpecialLineOrderAdapter1 lineOrderAdapter;
    /**
     * Replaced by every getAcceptOrder or getWaitOrder result and null after a null result. The
     * reject handler removes the selectedPosition index from it and then notifies the adapter.
     */
    private List<SpecialLineOrderBean1> orderList;
    /**
     * Row index that the rob, reject and join result handlers remove. onItemClick and onMoreClick
     * assign it.
     */
    private int selectedPosition;
    /**
     * Only onMoreClick sets this. It is read later, when a cancel reason arrives under the
     * cancle_order_ flag.
     */
    private String selectedOrderId;

    private LocationCache locationCache;
    /**
     * Taken from the from_activity extra. It decides what a successful addFlow does:
     * "MainActivity" removes the row and offers the trip dialog, "SpecialLineOrderFlowActivity"
     * posts an event and closes. Any other value does nothing further.
     */
    private String fromActivity;
    /**
     * Cached by the first non-empty getCancleOrderTypeInfo result, so later menu taps open the
     * cancel dialog without another request.
     */
    private List<String> cancelReasons;

    /**
     * Drop-down panels, added in the same order as tabTitles: line list, position list, filter
     * grid.
     */
    private List<View> pageViews = new ArrayList<>();
    private String[] tabTitles = {"线路", "位置", "筛选"};
    private String[] dateOptions = {"今天", "明天", "后天"};
    private String[] typeOptions = {"拼车", "包车"};
    private SpecialPositionCityAdapter positionCityAdapter;

    private RqAdapter rqAdapter;
    private LxAdapter lxAdapter;

    private int cityIndex = 0;
    /**
     * lxIndex and rqIndex only record the last tapped cell. The requests read the adapters' own
     * selection when the filter is confirmed.
     */
    private int lxIndex = 0;
    private int rqIndex = 0;

    private int currentPage = 1;
    private int pageSize = 10;
    private int initialPage = 1;

    /**
     * True in the accepted-order tab. It picks the request method used for reloads, what a row tap
     * does, and it is passed to the adapter with each list.
     */
    private boolean showAccepted = true;
    /**
     * False only after a pull-to-refresh, so showError and showMessage leave the loading view
     * alone while the swipe spinner shows. Either tab click sets it back to true.
     */
    private boolean autoRefresh = true;
    private String extraFilter = "";
    /**
     * An empty string means no filter on that field. Accepted-order requests send empty line and
     * city values but still send the date and type filters.
     */
    private String rqFilter = "";
    private String lxFilter = "";
    private String cityCode = "";
    private String lineId = "";

    /**
     * Lines whose isFlag equals 1 in the receive-setting result, shown as the line tab's list.
     */
    private List<OrderReceiveBean.LineInfoBean> selectedLines = new ArrayList<>();
    /**
     * Rebuilt from the chosen line's endpoints on each line pick. The position tab stays empty
     * until a line is chosen.
     */
    private List<CityBean> selectedCities = new ArrayList<>();

    /**
     * Set by the last row tap. It is posted with the update event when a join succeeds from the
     * flow screen.
     */
    private SpecialLineOrderBean1 selectedOrder;

    /**
     * Wires the order list, pull-to-refresh, row actions and the three drop-down panels, then asks
     * the presenter for default info in the mode named by the type extra.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle2(null);
        // A type of "re_zx" opens the grab tab. Any other value, or no extra, opens the accepted
        // tab.
        String type = getIntent().getStringExtra("type");
        fromActivity = getIntent().getStringExtra("from_activity");
        sessionInfo = AppContext.getInstance().getPrefs();
        locationCache = AppContext.getInstance().getLocationHelper();

        rbToolbar1.setOnClickListener(this);
        rbToolbar2.setOnClickListener(this);
        rbToolbar1.setText("已接订单");
        rbToolbar2.setText("可抢订单");
        recyclerview.setLayoutManager(new LinearLayoutManager(activity));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        lineOrderAdapter = new SpecialLineOrderAdapter1(activity);
        recyclerview.setAdapter(lineOrderAdapter);

        swipeRefreshView.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh repeats the current mode's request with autoRefresh cleared, so
                // only the swipe spinner signals loading.
                autoRefresh = false;
                swipeRefreshView.setRefreshing(true);
                if (showAccepted) {
                    presenter.getAcceptOrder(RequestParams.build("", "", rqFilter, lxFilter, sessionInfo, activity, "order.getProcessIntercityTripByDrvId"), true);

                } else {

                    presenter.getWaitOrder(RequestParams.build(cityCode, lineId, rqFilter, lxFilter, sessionInfo, activity, "dedicatedLine.getDedicatedLineOrderList"), true);
                }
            }
        });

        lineOrderAdapter.setOnOrderClickListener(new SpecialLineOrderAdapter1.OnOrderClickListener() {
            @Override
            public void onItemClick(int position, SpecialLineOrderBean1 item) {
                selectedOrder = item;
                selectedPosition = position;
                if (showAccepted) {
                    //从行程进入的选择加入行程，无需前去行程见到页面
                    if (fromActivity.equals("SpecialLineOrderFlowActivity")) {
                        //不是拼车不需要加入行程
                        if (item.getOrderType() == 0) {
                            AppContext.getSynthesizer().startSpeaking("包车订单无法加入合乘行程", speechListener);
                        } else {
                            presenter.addFlow(RequestParams.build(sessionInfo, activity, item.getOrderId()), true);
                        }
                    } else {
                        // Outside the flow screen, every accepted order is sent to addFlow without
                        // the order-type check.
                        presenter.addFlow(RequestParams.build(sessionInfo, activity, item.getOrderId()), true);
                    }
                } else {
                    // The grab request carries the order id, the passenger id and the location
                    // cache. A successful robOrder result removes selectedPosition from the list.
                    presenter.robOrder(RequestParams.build(activity, sessionInfo, item.getOrderId(), item.getPassId(), locationCache), true);
                }

            }

            @Override
            public void onMoreClick(int position, SpecialLineOrderBean1 item, ImageView imageView) {
                // Position and id are kept because the cancel reason arrives later through
                // onResult, after the menu has closed.
                selectedPosition = position;
                selectedOrderId = item.getOrderId();
                OrderMenuDialog menuDialog = new OrderMenuDialog(activity);
                menuDialog.setMenuListener(new OrderMenuDialog.OrderMenuListener() {
                    @Override
                    public void onCallClick(View view) {
                        // With isOther equal to 0 the login mobile is dialled, otherwise
                        // otherPhone is used. ACTION_DIAL only opens the dialer with the number
                        // filled in, and a missing number shows a toast instead.
                        if (item.getIsOther() == 0) {
                            if (item.getLoginMobile() != null) {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getLoginMobile()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else {
                                showToast(activity, "未获取到乘客手机号");
                            }
                        } else {
                            if (item.getOtherPhone() != null) {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getOtherPhone()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else {
                                showToast(activity, "未获取到乘客手机号");
                            }
                        }
                    }

                    @Override
                    public void onInfoClick(View view) {
                        // Uses the cached reasons when there are any. Otherwise it loads them, and
                        // the getCancleOrderTypeInfo branch of onResult then opens the same
                        // dialog.
                        if (cancelReasons !=null && cancelReasons.size()>0){
                            presenter.showCancelOrderDialog(activity, cancelReasons, "getOrderInfoView");
                        }else{
                            presenter.loadCancelOrderTypesForSecondView(RequestParams.buildCancelParams(activity, sessionInfo));
                        }
                    }
                });
                menuDialog.show(imageView);
            }
        });

        //对传进来的type值进行判断，跳转到对应的状态界面
        if (type != null && type.equals("re_zx")) {
            // setChecked does not fire the radio buttons' OnClickListener, so the mode and the
            // menu's visibility are set here by hand.
            rbToolbar1.setChecked(false);
            rbToolbar2.setChecked(true);
            showAccepted = false;
            dropDownMenu.setVisibility(View.VISIBLE);
            // Both branches send the current, still empty, filters. They differ only in the method
            // name chosen for the mode.
            presenter.loadSpecialDefaultInfo(RequestParams.build(cityCode, lineId, rqFilter, lxFilter, sessionInfo, activity, "dedicatedLine.getDedicatedLineOrderList"), RequestParams.buildHeader(activity, sessionInfo), type);
        } else {
            showAccepted = true;
            dropDownMenu.setVisibility(View.GONE);
            presenter.loadSpecialDefaultInfo(RequestParams.build(cityCode, lineId, rqFilter, lxFilter, sessionInfo, activity, "order.getProcessIntercityTripByDrvId"), RequestParams.buildHeader(activity, sessionInfo), type);
        }

        // Line panel. Its divider decoration object is reused by the position panel's list.
        View lineView = getLayoutInflater().inflate(R.layout.select_city_layout1, null);
        RecyclerView recyclerView = ButterKnife.findById(lineView, R.id.recyclerview1);
        dividerDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        selectCityAdapter = new SelectCityAdapter(this);
        recyclerView.setAdapter(selectCityAdapter);

        View cityView = getLayoutInflater().inflate(R.layout.select_city_layout, null);
        RecyclerView cityListView = ButterKnife.findById(cityView, R.id.city_recyclerview);
        cityListView.addItemDecoration(dividerDecoration);
        cityListView.setLayoutManager(new LinearLayoutManager(activity));
        cityListView.setItemAnimator(new DefaultItemAnimator());
        positionCityAdapter = new SpecialPositionCityAdapter(this);
        cityListView.setAdapter(positionCityAdapter);

        View filterView = getLayoutInflater().inflate(R.layout.sx_layout, null);
        RecyclerView timeListView = ButterKnife.findById(filterView, R.id.rq_recyclerview);
        RecyclerView typeListView = ButterKnife.findById(filterView, R.id.lx_recyclerview);

        // Three cells per row: the three date options fill one row, and the two type options leave
        // a gap.
        timeListView.setLayoutManager(new GridLayoutManager(activity, 3));
        timeListView.setItemAnimator(new DefaultItemAnimator());
        timeListView.addItemDecoration(new SpaceItemDecoration(AppUtils.dpToPx(activity, 10.0F)));

        typeListView.setLayoutManager(new GridLayoutManager(activity, 3));
        typeListView.addItemDecoration(new SpaceItemDecoration(AppUtils.dpToPx(activity, 10.0F)));
        typeListView.setItemAnimator(new DefaultItemAnimator());

        rqAdapter = new RqAdapter(this);
        lxAdapter = new LxAdapter(this);

        timeListView.setAdapter(rqAdapter);
        typeListView.setAdapter(lxAdapter);

        rqAdapter.setData(dateOptions);
        lxAdapter.setData(typeOptions);

        TextView resetView = ButterKnife.findById(filterView, R.id.reset_tv);
        // Reset closes the menu, clears both grid selections and both filter strings, then reloads
        // open orders with only the line and city filters still applied.
        resetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dropDownMenu.closeMenu();
                rqAdapter.reset();
                lxAdapter.reset();
                rqFilter = "";
                lxFilter = "";
                presenter.getWaitOrder(RequestParams.build(cityCode, lineId, rqFilter, lxFilter, sessionInfo, activity, "dedicatedLine.getDedicatedLineOrderList"), true);
            }
        });
        TextView affirmView = ButterKnife.findById(filterView, R.id.affirm_tv);
        // Date and type filters take effect only here, since tapping a cell just marks it
        // selected.
        affirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rqFilter = rqAdapter.getSelectedDate();
                lxFilter = lxAdapter.getSelectedTypes();
                presenter.getWaitOrder(RequestParams.build(cityCode, lineId, rqFilter, lxFilter, sessionInfo, activity, "dedicatedLine.getDedicatedLineOrderList"), true);
                dropDownMenu.closeMenu();
            }
        });

        pageViews.add(lineView);
        pageViews.add(cityView);
        pageViews.add(filterView);
        // A line pick sets lineId, reloads and rebuilds the position list. For each end it prefers
        // the area name and code over the city name and code, and leaves out an end that has
        // neither name, so the list holds zero to two places.
        selectCityAdapter.setOnLineSelectListener(new SelectCityAdapter.OnLineSelectListener() {
            @Override
            public void onLineSelect(int position, OrderReceiveBean.LineInfoBean item) {
                lineId = item.getLineId();
                selectCityAdapter.setSelected(position);
                // Sets the tab label back to its fixed title rather than to the chosen line's
                // name.
                dropDownMenu.setTabText(tabTitles[0]);
                presenter.getWaitOrder(RequestParams.build(cityCode, lineId, rqFilter, lxFilter, sessionInfo, activity, "dedicatedLine.getDedicatedLineOrderList"), true);
                dropDownMenu.closeMenu();
                selectedCities.clear();
                if (item.getFromAreaName() != null) {
                    CityBean startCity = new CityBean();
                    startCity.setCityName(item.getFromAreaName());
                    startCity.setCityCode(item.getFromAreaCode());
                    selectedCities.add(startCity);
                } else {
                    if (item.getFromCityName() != null) {
                        CityBean startCity = new CityBean();
                        startCity.setCityName(item.getFromCityName());
                        startCity.setCityCode(item.getFromCityCode());
                        selectedCities.add(startCity);
                    }
                }
                if (item.getToAreaName() != null) {
                    CityBean endCity = new CityBean();
                    endCity.setCityName(item.getToAreaName());
                    endCity.setCityCode(item.getToAreaCode());
                    selectedCities.add(endCity);
                } else {
                    if (item.getToCityName() != null) {
                        CityBean endCity = new CityBean();
                        endCity.setCityName(item.getToCityName());
                        endCity.setCityCode(item.getToCityCode());
                        selectedCities.add(endCity);
                    }
                }

                // Hands selectedCities to the position panel, so both refer to the same list
                // object, which the next line pick clears.
                positionCityAdapter.setData(selectedCities);

            }
        });
        positionCityAdapter.setOnPositionSelectListener(new SpecialPositionCityAdapter.OnPositionSelectListener() {
            @Override
            public void onPositionSelect(int position, CityBean item) {
                dropDownMenu.closeMenu();
                positionCityAdapter.setSelected(position);
                // cityCode keeps its value until another position is picked.
                cityCode = item.getCityCode();
                presenter.getWaitOrder(RequestParams.build(cityCode, lineId, rqFilter, lxFilter, sessionInfo, activity, "dedicatedLine.getDedicatedLineOrderList"), true);
            }
        });
        rqAdapter.setOnDateSelectListener(new RqAdapter.OnDateSelectListener() {
            @Override
            public void onDateSelect(int position, String item) {
                rqIndex = position;
                rqAdapter.setSelected(position);
            }
        });
        lxAdapter.setOnTypeSelectListener(new LxAdapter.OnTypeSelectListener() {
            @Override
            public void onTypeSelect(int position, String item) {
                lxIndex = position;
                lxAdapter.setSelected(position);
            }
        });

        View contentView = getLayoutInflater().inflate(R.layout.content_view, null);
        // Titles and panels are matched by index, so both lists must have the same count and
        // order: three of each here.
        dropDownMenu.setDropDownMenu(Arrays.asList(tabTitles), pageViews, contentView);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.spacial_lin_order_activity1;
    }

    @Override
    protected void initView() {

    }

    /**
     * Builds the reject parameters from the reason and order id into the inherited params field
     * and sends them. The outcome comes back under the rejectSpecialLineOrder flag.
     */
    private void sendCancelRequest(String orderId, String reason) {
        params = RequestParams.build(activity, sessionInfo, reason, orderId);
        presenter.rejectSpecialLineOrder(params);

    }

    @Override
    public void onClick(View v) {
        // Switching tabs clears the list first, so old rows never show under the new mode, and
        // sets autoRefresh so the loading view is used. Only the grab tab shows the filter menu.
        switch (v.getId()) {
            case R.id.rb_toolbar_1:
                autoRefresh = true;
                showAccepted = true;
                dropDownMenu.setVisibility(View.GONE);
                lineOrderAdapter.clear();
                presenter.getAcceptOrder(RequestParams.build("", "", rqFilter, lxFilter, sessionInfo, activity, "order.getProcessIntercityTripByDrvId"), true);
                break;
            case R.id.rb_toolbar_2:
                autoRefresh = true;
                showAccepted = false;
                lineOrderAdapter.clear();
                dropDownMenu.setVisibility(View.VISIBLE);
                presenter.getWaitOrder(RequestParams.build(cityCode, lineId, rqFilter, lxFilter, sessionInfo, activity, "dedicatedLine.getDedicatedLineOrderList"), true);
                break;
            default:
                break;

        }
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        // Builds the component with this activity as the presenter's callback and injects
        // presenter.
        DaggerMainActivityComponent.builder().appComponent(appComponent)
                .presenterModule(new PresenterModule(this, activity))
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the activity's view tree. They stay null until this
        // call.
        ButterKnife.bind(this);
    }

    @Override
    public void showError(String funFlag) {
        if (funFlag.equals("addFlow")) {
            showLoadingView();
        }
        if (funFlag.equals("robOrder")) {
            showLoadingView();
        }
        if (funFlag.equals("rejectSpecialLineOrder")) {
            showLoadingView();
        }
        if (funFlag.equals("getAcceptOrder") || funFlag.equals("getWaitOrder")) {
            if (autoRefresh) {
                showLoadingView();
            }
        }
        if (funFlag.equals("getSpecialDefaultInfo")) {
            showLoadingView();
        }
    }

    @Override
    public void showMessage(String funFlag) {
        if (funFlag.equals("addFlow")) {
            hideLoadingView();
        }
        if (funFlag.equals("robOrder")) {
            hideLoadingView();
        }
        if (funFlag.equals("rejectSpecialLineOrder")) {
            hideLoadingView();
        }
        if (funFlag.equals("getAcceptOrder") || funFlag.equals("getWaitOrder")) {
            if (autoRefresh) {
                hideLoadingView();
            }
        }
        if (funFlag.equals("getSpecialDefaultInfo")) {
            hideLoadingView();
        }
    }

    @Override
    public void onResult(Object data, String funFlag, boolean isRefresh) {
        if (funFlag.equals("getDefaultOrderReceiveSetInfo")) {
            OrderReceiveBean receiveBean = (OrderReceiveBean) data;
            if (receiveBean != null) {
                if (receiveBean.getLineInfo() != null) {
                    List<OrderReceiveBean.LineInfoBean> lineInfoBeans = receiveBean.getLineInfo();
                    if (lineInfoBeans != null && lineInfoBeans.size() > 0) {
                        for (OrderReceiveBean.LineInfoBean infoBean : lineInfoBeans) {
                            // Only lines with isFlag equal to 1 reach the line tab.
                            if (infoBean.getIsFlag() == 1) {
                                selectedLines.add(infoBean);
                            }
                        }
                        selectCityAdapter.setData(selectedLines);
                    }
                }
            }
        }
        if (funFlag.equals("cancle_order_")) {
            String reason = (String) data;
            // A reason arriving under cancle_order_ is sent for the order picked in onMoreClick.
            sendCancelRequest(selectedOrderId, reason);

        }
        if (funFlag.equals("rejectSpecialLineOrder")) {
            // Removes by index and then refreshes. For example, with 3 rows and selectedPosition 1
            // the middle row goes and 2 remain; at 0 rows the empty hint appears.
            orderList.remove(selectedPosition);
            lineOrderAdapter.notifyDataSetChanged();
            AppContext.getSynthesizer().startSpeaking("订单已取消", speechListener);
            if (orderList.size() == 0) {
                linHint.setVisibility(View.VISIBLE);
                errorImage.setImageResource(R.mipmap.ic_empty_zhihu);
                errorText.setText("暂无数据...");
            }
        }
        if (funFlag.equals("getCancleOrderTypeInfo")){
            if (funFlag.equals("getCancleOrderTypeInfo")){
                cancelReasons = (List<String>) data;
                if (cancelReasons != null && cancelReasons.size() > 0){
                    presenter.showCancelOrderDialog(activity, cancelReasons, "getOrderInfoView");
                }else{
                    showToast(activity,"请检查网络连接");
                }
            }
        }
        if (funFlag.equals("getAcceptOrder")) {
            swipeRefreshView.setRefreshing(false);
            orderList = (List<SpecialLineOrderBean1>) data;
            // A null or empty list clears the adapter and shows the empty hint. Otherwise the hint
            // is hidden and the list is passed on with the current mode.
            if (orderList != null && orderList.size() != 0) {
                if (orderList != null && orderList.size() > 0) {
                    linHint.setVisibility(View.GONE);
                    lineOrderAdapter.setData(orderList, showAccepted);
                }
            } else {
                lineOrderAdapter.clear();
                linHint.setVisibility(View.VISIBLE);
                errorImage.setImageResource(R.mipmap.ic_empty_zhihu);
                errorText.setText("暂无数据...");
            }
        }
        if (funFlag.equals("getWaitOrder")) {
            swipeRefreshView.setRefreshing(false);
            orderList = (List<SpecialLineOrderBean1>) data;
            if (orderList != null && orderList.size() != 0) {
                if (orderList != null && orderList.size() > 0) {
                    linHint.setVisibility(View.GONE);
                    lineOrderAdapter.setData(orderList, showAccepted);
                }
            } else {
                lineOrderAdapter.clear();
                linHint.setVisibility(View.VISIBLE);
                errorImage.setImageResource(R.mipmap.ic_empty_zhihu);
                errorText.setText("暂无数据...");
            }
        }
        if (funFlag.equals("robOrder")) {
            IndentStatusEntity statusEntity = (IndentStatusEntity) data;
            // A non-null status entity counts as a successful grab. Null is spoken as a failure
            // and leaves the list unchanged.
            if (statusEntity != null) {
                lineOrderAdapter.removeItem(selectedPosition);
                AppContext.getSynthesizer().startSpeaking("抢单成功", speechListener);
                if (lineOrderAdapter.getItemCount() == 0) {
                    linHint.setVisibility(View.VISIBLE);
                    errorImage.setImageResource(R.mipmap.ic_empty_zhihu);
                    errorText.setText("暂无数据...");
                }
            } else {
                AppContext.getSynthesizer().startSpeaking("抢单失败", speechListener);
            }

        }
        if (funFlag.equals("addFlow")) {
            // From MainActivity the joined row is removed and the trip dialog offered. From the
            // flow screen the selected order is posted on RxBus under the
            // update_special_line_order tag and this screen closes.
            if (fromActivity.equals("MainActivity")) {
                lineOrderAdapter.removeItem(selectedPosition);
                if (lineOrderAdapter.getItemCount() == 0) {
                    linHint.setVisibility(View.VISIBLE);
                    errorImage.setImageResource(R.mipmap.ic_empty_zhihu);
                    errorText.setText("暂无数据...");
                }
                AppContext.getSynthesizer().startSpeaking("已加入行程是否开启行程", speechListener);

                showJoinRouteDialog();
            } else if (fromActivity.equals("SpecialLineOrderFlowActivity")) {
                Event<SpecialLineOrderBean1> event = new Event<>();
                event.data = selectedOrder;
                event.tag = "update_special_line_order";
                RxBus.getInstance().post(event);
                finish();
            }
        }
    }

    @Override
    public void onResult(String msg, String funFlag, boolean isRefresh) {
        if (funFlag.equals("getCancleOrderTypeInfo")) {
            showToast(activity, msg);
        }
        if (funFlag.equals("rejectSpecialLineOrder")) {
            showToast(activity, msg);
        }
        if (funFlag.equals("getAcceptOrder")) {
            swipeRefreshView.setRefreshing(false);
            lineOrderAdapter.clear();
            linHint.setVisibility(View.VISIBLE);
            errorImage.setImageResource(R.mipmap.ic_error_zhihu);
            errorText.setText("加载失败，请稍后重试");
        }
        if (funFlag.equals("getWaitOrder")) {
            showToast(activity, msg);
            swipeRefreshView.setRefreshing(false);
            lineOrderAdapter.clear();
            linHint.setVisibility(View.VISIBLE);
            errorImage.setImageResource(R.mipmap.ic_error_zhihu);
            errorText.setText("加载失败，请稍后重试");

        }
        if (funFlag.equals("robOrder")) {
            AppContext.getSynthesizer().startSpeaking("抢单失败", speechListener);
        }
        if (funFlag.equals("robOrder_0009")) {
            AppContext.getSynthesizer().startSpeaking("订单已被抢", speechListener);
        }
        if (funFlag.equals("addFlow")) {
            // The server message is spoken as given, not shown as a toast.
            AppContext.getSynthesizer().startSpeaking(msg, speechListener);
        }
    }

    /**
     * Yes/no dialog built on LoadingView. Yes opens SpecialLineOrderFlowActivity and closes this
     * screen, and no only dismisses the dialog.
     */
    private void showJoinRouteDialog() {
        final LoadingView loadingView = new LoadingView(this.activity, R.style.BaseDialog, R.layout.dialog_lay);
        TextView noBtn = loadingView.findViewById(R.id.cancle_btn);
        TextView yesBtn = loadingView.findViewById(R.id.affirm_btn);
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.dismiss();

            }
        });
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.dismiss();
                startActivity(new Intent(activity, SpecialLineOrderFlowActivity.class));
                finish();
            }
        });
        loadingView.show();
        // Not cancelable, so back presses and outside taps leave it open and the driver has to
        // pick one of the two buttons.
        loadingView.setCancelable(false);
    }
}
