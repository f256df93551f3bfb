/*
 * Shows withdrawal records page by page. pageNo and totalPage are shared between the refresh
 * listener, which sends requests, and the list callbacks, which read the replies. The refresh flag
 * sent with each request comes back in onResult. It decides whether rows replace or extend the
 * adapter, and which spinner is stopped. The first page is requested once, at the end of initData.
 */
package com.calridex.netcar.driver.ui;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.calridex.netcar.driver.AppComponent;
import com.calridex.netcar.driver.AppContext;
import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.adapter.WithdrawCashDetailAdapter;
import com.calridex.netcar.driver.mvp.callback.ResultCallbacks;
import com.calridex.netcar.driver.mvp.di.DaggerMainActivityComponent;
import com.calridex.netcar.driver.mvp.model.WithdrawCashDetailBean;
import com.calridex.netcar.driver.mvp.module.PresenterModule;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;
import com.calridex.netcar.driver.utils.RequestParams;
import com.calridex.netcar.driver.utils.UserInfo;

import javax.inject.Inject;

/**
 * 提现明细（WithdrawtoActivity 菜单打开）：分页列表，下拉刷新第一页，上拉加载下一页
 */
public class WithdrawCashDetailActivity extends BaseActivity implements ResultCallbacks.ListCallback {

    @Inject
    public DriverOrderPresenter presenter;
    private MaterialRefreshLayout refreshInfo;
    private RecyclerView recyclerview;
    private LinearLayout linHint;
    private ImageView errorImage;
    private TextView errorText;
    private WithdrawCashDetailAdapter adapter;
    /**
     * Read once in initData and sent with every page request.
     */
    private UserInfo user;
    /**
     * The 1-based number of the page last requested.
     */
    private int pageNo = 1;
    /**
     * Starts at 1, so load-more only stops its spinner until a reply reports the real page count.
     */
    private int totalPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.withdraw_cash_detail_activity;
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        DaggerMainActivityComponent.builder().appComponent(appComponent)
                .presenterModule(new PresenterModule(this, activity)).build().inject(this);
    }

    @Override
    protected void initView() {
        refreshInfo = (MaterialRefreshLayout) findViewById(R.id.refresh_info);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        linHint = (LinearLayout) findViewById(R.id.lin_hint);
        errorImage = (ImageView) findViewById(R.id.error_image);
        errorText = (TextView) findViewById(R.id.error_text);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle2("提现明细");
        user = AppContext.getInstance().getPrefs();
        recyclerview.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        recyclerview.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new WithdrawCashDetailAdapter(activity);
        recyclerview.setAdapter(adapter);
        refreshInfo.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-down always starts over from page 1.
                pageNo = 1;
                presenter.getWithdrawCashDetail(RequestParams.getWithdrawCashDetailParams(activity, user, pageNo), true);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // For example, with totalPage 3, pages 2 and 3 are fetched in turn; at pageNo 3 a
                // further pull only stops the spinner.
                if (pageNo < totalPage) {
                    pageNo++;
                    presenter.getWithdrawCashDetail(RequestParams.getWithdrawCashDetailParams(activity, user, pageNo), false);
                } else {
                    refreshInfo.finishRefreshLoadMore();
                }
            }
        });
        // The initial load counts as a refresh, so its rows replace the adapter and the pull-down
        // spinner is stopped.
        presenter.getWithdrawCashDetail(RequestParams.getWithdrawCashDetailParams(activity, user, pageNo), true);
    }

    @Override
    public void onResult(Object result, String message, boolean refresh) {
        if (message.equals("getWithdrawCashDetail")) {
            WithdrawCashDetailBean bean = (WithdrawCashDetailBean) result;
            if (bean != null) {
                // A total of zero clears the list and shows the empty hint, whatever page was
                // asked for.
                if (bean.getTotal() == 0) {
                    showHint(R.mipmap.ic_empty_zhihu, "暂无数据...");
                } else if (bean.getResult() != null) {
                    totalPage = bean.getTotalPage();
                    linHint.setVisibility(View.GONE);
                    // A refresh replaces the rows, and a load-more appends them.
                    if (refresh) {
                        adapter.setData(bean.getResult());
                    } else {
                        adapter.addData(bean.getResult());
                    }
                }
            }
            // Runs for any reply with this tag, a null bean included, so the spinner is always
            // closed.
            stopRefresh(refresh);
        }
    }

    @Override
    public void onResult(String result, String message, boolean refresh) {
        if (message.equals("getWithdrawCashDetail")) {
            // Any failure clears the rows and shows the error hint, for a load-more as well as a
            // refresh.
            showHint(R.mipmap.ic_error_zhihu, "加载失败，请稍后重试");
            stopRefresh(refresh);
        }
    }

    private void showHint(int imageRes, String text) {
        // Cleared first, so the hint is never shown over old rows.
        adapter.clear();
        linHint.setVisibility(View.VISIBLE);
        errorImage.setImageResource(imageRes);
        errorText.setText(text);
    }

    /**
     * Stops the spinner that matches the kind of request that produced the reply.
     */
    private void stopRefresh(boolean refresh) {
        if (refresh) {
            refreshInfo.finishRefresh();
        } else {
            refreshInfo.finishRefreshLoadMore();
        }
    }

    @Override
    public void showError(String message) {
        showLoadingView();
    }

    @Override
    public void showMessage(String message) {
        hideLoadingView();
    }
}
