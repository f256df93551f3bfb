/*
 * Shows a protocol menu with two rows; tapping either one opens WebViewActivity with a type extra
 * of "0" or "1" that tells the two rows apart.
 */
package com.calridex.netcar.driver.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calridex.netcar.driver.AppComponent;
import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.R;

/**
 * 功能描述：协议
 */
public class AccountProrocolActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.account_protocol_soft)
    RelativeLayout accountProtocolSoft;
    @BindView(R.id.account_protocol_taxi)
    RelativeLayout accountProtocolTaxi;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Shared by both click branches; each click builds a fresh Intent into it before starting the
     * activity.
     */
    private Intent intent;

    @Override
    protected void initComponent(AppComponent appComponent) {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the row and toolbar fields; the listeners set in initData need the rows to be
        // non-null.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_prorocol_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle2("协议");
        accountProtocolSoft.setOnClickListener(this);
        accountProtocolTaxi.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Example: a tap on account_protocol_taxi starts WebViewActivity with type "1"; clicks
        // from any other view fall to default and do nothing.
        switch (v.getId()) {
            case R.id.account_protocol_soft:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("type", "0");
                startActivity(intent);
                break;
            case R.id.account_protocol_taxi:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            default:
        }

    }
}
