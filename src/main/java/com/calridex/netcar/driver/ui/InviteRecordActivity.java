/*
 * Shows a paged list of invite records, requested with the saved user info and the userFlag intent
 * extra through the injected presenter. initData wires the RecyclerView and the pull-to-refresh
 * layout and asks for page 1. Refresh and load-more change pageIndex and call getInviteRecord
 * again, and the presenter answers through the two onResult overloads. These callbacks share
 * pageIndex, totalPage and the adapter. A success replaces or appends rows according to isRefresh,
 * while an empty total or a failure clears the list and shows the hint panel. Each path then
 * finishes the matching refresh animation.
 */
package com.calridex.netcar.driver.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.calridex.netcar.driver.adapter.InviteRecordAdapter;
import com.calridex.netcar.driver.mvp.callback.ResultCallbacks;
import com.calridex.netcar.driver.mvp.di.DaggerMainActivityComponent;
import com.calridex.netcar.driver.mvp.model.InviteRecordBean;
import com.calridex.netcar.driver.mvp.module.PresenterModule;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;
import com.calridex.netcar.driver.utils.RequestParams;
import com.calridex.netcar.driver.utils.UserInfo;

import java.util.List;

import javax.inject.Inject;

public class InviteRecordActivity extends BaseActivity implements View.OnClickListener, ResultCallbacks.ListCallback {

    @Inject
    public DriverOrderPresenter presenter;

    @BindView(R.id.top_lin)
    LinearLayout topLin;
    @BindView(R.id.vi)
    View vi;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refresh_info)
    MaterialRefreshLayout refreshInfo;
    @BindView(R.id.error_image)
    ImageView errorImage;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.lin_hint)
    LinearLayout linHint;


    private InviteRecordAdapter adapter;
    /**
     * The page last requested, counting from 1. A pull-to-refresh resets it to 1, and a failed
     * load sets it to 0.
     */
    private int pageIndex = 1;
    private String userFlag;
    private UserInfo userInfo;
    /**
     * Defaults to 1, so load-more sends nothing until a response reports more pages (or a failed
     * load has emptied the list).
     */
    private int totalPage = 1;
    private List<InviteRecordBean.ResultBean> records;

    @Override
    protected int getLayoutId() {
        return R.layout.invite_record_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle2("邀请记录");
        userFlag = getIntent().getStringExtra("userFlag");
        userInfo = AppContext.getInstance().getPrefs();
        recyclerview.setLayoutManager(new LinearLayoutManager(activity));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets the same userFlag that is sent with every request from this screen.
        adapter = new InviteRecordAdapter(activity, userFlag);
        recyclerview.setAdapter(adapter);

        refreshInfo.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // A refresh always reloads page 1 with isRefresh true, so the result replaces the
                // rows instead of appending to them.
                pageIndex = 1;
                presenter.getInviteRecord(RequestParams.getInviteRecordParams(userInfo, pageIndex + "", userFlag), true);
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                // Example: with totalPage 3, two pulls request pages 2 and 3. At pageIndex 3 the
                // else branch only ends the load-more animation and sends no request.
                if (pageIndex < totalPage) {
                    pageIndex++;
                    presenter.getInviteRecord(RequestParams.getInviteRecordParams(userInfo, pageIndex + "", userFlag), false);
                } else {
                    stopRefresh(false);
                }
            }
        });

        // The first load is the same call a pull-to-refresh makes: page 1 with isRefresh true.
        presenter.getInviteRecord(RequestParams.getInviteRecordParams(userInfo, pageIndex + "", userFlag), true);
    }

    private void stopRefresh(final boolean isRefresh) {
        // new Handler() uses the calling thread's Looper. After 500 ms it finishes either the
        // refresh or the load-more animation, as isRefresh selects.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (isRefresh)
                    refreshInfo.finishRefresh();
                else
                    refreshInfo.finishRefreshLoadMore();
            }
        }, 500);
    }

    private void updateAdapter(boolean isClean, List<InviteRecordBean.ResultBean> newData) {
        // Returns early without an adapter, so a result arriving before initData has run changes
        // nothing.
        if (adapter == null) {
            return;
        }
        // isClean true replaces all rows with the first page. false appends a further page to the
        // rows already shown.
        if (isClean) {
            adapter.setData(newData);
        } else {
            adapter.addData(newData);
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

    @Override
    public void onResult(Object bean, String methodName, boolean isRefresh) {
        // Results arrive tagged with a method name, and only getInviteRecord is handled here.
        if (methodName.equals("getInviteRecord")) {
            InviteRecordBean inviteRecordBean = (InviteRecordBean) bean;

            if (inviteRecordBean != null) {
                // A total of zero clears every row and shows the empty-state image and text in the
                // hint panel.
                if (inviteRecordBean.getTotal() == 0) {
                    adapter.clearData();
                    linHint.setVisibility(View.VISIBLE);
                    errorImage.setImageResource(R.mipmap.ic_empty_zhihu);
                    errorText.setText("暂无数据...");
                } else {
                    // totalPage is refreshed on each non-empty response so load-more knows where
                    // to stop. records only keeps the last page received.
                    totalPage = inviteRecordBean.getTotalPage();
                    records = inviteRecordBean.getResult();
                    // A null result list leaves the rows and the hint panel as they were.
                    if (records != null) {
                        linHint.setVisibility(View.GONE);
                        updateAdapter(isRefresh, records);
                    }
                }
            }
            // This runs even for a null bean, so the spinner still stops.
            stopRefresh(isRefresh);
        }
    }

    @Override
    public void onResult(String error, String methodName, boolean isClean) {
        if (methodName.equals("getInviteRecord")) {
            // A failure on either a refresh or a load-more clears every row and swaps in the error
            // image and text.
            adapter.clearData();
            linHint.setVisibility(View.VISIBLE);
            errorImage.setImageResource(R.mipmap.ic_error_zhihu);
            errorText.setText("加载失败，请稍后重试");
            // The list is empty now, so the next load-more starts again at page 1.
            pageIndex = 0;
            stopRefresh(isClean);
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        // Builds the Dagger component from the app component and injects presenter.
        // PresenterModule is given this activity and its context.
        DaggerMainActivityComponent.builder()
                .initialize(appComponent)
                .presenterModule(new PresenterModule(this, activity))
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields once the base onCreate has returned.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
    }


}
