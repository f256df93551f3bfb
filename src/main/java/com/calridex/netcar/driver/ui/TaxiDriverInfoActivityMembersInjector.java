/*
 * Fills the members of a TaxiDriverInfoActivity: injectMembers passes the instance to baseInjector
 * for the BaseActivity members and then assigns the provider's DriverOrderPresenter to presenter.
 * create returns a new injector built by the constructor, whose asserts guard against null
 * collaborators only when assertions are enabled.
 */
package com.calridex.netcar.driver.ui;

import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TaxiDriverInfoActivityMembersInjector implements MembersInjector<TaxiDriverInfoActivity> {
  private final MembersInjector<BaseActivity> baseInjector;
  private final Provider<DriverOrderPresenter> presenterProvider;

  public TaxiDriverInfoActivityMembersInjector(
      MembersInjector<BaseActivity> baseInjector, Provider<DriverOrderPresenter> presenterProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(TaxiDriverInfoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base members are injected before the presenter field; a null instance throws before either
    // step.
    baseInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<TaxiDriverInfoActivity> create(
      MembersInjector<BaseActivity> baseInjector, Provider<DriverOrderPresenter> presenterProvider) {
    return new TaxiDriverInfoActivityMembersInjector(baseInjector, presenterProvider);
  }
}
