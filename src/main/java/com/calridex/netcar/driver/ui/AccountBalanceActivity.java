/*
 * Shows the driver's account balance with a paged list of balance records below it, plus entries
 * to the bank page and to withdrawal. initData wires the list and the pull-to-refresh layout, then
 * asks the injected presenter for the balance and the first page in one call. Results and errors
 * come back through the two onResult overloads, told apart by a message tag; the balance result
 * stores the withdrawable and frozen amounts that the withdraw click checks. Page state lives in
 * pageNo and totalPage, shared by the refresh listener and the result handlers, and each page
 * result or failure ends by stopping the matching spinner.
 */
package com.calridex.netcar.driver.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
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
import com.calridex.netcar.driver.adapter.BalanceObviousAdapter;
import com.calridex.netcar.driver.mvp.callback.ResultCallbacks;
import com.calridex.netcar.driver.mvp.di.DaggerMainActivityComponent;
import com.calridex.netcar.driver.mvp.model.BalanceObviousBean;
import com.calridex.netcar.driver.mvp.model.MyBalanceBean;
import com.calridex.netcar.driver.mvp.module.PresenterModule;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;
import com.calridex.netcar.driver.utils.MoneyUtils;
import com.calridex.netcar.driver.utils.RequestParams;
import com.calridex.netcar.driver.utils.UserInfo;

import java.util.List;

import javax.inject.Inject;

/**
 * 功能描述：账户金额
 */
public class AccountBalanceActivity extends BaseActivity implements View.OnClickListener, ResultCallbacks.ListCallback {

