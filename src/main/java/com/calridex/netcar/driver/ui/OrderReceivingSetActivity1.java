/*
 * Shows and saves the driver's order-receiving settings. initData first asks the presenter for the
 * current settings, and onResult fills the checkboxes and builds one checkbox per line. The save
 * button later reads those boxes back into comma-separated strings. Results are routed by string
 * tag, so the tags here must match the ones the presenter reports. lineChecks mirrors the views
 * inside lineLin and is the only source for the line ids that get saved.
 */
package com.calridex.netcar.driver.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calridex.netcar.driver.AppComponent;
import com.calridex.netcar.driver.AppContext;
import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.mvp.callback.ResultCallbacks;
import com.calridex.netcar.driver.mvp.di.DaggerMainActivityComponent;
import com.calridex.netcar.driver.mvp.model.OrderReceiveBean;
import com.calridex.netcar.driver.mvp.model.ReceiveSetBean;
import com.calridex.netcar.driver.mvp.module.PresenterModule;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;
import com.calridex.netcar.driver.utils.RequestParams;
import com.calridex.netcar.driver.utils.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 接单设置：是否接城际订单、接哪些专线订单类型（包车 "0"、拼车 "1"）和哪些专线线路
 */
public class OrderReceivingSetActivity1 extends BaseActivity implements ResultCallbacks.ItemCallback {

    @BindView(R.id.intercity_check)
    CheckBox intercityCheck;
    @BindView(R.id.charter_check)
    CheckBox charterCheck;
    @BindView(R.id.pool_check)
    CheckBox poolCheck;
    @BindView(R.id.line_lin)
    LinearLayout lineLin;
    @BindView(R.id.save_set_btn)
    Button saveSetBtn;

    public DriverOrderPresenter presenter;

    private UserInfo userInfo;
    /**
     * Kept in step with lineLin's children, so the save handler can find every line checkbox and
     * its id without walking the view tree.
     */
    private final List<CheckBox> lineChecks = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.order_receiving_set_activity1;
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        // The inject call fills the presenter field through the generated members injector;
        // presenter stays null until this has run.
        DaggerMainActivityComponent.builder()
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
    protected void initData(Bundle savedInstanceState) {
        setTitle2(getResString(R.string.receive_set_title));
        userInfo = AppContext.getInstance().getPrefs();
        saveSetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the tags of checked line boxes with commas and no trailing separator. For
                // example, boxes tagged 3, 5 and 7 with only 3 and 7 checked give "3,7". If
                // nothing is checked, an empty string is sent.
                StringBuilder lineIds = new StringBuilder();
                for (CheckBox check : lineChecks) {
                    if (check.isChecked()) {
                        lineIds.append(lineIds.length() == 0 ? "" : ",").append(check.getTag());
                    }
                }
                // Builds the type list: charter gives "0", pool gives "1", and both give "0,1".
                // With neither checked, types is an empty string.
                String types = (charterCheck.isChecked() ? "0" : "")
                        + (charterCheck.isChecked() && poolCheck.isChecked() ? "," : "")
                        + (poolCheck.isChecked() ? "1" : "");
                // Intercity is sent as "1" when checked and "0" otherwise, matching the flag value
                // that showSettings reads back.
                presenter.saveOrderReceiveSetInfo(RequestParams.saveReceiveSetParams(activity, userInfo,
                        intercityCheck.isChecked() ? "1" : "0", types, lineIds.toString()));
            }
        });
        // Loads the saved settings; the answer comes back through onResult with the tag
        // getDefaultOrderReceiveSetInfo.
        presenter.getDefaultOrderReceiveSetInfo(RequestParams.buildHeader(activity, userInfo));
    }

    /**
     * Only the intercity and type boxes are set here; line boxes are left as they are.
     */
    private void showSettings(int intercityFlag, String dedicatedLineType) {
        intercityCheck.setChecked(intercityFlag == 1);
        // A null type string is treated as empty, which clears both type boxes. The checks are
        // plain substring tests, so "0,1" ticks both boxes.
        String types = dedicatedLineType == null ? "" : dedicatedLineType;
        charterCheck.setChecked(types.contains("0"));
        poolCheck.setChecked(types.contains("1"));
    }

    @Override
    public void onResult(Object data, String tag) {
        // tag must not be null, since equals is called on it directly.
        if (tag.equals("getDefaultOrderReceiveSetInfo")) {
            OrderReceiveBean receiveBean = (OrderReceiveBean) data;
            if (receiveBean != null) {
                showSettings(receiveBean.getIntercityFlag(), receiveBean.getDedicatedLineType());
                // The old boxes and the list are both cleared before rebuilding, so a repeated
                // result does not duplicate lines or leave stale ids.
                lineLin.removeAllViews();
                lineChecks.clear();
                if (receiveBean.getLineInfo() != null) {
                    for (OrderReceiveBean.LineInfoBean line : receiveBean.getLineInfo()) {
                        CheckBox check = new CheckBox(activity);
                        // A null area name is left out, so a line with cities A and B and no areas
                        // shows "A → B".
                        check.setText(line.getFromCityName() + (line.getFromAreaName() == null ? "" : line.getFromAreaName()) + " → "
                                + line.getToCityName() + (line.getToAreaName() == null ? "" : line.getToAreaName()));
                        // The tag holds the line id that the save handler later appends as text.
                        check.setTag(line.getLineId());
                        check.setChecked(line.getIsFlag() == 1);
                        lineLin.addView(check);
                        lineChecks.add(check);
                    }
                }
            }
        }
        if (tag.equals("saveOrderReceiveSetInfo")) {
            ReceiveSetBean setBean = (ReceiveSetBean) data;
            if (setBean != null) {
                showSettings(setBean.getIntercityFlag(), setBean.getDedicatedLineType());
            }
            // The toast is shown even when no bean comes back; in that case the boxes keep the
            // user's choices.
            showToast(activity, "保存成功");
        }
    }

    @Override
    public void onResult(String message, String tag) {
        // Text results, whatever their tag, are shown to the user as a toast.
        showToast(activity, message);
    }

    @Override
    public void showError(String tag) {
        showLoadingView();
    }

    @Override
    public void showMessage(String tag) {
        hideLoadingView();
    }
}
