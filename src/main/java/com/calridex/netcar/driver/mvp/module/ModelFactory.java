/*
 * Supplies the view stored in a PresenterModule and rejects null with NullPointerException. get
 * delegates to provideModel, and each call rereads the module.
 */
package com.calridex.netcar.driver.mvp.module;

import com.calridex.netcar.driver.mvp.callback.BaseView;

import dagger.internal.Factory;

public final class ModelFactory implements Factory {
    private final PresenterModule module;

    @Override
    public Object get() {
        return provideModel();
    }

    public ModelFactory(PresenterModule module) {
        // With assertions disabled, a null module passes here, and the failure comes later, in
        // provideModel.
        assert module != null;
        this.module = module;
    }

    public BaseView provideModel() {
        BaseView model = module.getModel();
        if (model == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return model;
    }

    public static Factory<BaseView> create(PresenterModule module) {
        return new ModelFactory(module);
    }
}
