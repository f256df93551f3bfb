/*
 * Lets the user withdraw an amount from an available balance to a bank card. initData reads the
 * available and frozen amounts from the launching intent, shows them, watches the amount field and
 * asks the presenter for the user's cards; initView listens on RxBus for a card chosen in
 * MyBankActivity. The confirm button runs checkInput and then presenter.withdrawDeposit, and the
 * presenter reports back through showError and showMessage around a request and through the two
 * onResult overloads, which branch on the tag. Both the bus event and the card list set
 * selectedBank and show the card's bank with its last four digits.
 */
package com.calridex.netcar.driver.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calridex.netcar.driver.AppComponent;
import com.calridex.netcar.driver.AppContext;
import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.bus.Event;
import com.calridex.netcar.driver.bus.RxBus;
import com.calridex.netcar.driver.mvp.callback.ResultCallbacks;
import com.calridex.netcar.driver.mvp.di.DaggerMainActivityComponent;
import com.calridex.netcar.driver.mvp.model.MyBankBean;
import com.calridex.netcar.driver.mvp.module.PresenterModule;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;
import com.calridex.netcar.driver.utils.MoneyInputFilter;
import com.calridex.netcar.driver.utils.MoneyUtils;
import com.calridex.netcar.driver.utils.RequestParams;
import com.calridex.netcar.driver.utils.UserInfo;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.xw.repo.XEditText;

