/*
 * Fills the members of a TaxiInfoActivity: injectMembers runs baseInjector for the members
 * declared on BaseActivity, then sets presenter from presenterProvider. create simply calls the
 * constructor, whose asserts reject null collaborators only when assertions are turned on.
 */
package com.calridex.netcar.driver.ui;

import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TaxiInfoActivityMembersInjector implements MembersInjector<TaxiInfoActivity> {
  private final MembersInjector<BaseActivity> baseInjector;
  private final Provider<DriverOrderPresenter> presenterProvider;

  public TaxiInfoActivityMembersInjector(
      MembersInjector<BaseActivity> baseInjector, Provider<DriverOrderPresenter> presenterProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(TaxiInfoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // BaseActivity members go first, then the presenter; a null instance stops with
    // NullPointerException before any injection.
    baseInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<TaxiInfoActivity> create(
      MembersInjector<BaseActivity> baseInjector, Provider<DriverOrderPresenter> presenterProvider) {
    return new TaxiInfoActivityMembersInjector(baseInjector, presenterProvider);
  }
}
