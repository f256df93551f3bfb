/*
 * Stores a view and an activity for the factories in this package, which read them through the
 * package-private getters. createPresenter builds a new DriverOrderPresenter from its own
 * arguments, not from the stored fields.
 */
package com.calridex.netcar.driver.mvp.module;

import com.calridex.netcar.driver.mvp.callback.BaseView;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.lang.ref.WeakReference;

public class PresenterModule {
    private RxAppCompatActivity activity;
    private BaseView model;

    public PresenterModule(BaseView model, RxAppCompatActivity activity) {
        this.activity = new WeakReference<>(activity).get();
        this.model = model;

    }

    RxAppCompatActivity getActivity() {
        return activity;
    }

    BaseView getModel() {
        return model;
    }

    DriverOrderPresenter createPresenter(BaseView view, RxAppCompatActivity activity) {
        return new DriverOrderPresenter(view, activity);
    }
}