import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class WithdrawtoActivity extends BaseActivity implements View.OnClickListener, ResultCallbacks.ItemCallback{
    /**
     * Null until initComponent injects it; initData and onClick call it without a null check, so
     * injection has to have happened first.
     */
    public DriverOrderPresenter presenter;
    @BindView(R.id.get_money)
    XEditText getMoney;
    @BindView(R.id.usable_money)
    TextView usableMoney;
    @BindView(R.id.bank_name)
    TextView bankName;
    private MenuItem detailMenuItem;
    /**
     * Last dialog built by showDialog; that dialog's button listener dismisses through this field.
     */
    private AlertDialog dialog;
    @BindView(R.id.cause_btn)
    TextView causeBtn;
    @BindView(R.id.btn_affirm_withdrawto)
    Button btnAffirmWithdrawto;
    @BindView(R.id.bank_re)
    LinearLayout bankRe;
    @BindView(R.id.tv)
    TextView tv;
    /**
     * Card the withdrawal goes to; stays null until the card list or a select_bank bus event sets
     * it, and checkInput refuses to submit while it is null.
     */
    private MyBankBean selectedBank;
    private UserInfo userInfo;
    /**
     * Read from the intent with a 0.0 default, so without the extra any positive amount fails the
     * balance check.
     */
    private double availableAmount;
    private double frozenAmount;
    private InputFilter[] filters;
    /**
     * Collects the RxBus subscription made in initView so onDestroy can end it.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.balance_obvious_menu,menu);
        detailMenuItem = menu.findItem(R.id.menu_balance_obvious);
        // The title is set in code after inflating, overriding whatever the menu resource
        // declares.
        detailMenuItem.setTitle("提现明细");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the item as handled; other items fall through to the base class.
        if(item.getItemId() == R.id.menu_balance_obvious){
            startActivity(new Intent(activity,WithdrawCashDetailActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns the @BindView fields through the matching view binder; the click listeners and
        // texts set in initData use these fields.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // Only events tagged select_bank are handled; the data is cast to MyBankBean and replaces
        // the current card. Example: a card number 1234567890123456 gives substring(12, 16), so
        // the label ends in 3456.
        subscriptions.add(
                RxBus.getInstance().observe(Event.class)
                        .subscribe(new Action1() {
                            @Override
                            public void call(Object o) {
                                handleEvent((Event) o);
                            }

                            public void handleEvent(Event event) {
                                if (event.tag.equals("select_bank")) {
                                    selectedBank = (MyBankBean) event.data;
                                    if (selectedBank != null) {
                                        String cardNum = selectedBank.getCardNum();
                                        bankName.setText(selectedBank.getCardBank() + "储蓄卡（" + cardNum.substring(cardNum.length() - 4, cardNum.length()) + "）");
                                    }
                                }
                            }
                        }, new Action1() {
                            @Override
                            public void call(Object o) {
                                handleError((Throwable) o);
                            }

                            // errors from the bus are ignored
                            public void handleError(Throwable error) {
                            }
                        })
        );
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle2("提现");
        // Both amounts are fixed for the life of the screen; neither is refreshed after a
        // withdrawal.
        availableAmount = getIntent().getDoubleExtra("mayTotalAmount",0.0);
        frozenAmount = getIntent().getDoubleExtra("freezeTotalAmount",0.0);
        userInfo = AppContext.getInstance().getPrefs();
        // Amount edits pass through MoneyInputFilter before they reach the textChanges stream
        // below.
        filters = new InputFilter[] { new MoneyInputFilter() };
        getMoney.setFilters(filters);
        bankRe.setOnClickListener(this);
        btnAffirmWithdrawto.setOnClickListener(this);
        causeBtn.setOnClickListener(this);
        usableMoney.setText("可提现金额："+ MoneyUtils.format(availableAmount)+"元");
        tv.setText("有"+MoneyUtils.format(frozenAmount)+"元不可提现");
        // Every edit of the amount is turned into a String and compared with availableAmount:
        // empty or within balance restores the normal grey label, above it shows a red warning.
        // Example: with availableAmount 100.0, typing 150 turns the label red, and deleting back
        // to 15 restores it.
        RxTextView.textChanges(getMoney)
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return toText((CharSequence) o);
                    }

                    public String toText(CharSequence x) {
                        // Copies the CharSequence into a String so equals and Double.parseDouble
                        // below work on plain text.
                        return new StringBuilder(x).toString();
                    }
                })
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        updateUsableMoney((String) o);
                    }

                    public void updateUsableMoney(String s) {
                        // The empty case is handled apart because Double.parseDouble throws
                        // NumberFormatException on an empty string.
                        if (!s.equals("")) {
                            if (Double.parseDouble(s) > availableAmount) {
                                usableMoney.setText("提现金额超过可用余额");
                                usableMoney.setTextColor(Color.RED);
                            } else {
                                usableMoney.setText("可提现金额：" + MoneyUtils.format(availableAmount) + "元");
                                usableMoney.setTextColor(Color.parseColor("#CECECE"));
                            }
                        } else {
                            usableMoney.setText("可提现金额：" + MoneyUtils.format(availableAmount) + "元");
                            usableMoney.setTextColor(Color.parseColor("#CECECE"));
                        }
                    }
                });
        // The card list comes back in onResult under the tag getMyBankInfo.
        presenter.getMyBankInfo(RequestParams.buildUserParams(userInfo));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.withdrawto_activity;
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        // Builds the component with a PresenterModule tied to this screen and injects the
        // presenter field.
        DaggerMainActivityComponent.builder().appComponent(appComponent).presenterModule(new PresenterModule(this,activity)).build().inject(this);
    }

    // request finished: hide the loading view
    @Override
    public void showMessage(String msg) {
        hideLoadingView();
    }

    // request started: show the loading view and lock the withdraw button
    @Override
    public void showError(String msg) {
        showLoadingView();
        // Only the withdrawDeposit request locks the button; both onResult overloads unlock it
        // when that request succeeds or fails.
        if(msg.equals("withdrawDeposit")){
            btnAffirmWithdrawto.setEnabled(false);
        }
    }

    @Override
    public void onResult(Object result, String tag) {
        if(tag.equals("withdrawDeposit")){
            // Passing "1" makes the dialog's button finish the activity, so a successful
            // withdrawal closes the screen.
            showDialog("提示","提现成功，等待财务打款！","1");
            btnAffirmWithdrawto.setEnabled(true);
        }
        if(tag.equals("getMyBankInfo")){
            List<MyBankBean> data = (List<MyBankBean>) result;
            // A null or empty list means no card is bound and only a toast is shown; otherwise the
            // first card becomes the default choice until the user picks another.
            if (data != null && data.size() > 0) {
                selectedBank = data.get(0);
                if(selectedBank != null) {
                    String cardNum = selectedBank.getCardNum();
                    bankName.setText(data.get(0).getCardBank() + "储蓄卡（" + cardNum.substring(cardNum.length() - 4, cardNum.length()) + "）");
                }
            }else{
                showToast(activity,"请绑定银行卡");
            }
        }
    }

    @Override
    public void onResult(String errorMsg, String tag) {
        // Errors for other tags, such as getMyBankInfo, are dropped here; only a failed withdrawal
        // shows its message.
        if(tag.equals("withdrawDeposit")) {
            showToast(activity, errorMsg);
            btnAffirmWithdrawto.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_affirm_withdrawto:
                if(checkInput())
                    presenter.withdrawDeposit(RequestParams.buildWithdrawParams(userInfo,selectedBank,getMoney.getText().toString()));
                break;
            case R.id.bank_re:
                Intent intent = new Intent(activity,MyBankActivity.class);
                // The select_bank type matches the tag initView listens for on RxBus.
                intent.putExtra("type","select_bank");
                startActivity(intent);
                break;
            case R.id.cause_btn:
                // "0" keeps the activity open after the rules dialog is confirmed.
                showDialog("提现规则",getResString(R.string.dialog_message),"0");
                break;
        }
    }


    /**
     * Checks run in order: empty amount, then no card, then amount above balance; each failure
     * shows its own toast and stops. Example: with availableAmount 80.0 and a card chosen, 80
     * passes while 80.01 fails the last check.
     */
    private boolean checkInput(){
        if(getMoney.getText().toString().equals("")){
            showToast(activity,"请输入提现金额");
            return false;
        }
        if(selectedBank == null){
            showToast(activity,"请选择到账银行卡");
            return false;
        }
        if(Double.parseDouble(getMoney.getText().toString()) > availableAmount){
            showToast(activity,"余额不足");
            return false;
        }
        return true;
    }

    /**
     * isFinish equal to "1" finishes the activity after the button is pressed;
     * setCancelable(false) stops back presses and outside touches from closing the dialog, so that
     * button is the only way out.
     */
    private void showDialog(String title ,String message ,String isFinish){
        AlertDialog.Builder builder  = new AlertDialog.Builder(activity);
        builder.setTitle(title) ;
        builder.setMessage(message) ;
        builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                dialog.dismiss();
                if(isFinish.equals("1"))
                    finish();
            }
        });

        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops the RxBus listener from updating views after the activity is
        // destroyed.
        if(!subscriptions.isUnsubscribed()){
            subscriptions.unsubscribe();
        }
    }
}
