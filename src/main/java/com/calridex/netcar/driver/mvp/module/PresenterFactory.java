/*
 * Builds a DriverOrderPresenter from a PresenterModule. On each get it asks the view provider and
 * then the activity provider for values and passes both to createPresenter. With PresenterModule's
 * createPresenter, every get yields a new presenter, so a caller wanting one shared instance must
 * keep the first result.
 */
package com.calridex.netcar.driver.mvp.module;

import com.calridex.netcar.driver.mvp.callback.BaseView;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresenterFactory implements Factory {
    private final PresenterModule module;
    private final Provider<BaseView> modelProvider;
    private final Provider<RxAppCompatActivity> activityProvider;

    @Override
    public Object get() {
        return providePresenter();
    }

    public PresenterFactory(PresenterModule module, Provider<BaseView> modelProvider, Provider<RxAppCompatActivity> activityProvider) {
        assert module != null;
        this.module = module;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    public DriverOrderPresenter providePresenter() {
        // Java evaluates arguments left to right, so the view provider is asked before the
        // activity provider. If the activity provider throws, the view has already been fetched.
        DriverOrderPresenter presenter = module.createPresenter(modelProvider.get(), activityProvider.get());
        if (presenter == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return presenter;
    }

    public static Factory<DriverOrderPresenter> create(PresenterModule module, Provider<BaseView> modelProvider, Provider<RxAppCompatActivity> activityProvider) {
        return new PresenterFactory(module, modelProvider, activityProvider);
    }
}
