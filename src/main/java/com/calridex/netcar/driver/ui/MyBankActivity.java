/*
 * Lists the user's bank cards and lets the user unbind one after a confirmation dialog. When
 * opened with the type extra "select_bank", a tapped card is sent to other screens over the RxBus
 * and the screen closes. The injected presenter performs the list and unbind requests and answers
 * through the two onResult callbacks, which are keyed by a type string. A successful unbind and
 * any "update_bank" event on the bus both trigger a fresh list request, so the adapter is refilled
 * from the presenter rather than edited in place. The bus subscription is held in subscriptions
 * and released in onDestroy.
 */
package com.calridex.netcar.driver.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calridex.netcar.driver.AppComponent;
import com.calridex.netcar.driver.AppContext;
import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.adapter.MyBankAdapter;
import com.calridex.netcar.driver.bus.Event;
import com.calridex.netcar.driver.bus.RxBus;
import com.calridex.netcar.driver.customview.SwipeItemLayout;
import com.calridex.netcar.driver.mvp.callback.ResultCallbacks;
import com.calridex.netcar.driver.mvp.di.DaggerMainActivityComponent;
import com.calridex.netcar.driver.mvp.module.PresenterModule;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;
import com.calridex.netcar.driver.mvp.model.MyBankBean;
import com.calridex.netcar.driver.utils.RequestParams;
import com.calridex.netcar.driver.utils.UserInfo;

import java.util.List;

import javax.inject.Inject;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class MyBankActivity extends BaseActivity implements View.OnClickListener,
        ResultCallbacks.ItemCallback {
    @Inject
    public DriverOrderPresenter presenter;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private MyBankAdapter adapter;
    private UserInfo userInfo;
    private List<MyBankBean> bankCards;
    @BindView(R.id.error_image)
    ImageView errorImage;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.lin_hint)
    LinearLayout linHint;
    /**
     * Read once from the intent extra in initData. onSelect compares it with "select_bank".
     */
    private String type;
    private MenuItem addMenuItem;
    /**
     * The card chosen by the last swipe-unbind. The dialog's confirm button reads it.
     */
    private MyBankBean selectedBank;
    /**
     * Holds the event-bus subscription made in initView so that onDestroy can cancel it.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle2("我的银行卡");
        type = getIntent().getStringExtra("type");
        userInfo = AppContext.getInstance().getPrefs();

        recyclerview.setLayoutManager(new LinearLayoutManager(activity));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        adapter = new MyBankAdapter(activity);
        recyclerview.setAdapter(adapter);
        recyclerview.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));

        adapter.setOnBankItemListener(new MyBankAdapter.OnBankItemListener() {
            @Override
            public void onUnbind(int position, MyBankBean myBankBean) {
                selectedBank = myBankBean;

                // Because the dialog is made non-cancelable below, the back key cannot dismiss it
                // and only its two buttons close it.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                builder.setTitle("提示");
                builder.setMessage("是否解绑该银行卡");
                builder.setPositiveButton("确定", new AlertDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (selectedBank != null){
                            // Unbinding goes through the presenter's bindBankCard with unbind
                            // parameters. Its outcome comes back under the type
                            // finishBindBankCard.
                            presenter.bindBankCard(RequestParams.unbindBankCard(selectedBank.getInfoId()));
                        }else{
                            showToast(activity,"获取银行卡信息失败");
                        }
                    }
                });
                builder.setNegativeButton("取消", new AlertDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.show();
            }

            @Override
            public void onSelect(int position, MyBankBean myBankBean) {
                // In selection mode the chosen card is posted back and the screen closes
                if (type.equals("select_bank")) {
                    // Every subscriber to Event on the shared RxBus receives this, including this
                    // class's own subscriber, which ignores tags other than update_bank.
                    Event<MyBankBean> event = new Event<>();
                    event.tag = "select_bank";
                    event.data = myBankBean;
                    RxBus.getInstance().post(event);
                    finish();
                }
            }
        });
        // First list request. The answer arrives in onResult under getMyBankInfo.
        presenter.getMyBankInfo(RequestParams.myBankInfo(userInfo));

    }

    @Override
    public void onResult(Object baseResponse, String type) {
        if (type.equals("getMyBankInfo")) {
            // Unchecked cast: for this type the presenter has to deliver a List of MyBankBean, or
            // a ClassCastException appears once elements are read as cards.
            bankCards = (List<MyBankBean>) baseResponse;
            // A null list leaves the screen unchanged. An empty list shows the empty hint, and
            // otherwise the adapter is refilled.
            if (bankCards != null) {
                if (bankCards.size() == 0) {
                    adapter.clear();
                    linHint.setVisibility(View.VISIBLE);
                    errorImage.setImageResource(R.mipmap.ic_empty_zhihu);
                    errorText.setText("暂无数据...");
                } else {
                    adapter.setData(bankCards);
                    linHint.setVisibility(View.GONE);
                }
            }
        }
        if (type.equals("finishBindBankCard")){
            // After a successful unbind the whole list is reloaded, rather than the card being
            // removed locally.
            presenter.getMyBankInfo(RequestParams.myBankInfo(userInfo));
        }
    }

    @Override
    public void onResult(String resultMsg, String type) {
        if (type.equals("getMyBankInfo")) {
            adapter.clear();
            linHint.setVisibility(View.VISIBLE);
            errorImage.setImageResource(R.mipmap.ic_error_zhihu);
            errorText.setText("加载失败，请稍后重试");
        }
        if (type.equals("finishBindBankCard")){
            // A failed unbind leaves the list as it is and shows the returned message.
            showToast(activity,resultMsg);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my_bank_menu, menu);
        addMenuItem = menu.findItem(R.id.menu_add);
        // The add entry opens BindBankActivity. onOptionsItemSelected handles it and passes other
        // items to the base class.
        addMenuItem.setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_add) {
            Intent intent = new Intent(activity, BindBankActivity.class);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showError(String msg) {
        // Every request start shows the loading view and every end hides it, whatever msg
        // contains, unlike the message screen.
        showLoadingView();
    }

    @Override
    public void showMessage(String msg) {
        hideLoadingView();
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        // Builds the Dagger component and fills the presenter field, passing this activity into
        // PresenterModule.
        DaggerMainActivityComponent
                .builder()
                .initialize(appComponent)
                .presenterModule(new PresenterModule(this, activity))
                .build()
                .inject(this);
    }

    @Override
    protected void initView() {
        // Reload the card list when another screen reports a change
        subscriptions.add(RxBus.getInstance().observe(Event.class).subscribe(new Action1<Event>() {
            @Override
            public void call(Event data) {
                handleEvent(data);
            }

            public void handleEvent(Event event) {
                // Only the update_bank tag triggers a reload. select_bank events posted by this
                // screen are ignored here.
                if (event.tag.equals("update_bank")) {
                    presenter.getMyBankInfo(RequestParams.myBankInfo(userInfo));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleError(throwable);
            }

            public void handleError(Throwable throwable) {

            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the composite ends the bus subscription, so events posted after destruction
        // no longer trigger requests from this activity.
        if(!subscriptions.isUnsubscribed()){
            subscriptions.unsubscribe();
        }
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
        return R.layout.my_bank_activity;
    }
}
