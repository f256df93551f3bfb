/*
 * Shows the personal-info screen with a driver-details row and a car-details row, and sends each
 * tap to a screen chosen by the stored user type. initData reads the user prefs once and registers
 * this activity as the click listener for both rows. onClick then relies on that cached UserInfo.
 */
package com.calridex.netcar.driver.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.calridex.netcar.driver.AppComponent;
import com.calridex.netcar.driver.AppContext;
import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.utils.UserInfo;

public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.driver_info_re)
    RelativeLayout driverInfoRe;
    @BindView(R.id.car_info_re)
    RelativeLayout carInfoRe;
    private UserInfo userInfo;
    @Override
    protected int getLayoutId() {
        return R.layout.personal_info_activity;
    }

    @Override
    protected void initComponent(AppComponent appComponent) {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle2("个人资料");

        // onClick reads the user type from this cached object, so initData must have run before
        // any tap reaches onClick.
        userInfo = AppContext.getInstance().getPrefs();

        driverInfoRe.setOnClickListener(this);
        carInfoRe.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.driver_info_re://司机信息
                // A user type equal to "1" opens the taxi screen and any other value opens the
                // NetCar screen. The car row below makes the same test.
                if (userInfo.getUserType().equals("1")) {
                    startActivity(new Intent(activity, TaxiDriverInfoActivity.class));
                } else {
                    startActivity(new Intent(activity, NetCarDriverInfoActivity.class));
                }
                break;
            case R.id.car_info_re:
                if (userInfo.getUserType().equals("1")) {
                    startActivity(new Intent(activity, TaxiInfoActivity.class));
                } else {
                    startActivity(new Intent(activity, NetCarInfoActivity.class));
                }
                break;
        }
    }
}
