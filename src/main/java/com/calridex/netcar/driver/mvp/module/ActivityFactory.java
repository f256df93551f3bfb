/*
 * Supplies the activity stored in a PresenterModule and throws NullPointerException if it is null;
 * get delegates to provideActivity.
 */
package com.calridex.netcar.driver.mvp.module;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import dagger.internal.Factory;

public final class ActivityFactory implements Factory {
    private final PresenterModule module;

    @Override
    public Object get() {
        return provideActivity();
    }

    public ActivityFactory(PresenterModule module) {
        // assert runs only when assertions are enabled. Otherwise a null module is kept, and get
        // later fails with NullPointerException.
        assert module != null;
        this.module = module;
    }

    public RxAppCompatActivity provideActivity() {
        RxAppCompatActivity activity = module.getActivity();
        if (activity == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return activity;
    }

    public static Factory<RxAppCompatActivity> create(PresenterModule module) {
        return new ActivityFactory(module);
    }
}
