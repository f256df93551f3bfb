/*
 * Lets a new driver choose between two registration paths. Each row's click opens the matching
 * registration screen with a "type" extra. It records the same type code on the UserInfo taken
 * from AppContext, then closes this screen so back navigation does not return to the choice.
 */
package com.calridex.netcar.driver.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calridex.netcar.driver.AppComponent;
import com.calridex.netcar.driver.AppContext;
import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.utils.UserInfo;

public class DriverRecruitActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.taxi_lin)
    LinearLayout taxiLin;
    @BindView(R.id.net_car_lin)
    LinearLayout netCarLin;

    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * No presenter is injected, because the shown code of this screen makes no requests.
     */
    @Override
    protected void initComponent(AppComponent mAppComponent) {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle2("司机招募");
        userInfo = AppContext.getInstance().getPrefs();

        netCarLin.setOnClickListener(this);
        taxiLin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The net-car path uses type "0" and the taxi path uses "1", both as strings. The
            // extra and the saved driver type carry the same value for the chosen path.
            case R.id.net_car_lin: //网约车
                startActivity(new Intent(activity, NetCarDriverInfoRegisterActivity.class).putExtra("type", "0"));
                userInfo.setDriverType("0");
                finish();
                break;
            case R.id.taxi_lin: //出租车
                startActivity(new Intent(activity, TaxiDriverInfoRegisterActivity.class).putExtra("type", "1"));
                userInfo.setDriverType("1");
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.register_two_activity;
    }
}
