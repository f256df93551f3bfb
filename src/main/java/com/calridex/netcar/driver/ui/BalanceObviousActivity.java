/*
 * Declares an activity with an injectable presenter but no behaviour: every lifecycle hook is
 * empty and getLayoutId returns 0.
 */
package com.calridex.netcar.driver.ui;

import android.os.Bundle;

import com.calridex.netcar.driver.AppComponent;
import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;

import javax.inject.Inject;

/**
 * 余额明细：only the type the dependency wiring names (ActivityInjector, DaggerMainActivityComponent); nothing starts it.
 */
public class BalanceObviousActivity extends BaseActivity {

    @Inject
    public DriverOrderPresenter presenter;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    /**
     * No component is built here, so this class never injects presenter and it stays null.
     */
    @Override
    protected void initComponent(AppComponent appComponent) {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }
}
