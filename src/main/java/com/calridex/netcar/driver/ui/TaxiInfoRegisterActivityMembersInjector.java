/*
 * Fills the members of a TaxiInfoRegisterActivity: injectMembers hands the instance to the
 * BaseActivity injector and then stores presenterProvider.get() in the presenter field. create
 * builds the same injector as the constructor, and the constructor's asserts check for null
 * collaborators only when assertions are enabled.
 */
package com.calridex.netcar.driver.ui;

import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TaxiInfoRegisterActivityMembersInjector implements MembersInjector<TaxiInfoRegisterActivity> {
  private final MembersInjector<BaseActivity> baseInjector;
  private final Provider<DriverOrderPresenter> presenterProvider;

  public TaxiInfoRegisterActivityMembersInjector(
      MembersInjector<BaseActivity> baseInjector, Provider<DriverOrderPresenter> presenterProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(TaxiInfoRegisterActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are injected before the subclass field, after the null check has rejected
    // a missing instance.
    baseInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<TaxiInfoRegisterActivity> create(
      MembersInjector<BaseActivity> baseInjector, Provider<DriverOrderPresenter> presenterProvider) {
    return new TaxiInfoRegisterActivityMembersInjector(baseInjector, presenterProvider);
  }
}
