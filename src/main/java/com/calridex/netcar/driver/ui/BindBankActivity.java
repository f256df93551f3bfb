/*
 * Collects a driver's bank card details and submits them for binding. On start it asks the
 * presenter for the bank list. That reply arrives in onResult under the "getBank" tag and fills
 * bankNames, which the bank field offers through a picker. The confirm button runs validateInput
 * and, if it passes, sends the card through the presenter. The "bindBank" reply posts an
 * "update_bank" RxBus event and closes the screen. Both requests reuse the shared params map, so
 * each one clears the map before filling it.
 */
package com.calridex.netcar.driver.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.SinglePicker;

import com.calridex.netcar.driver.AppComponent;
import com.calridex.netcar.driver.AppContext;
import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.bus.Event;
import com.calridex.netcar.driver.bus.RxBus;
import com.calridex.netcar.driver.mvp.callback.ResultCallbacks;
import com.calridex.netcar.driver.mvp.di.DaggerMainActivityComponent;
import com.calridex.netcar.driver.mvp.model.BankBean;
import com.calridex.netcar.driver.mvp.module.PresenterModule;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;
import com.calridex.netcar.driver.utils.RequestParams;
import com.calridex.netcar.driver.utils.SignUtils;
import com.calridex.netcar.driver.utils.UserInfo;

import java.util.List;

import javax.inject.Inject;

public class BindBankActivity extends BaseActivity
        implements View.OnClickListener, ResultCallbacks.ItemCallback {

    @Inject
    public DriverOrderPresenter presenter;
    @BindView(R.id.driver_name)
    EditText driverName;
    @BindView(R.id.bank_number)
    EditText bankNumber;
    @BindView(R.id.bank_name)
    EditText bankName;
    @BindView(R.id.open_bank_lin)
    LinearLayout openBankLin;
    @BindView(R.id.btn_affirm_bind)
    Button btnAffirmBind;

    private SinglePicker<String> picker;
    private int bankIndex = 0;

    private UserInfo userInfo;
    /**
     * Starts empty, so tapping the bank field before the list arrives shows the no-bank toast
     * rather than an empty picker. onResult replaces it with names in the same order as bankList.
     */
    private String[] bankNames = new String[]{};
    private List<BankBean.Response> bankList;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle2("绑定银行卡");
        userInfo = AppContext.getInstance().getPrefs();

        // Taps on the bank field open the picker, and the chosen name is written into the field's
        // text.
        bankName.setOnClickListener(this);
        btnAffirmBind.setOnClickListener(this);
        loadBankList();
    }

    private void loadBankList() {
        params.clear();
        params.put("method", "driver.selectBankList");
        params.put("v", "1.0");
        params.put("appKey", "android");
        // The signature is computed over the params already in the map and only then added, so
        // "sign" is never part of what it signs. Anything put after this line would be sent
        // outside the signature.
        String sign = SignUtils.getSign(params, RequestParams.SIGN_KEY);
        params.put("sign", sign);
        presenter.getBankList(params);
    }

    /**
     * 绑定银行卡
     */
    private void bindCard() {
        params.clear();
        params.put("method", "driver.bindingCard");
        params.put("appKey", "android");
        params.put("messageFormat", "json");
        // drvId comes from the UserInfo read in initData, so bindCard relies on initData having
        // run first.
        params.put("drvId", userInfo.getDriverId());
        params.put("cardBank", bankName.getText().toString().trim());
        params.put("cardNum", bankNumber.getText().toString().trim());
        params.put("cardOwner", driverName.getText().toString());
        params.put("v", "1.0");
        String sign = SignUtils.getSign(params, RequestParams.SIGN_KEY);
        params.put("sign", sign);
        presenter.bindBank(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bank_name:
                if (bankNames != null && bankNames.length > 0) {
                    // A fresh picker is built on each tap and always opens on the first bank, not
                    // the last choice. Outside taps do not dismiss it, and the list does not wrap
                    // around.
                    picker = new SinglePicker<String>(activity, bankNames);
                    picker.setCanceledOnTouchOutside(false);
                    picker.setSelectedIndex(0);
                    picker.setCycleDisable(true);
                    picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
                        @Override
                        public void onItemPicked(int index, String item) {
                            setBankName(index, item);
                        }

                        public void setBankName(int index, String item) {
                            bankName.setText(item);
                        }
                    });
                    picker.show();
                } else {
                    showToast(activity, "暂无开户银行信息");
                }
                break;
            case R.id.btn_affirm_bind:
                // validateInput shows its own toast on failure, so nothing more is needed here.
                if (validateInput()) {
                    bindCard();
                }
                break;
        }
    }

    @Override
    public void showError(String msg) {
        showLoadingView();
    }

    @Override
    public void showMessage(String msg) {
        hideLoadingView();
    }

    @Override
    protected void initComponent(AppComponent mAppComponent) {
        DaggerMainActivityComponent.builder().appComponent(mAppComponent)
                .presenterModule(new PresenterModule(this, activity))
                .build().inject(this);
    }

    @Override
    public void onResult(Object t, String tag) {
        // The tag selects the reply. A null bean or an empty list leaves the previous
        // bankNames in place.
        if (tag.equals("getBank")) {
            BankBean bean = (BankBean) t;
            if (bean != null) {
                bankList = bean.getList();
                if (bankList != null && bankList.size() > 0) {
                    // The array is rebuilt at the list's size so that bankNames[i] matches
                    // bankList.get(i). With three banks, it holds three names in reply order.
                    bankNames = new String[bankList.size()];
                    for (int i = 0; i < bankList.size(); i++) {
                        bankNames[i] = bankList.get(i).getBankName();
                    }
                }
            }
        }
        // A successful bind tells other screens through the "update_bank" event before this one
        // closes.
        if (tag.equals("bindBank")) {
            Event<String> event = new Event<>();
            event.tag = "update_bank";
            RxBus.getInstance().post(event);
            showToast(activity, "绑卡成功");
            finish();
        }
    }

    @Override
    public void onResult(String msg, String tag) {
        // Every string reply, whatever its tag, is only shown as a toast.
        showToast(activity, msg);
    }

    /**
     * 检查输入
     */
    private boolean validateInput() {
        // The checks run in this order and stop at the first failure, so only one toast shows. For
        // example, a filled name with card number "12345" passes the empty check, then fails the
        // length check because 5 < 15.
        if (driverName.getText().toString().equals("")) {
            showToast(activity, "请填写开户人姓名");
            return false;
        } else if (bankNumber.getText().toString().equals("")) {
            showToast(activity, "请填写开户银行卡号");
            return false;
        } else if (bankNumber.getText().toString().length() < 15) {
            showToast(activity, "银行卡号格式不对");
            return false;
        } else if (bankName.getText().toString().equals("")) {
            showToast(activity, "请选择开户银行");
            return false;
        }

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bind_bank_activity;
    }
}
