/*
 * Shows a paged, swipe-to-delete list of messages with pull-to-refresh and load-more. initData
 * sets up the list and asks the injected presenter for page 1. Results and failures come back
 * through the two onResult callbacks, keyed by a type string. These callbacks fill or extend the
 * adapter, swap in an empty or error hint, and stop the refresh spinner. currentPage and
 * totalPages are shared between the refresh listener and the callbacks, and they decide whether
 * load-more sends another request. A delete remembers its item in selectedMessage so that the
 * success callback can remove it from the adapter.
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
import com.calridex.netcar.driver.adapter.MessageAdapter;
import com.calridex.netcar.driver.customview.SwipeItemLayout;
import com.calridex.netcar.driver.mvp.callback.ResultCallbacks;
import com.calridex.netcar.driver.mvp.di.DaggerMainActivityComponent;
import com.calridex.netcar.driver.mvp.module.PresenterModule;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;
import com.calridex.netcar.driver.mvp.model.MessageInfo;
import com.calridex.netcar.driver.utils.RequestParams;
import com.calridex.netcar.driver.utils.UserInfo;

import java.util.List;

import javax.inject.Inject;

public class MessageActivity extends BaseActivity implements View.OnClickListener,
        ResultCallbacks.ListCallback {
    @Inject
    public DriverOrderPresenter presenter;
    /**
     * The bound views are package-private rather than private so that the view binder in this
     * package can assign them.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refresh_info)
    MaterialRefreshLayout refreshInfo;
    private MessageAdapter adapter;
    private UserInfo userInfo;
    private List<MessageInfo.ResultBean> messages;
    /**
     * Page numbers start at 1. Together with pageSize, the page number is sent as a string in
     * every list request.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * Each successful non-empty response replaces this value. Until then load-more sees 1 and
     * never requests page 2.
     */
    private int totalPages = 1; //总页数
    @BindView(R.id.error_image)
    ImageView errorImage;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.lin_hint)
    LinearLayout linHint;
    /**
     * Set in onDelete and read when the deleteMessage success arrives. A later swipe-delete
     * overwrites it.
     */
    private MessageInfo.ResultBean selectedMessage;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle2("消息");
        userInfo = AppContext.getInstance().getPrefs();

        recyclerview.setLayoutManager(new LinearLayoutManager(activity));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        adapter = new MessageAdapter(activity);
        recyclerview.setAdapter(adapter);
        recyclerview.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));

        refreshInfo.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A pull-down always reloads from page 1 and passes true, so the response replaces
                // the adapter contents.
                currentPage = 1;
                presenter.getMessageInfo(RequestParams.messageInfo(userInfo, pageSize + "", currentPage + ""), true);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Example: with totalPages 3, pages 2 and 3 are fetched on successive pulls. At
                // currentPage 3 no request is sent and only the load-more spinner is stopped.
                if (currentPage < totalPages) {
                    currentPage++;
                    presenter.getMessageInfo(RequestParams.messageInfo(userInfo, pageSize + "", currentPage + ""), false);
                } else {
                    finishRefreshing(false);
                }
            }
        });
        // Initial load of page 1 with the replace flag, before any pull gesture.
        presenter.getMessageInfo(RequestParams.messageInfo(userInfo, pageSize + "", currentPage + ""), true);

        adapter.setOnItemDeleteListener(new MessageAdapter.OnItemDeleteListener() {
            @Override
            public void onDelete(int position, MessageInfo.ResultBean messageInfo) {
                selectedMessage = messageInfo;
                presenter.deleteMessage(RequestParams.deleteMessage(messageInfo.getNoticeId()));
            }
        });
    }

    private void finishRefreshing(final boolean refresh) {
        // The spinner is stopped 500 ms later through a Handler on the calling thread's Looper. A
        // refresh value of true ends the pull-down indicator and false ends the load-more one.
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

    private void refreshList(boolean refresh, List<MessageInfo.ResultBean> datas) {
        // Returns without effect if initData has not yet created the adapter.
        if (adapter == null) {
            return;
        }
        if (refresh) {
            // true replaces the whole list (page 1), and false appends a later page.
            adapter.setData(datas);
        } else {
            adapter.addData(datas);
        }
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        // Builds the Dagger component and injects the presenter field used by initData and the
        // listeners, passing this activity into PresenterModule.
        DaggerMainActivityComponent
                .builder()
                .initialize(appComponent)
                .presenterModule(new PresenterModule(this, activity))
                .build()
                .inject(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // View lookups run after super.onCreate has returned, and the bound fields stay null until
        // this call.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_activity;
    }

    @Override
    public void showError(String msg) {//网络请求开始
        // Only the delete request shows the blocking loading view. List loads rely on the refresh
        // spinner instead.
        if (msg.equals("deleteMessage")){
            showLoadingView();
        }
    }

    @Override
    public void showMessage(String msg) {//网络请求结束
        if (msg.equals("deleteMessage")){
            hideLoadingView();
        }
    }

    @Override
    public void onResult(Object baseResponse, String type, boolean isClear) {
        if (type.equals("getMessageInfo")) {
            MessageInfo messageInfo = (MessageInfo) baseResponse;
            if (messageInfo != null) {
                // A zero total clears the list and shows the empty hint. totalPages keeps its
                // previous value in this branch.
                if (messageInfo.getTotal() == 0) {
                    adapter.clear();
                    linHint.setVisibility(View.VISIBLE);
                    errorImage.setImageResource(R.mipmap.ic_empty_zhihu);
                    errorText.setText("暂无数据...");
                } else {
                    totalPages = messageInfo.getTotalPage();//获取总页数
                    messages = messageInfo.getResult();
                    // If the result list is null, the hint and adapter are left as they were, but
                    // the spinner below still stops.
                    if (messages != null) {
                        linHint.setVisibility(View.GONE);
                        refreshList(isClear, messages);//刷新页面
                    }
                }
            }
            // This runs for every getMessageInfo response, including a null one, so the spinner
            // matching the request kind always ends.
            finishRefreshing(isClear);
        }
        if (type.equals("deleteMessage")){
            // Removes the item remembered by the delete listener.
            adapter.remove(selectedMessage);
        }
    }

    @Override
    public void onResult(String resultMsg, String type, boolean isClear) {
        if (type.equals("getMessageInfo")) {
            // A failed load clears any pages already shown and replaces them with the error hint.
            adapter.clear();
            linHint.setVisibility(View.VISIBLE);
            errorImage.setImageResource(R.mipmap.ic_error_zhihu);
            errorText.setText("加载失败，请稍后重试");
            // The list is empty now, so the next load-more starts again at page 1.
            currentPage = 0;
            finishRefreshing(isClear);
        }
        if (type.equals("deleteMessage")){
            // A failed delete keeps the item in the list and only shows the returned message.
            showToast(activity,resultMsg);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