    @BindView(R.id.balance)
    TextView balance;
    @BindView(R.id.my_bank)
    LinearLayout myBank;
    @BindView(R.id.tx_re)
    LinearLayout txRe;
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
     * Withdrawable amount from the last balance result; it stays 0 until one arrives, so an early
     * tap on withdraw shows the low balance toast.
     */
    private double mayTotalAmount = 0.00;
    private UserInfo user;
    /**
     * Pages are 1-based. totalPage starts at 1, so load-more requests nothing until a page
     * response reports the real count (or a failed load has emptied the list).
     */
    private int pageNo = 1;
    private int totalPage = 1;
    private BalanceObviousAdapter adapter;
    private List<BalanceObviousBean.ResultBean> resultList;
    /**
     * Frozen amount from the last balance result; it only decides which toast explains a refused
     * withdrawal.
     */
    private double freezeTotalAmount = 0.00;
    @Inject
    public DriverOrderPresenter presenter;
    @Override
    protected void initComponent(AppComponent appComponent) {
        // Dagger fills the @Inject presenter field here; every load and the withdrawal check below
        // depend on it being set.
        DaggerMainActivityComponent
                .builder()
                .appComponent(appComponent)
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
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_balance_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        setTitle2("账户金额");
        // user supplies the account data for every request built below, so it is read before any
        // load starts.
        user = AppContext.getInstance().getPrefs();
        txRe.setOnClickListener(this);
        myBank.setOnClickListener(this);
        DividerItemDecoration divider = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        recyclerview.addItemDecoration(divider);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        adapter = new BalanceObviousAdapter(activity);
        recyclerview.setAdapter(adapter);
        refreshInfo.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-down reloads from page 1 and passes refresh=true, so the result replaces
                // the adapter's rows instead of appending.
                pageNo = 1;
                presenter.getBalanceObviousInfo(RequestParams.getBalanceObviousParams(activity, user, pageNo), true);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Example: with totalPage 3 and pageNo 1, two pulls ask for pages 2 and 3; a third
                // pull only stops the load-more spinner.
                if (pageNo < totalPage) {
                    pageNo++;
                    presenter.getBalanceObviousInfo(RequestParams.getBalanceObviousParams(activity, user, pageNo), false);
                } else {
                    stopRefresh(false);
                }
            }
        });
        // The first load asks for the balance and page 1 together; results come back through
        // onResult tagged by message.
        presenter.loadSplashBalanceData(RequestParams.getMyBalanceParams(activity, user), RequestParams.getBalanceObviousParams(activity, user, pageNo));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_bank:
                Intent intent = new Intent(activity, MyBankActivity.class);
                intent.putExtra("type", "my_bank");
                startActivity(intent);
                break;
            case R.id.tx_re:
                // The server is asked only when some amount is withdrawable; otherwise a frozen
                // amount above zero means recent earnings are held and the toast says so, while
                // zero in both gives the low balance message.
                if (mayTotalAmount > 0.00) {
                    presenter.checkWhetherWithdraw(RequestParams.getWithdrawParams(activity, user));
                } else {
                    if (freezeTotalAmount > 0.00) {
                        showToast(activity, "7天内的营收金额不能提现");
                    } else {
                        showToast(activity, "余额不足");
                    }


                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onResult(Object result, String message, boolean refresh) {
        if (message.equals("getMyBalance")) {
            MyBalanceBean myBalanceBean = (MyBalanceBean) result;
            // totalAmount is only displayed; the two amounts kept below are what onClick compares
            // against zero.
            balance.setText("¥ " + MoneyUtils.formatMoney(myBalanceBean.getTotalAmount()));
            mayTotalAmount = myBalanceBean.getMayTotalAmount();
            freezeTotalAmount = myBalanceBean.getFreezeTotalAmount();
        }
        // The server allowed a withdrawal, so the withdraw screen opens with both amounts passed
        // as extras.
        if (message.equals("whetherWithdraw")) {
            Intent intent = new Intent(activity, WithdrawtoActivity.class);
            intent.putExtra("mayTotalAmount", mayTotalAmount);
            intent.putExtra("freezeTotalAmount", freezeTotalAmount);
            startActivity(intent);
        }
        if (message.equals("getBalanceObviousInfo")) {
            final BalanceObviousBean balanceObviousBean = (BalanceObviousBean) result;
            if (balanceObviousBean != null) {
                // A total of 0 empties the list and shows the empty hint; totalPage is left as it
                // was.
                if (balanceObviousBean.getTotal() == 0) {
                    adapter.clear();
                    linHint.setVisibility(View.VISIBLE);
                    errorImage.setImageResource(R.mipmap.ic_empty_zhihu);
                    errorText.setText("暂无数据...");
                } else {
                    totalPage = balanceObviousBean.getTotalPage();
                    resultList = balanceObviousBean.getResult();
                    // A null result list leaves the adapter and the hint unchanged, but the
                    // spinner is still stopped below.
                    if (resultList != null) {
                        linHint.setVisibility(View.GONE);
                        updateList(refresh, resultList);
                    }
                }
            }
            stopRefresh(refresh);
        }

    }



    @Override
    public void onResult(String result, String message, boolean refresh) {
        // Error overload: result carries the message text, which is toasted for a failed first
        // load or a refused withdrawal check.
        if (message.equals("splashBalanceData")) {
            //错误信息返回
            showToast(activity, result);
        }
        if (message.equals("whetherWithdraw")) {
            //错误信息返回
            showToast(activity, result);
        }

        // A failed page load clears whatever was shown, even on a load-more, and shows the error
        // hint.
        if (message.equals("getBalanceObviousInfo")) {
            adapter.clear();
            linHint.setVisibility(View.VISIBLE);
            errorImage.setImageResource(R.mipmap.ic_error_zhihu);
            errorText.setText("加载失败，请稍后重试");
            // The list is empty now, so the next load-more starts again at page 1.
            pageNo = 0;
            stopRefresh(refresh);
        }
    }

    private void stopRefresh(final boolean refresh) {
        // The Handler binds to the calling thread's looper and delays the stop by 500 ms; refresh
        // picks which spinner, pull-down or load-more, is finished.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (refresh) {
                    refreshInfo.finishRefresh();
                } else {
                    refreshInfo.finishRefreshLoadMore();
                }
            }
        };
        handler.postDelayed(runnable, 500);
    }

    private void updateList(boolean refresh, List<BalanceObviousBean.ResultBean> list) {
        // Guards against a result arriving before initData creates the adapter.
        if (adapter == null) {
            return;
        }
        // true replaces the rows with the new page; false appends the next page after the existing
        // rows.
        if (refresh) {
            adapter.setData(list);
        } else {
            adapter.addData(list);
        }
    }

    @Override
    public void showError(String message) {
        // Only the splashBalanceData tag affects the loading view: showError shows it, showMessage
        // hides it, and other tags are ignored.
        if (message.equals("splashBalanceData")) {
            showLoadingView();
        }
    }

    @Override
    public void showMessage(String message) {
        if (message.equals("splashBalanceData")) {
            hideLoadingView();
        }
    }
}
