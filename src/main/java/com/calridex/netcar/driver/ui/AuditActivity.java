/*
 * Shows the review result for the driver's documents and the car documents, and lets the driver
 * reopen the forms. initData asks the presenter for the register status; the answer comes back
 * through onResult under the tag getRegisterStatus, fills both status lines and, once both results
 * are 2, marks the user audited and starts SplashActivity. The edit buttons pick the taxi or
 * net-car form by driver type and close this page.
 */
package com.calridex.netcar.driver.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calridex.netcar.driver.AppComponent;
import com.calridex.netcar.driver.AppContext;
import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.mvp.callback.ResultCallbacks;
import com.calridex.netcar.driver.mvp.di.DaggerMainActivityComponent;
import com.calridex.netcar.driver.mvp.model.RegisterStatusBean;
import com.calridex.netcar.driver.mvp.module.PresenterModule;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;
import com.calridex.netcar.driver.utils.RequestParams;
import com.calridex.netcar.driver.utils.UserInfo;

import javax.inject.Inject;

/**
 * 资料审核中：显示司机信息、车辆信息的审核结果，可重新修改资料。两项都通过后回到启动页重新分流。
 */
public class AuditActivity extends BaseActivity implements View.OnClickListener, ResultCallbacks.ItemCallback {

    /**
     * Set by AuditActivityMembersInjector when initComponent injects this activity; null before
     * that.
     */
    @Inject
    public DriverOrderPresenter presenter;

    private TextView driverStatus;
    private TextView carStatus;
    private UserInfo userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.audit_activity;
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        // Builds the Dagger component and injects presenter, which initData and the result
        // callbacks depend on.
        DaggerMainActivityComponent.builder()
                .appComponent(appComponent)
                .presenterModule(new PresenterModule(this, activity))
                .build()
                .inject(this);
    }

    @Override
    protected void initView() {
        driverStatus = findViewById(R.id.audit_driver_status);
        carStatus = findViewById(R.id.audit_car_status);
        findViewById(R.id.update_driver_info).setOnClickListener(this);
        findViewById(R.id.update_car_info).setOnClickListener(this);
        findViewById(R.id.update_all_info).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle2("资料审核");
        // The same UserInfo is kept for onClick and onResult, which read the driver type and set
        // the audited flag.
        userInfo = AppContext.getInstance().getPrefs();
        presenter.getRegisterStatus(RequestParams.registerStatusParams(activity, userInfo));
    }

    @Override
    public void onClick(View v) {
        // 出租车司机（driverType "1"）与网约车司机的资料页不同；update_info 修改后回到审核页，
        // update_car_driver_info 修改司机信息后接着修改车辆信息
        boolean taxi = "1".equals(userInfo.getDriverType());
        // Taxi drivers get the taxi forms and all others the net-car forms; any driverType other
        // than "1", null included, counts as net-car.
        Class<?> driverInfo = taxi ? TaxiDriverInfoRegisterActivity.class : NetCarDriverInfoRegisterActivity.class;
        switch (v.getId()) {
            case R.id.update_driver_info:
                startActivity(new Intent(activity, driverInfo).putExtra("type", userInfo.getDriverType())
                        .putExtra("update_info", "update_info"));
                break;
            case R.id.update_car_info:
                startActivity(new Intent(activity, taxi ? TaxiInfoRegisterActivity.class : NetCarInfoRegisterActivity.class)
                        .putExtra("update_info", "update_info"));
                break;
            case R.id.update_all_info:
                startActivity(new Intent(activity, driverInfo).putExtra("type", userInfo.getDriverType())
                        .putExtra("update_info", "update_car_driver_info"));
                break;
            default:
                // Other ids return early, so the page stays open.
                return;
        }
        // 资料页提交后会重新打开审核页
        finish();
    }

    @Override
    public void onResult(Object data, String tag) {
        if (tag.equals("getRegisterStatus")) {
            RegisterStatusBean status = (RegisterStatusBean) data;
            // A null status leaves both lines unchanged.
            if (status == null) {
                return;
            }
            driverStatus.setText(auditText(status.getDrvAuditRslt(), status.getDrvAuditRemark()));
            carStatus.setText(auditText(status.getCarAuditRslt(), status.getCarAuditRemark()));
            // Both results must be 2; with one passed and one pending the page stays open, showing
            // the texts set above.
            if (status.getDrvAuditRslt() == 2 && status.getCarAuditRslt() == 2) {
                userInfo.setAudited(true);
                showToast(activity, "审核已通过");
                startActivity(new Intent(activity, SplashActivity.class));
                finish();
            }
        }
    }

    @Override
    public void onResult(String message, String tag) {
        // Only messages for getRegisterStatus are shown as a toast; messages for other tags are
        // ignored.
        if (tag.equals("getRegisterStatus")) {
            showToast(activity, message);
        }
    }

    /**
     * 2 为审核通过；未通过时带审核意见
     */
    private String auditText(int result, String remark) {
        // Example: result 2 gives 审核通过 whatever the remark; any other result gives 审核中 when the
        // remark is empty, and otherwise 审核未通过： followed by the remark.
        if (result == 2) {
            return "审核通过";
        }
        return TextUtils.isEmpty(remark) ? "审核中" : "审核未通过：" + remark;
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
