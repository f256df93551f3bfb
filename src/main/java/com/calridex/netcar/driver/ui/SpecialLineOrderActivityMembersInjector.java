/*
 * Fills the members of a SpecialLineOrderActivity: injectMembers delegates the inherited
 * BaseActivity members to baseInjector and then puts the value from presenterProvider into the
 * presenter field. The static create method builds the same injector as the constructor, whose
 * asserts catch null collaborators only when assertions are turned on.
 */
package com.calridex.netcar.driver.ui;

import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SpecialLineOrderActivityMembersInjector implements MembersInjector<SpecialLineOrderActivity> {
  private final MembersInjector<BaseActivity> baseInjector;
  private final Provider<DriverOrderPresenter> presenterProvider;

  public SpecialLineOrderActivityMembersInjector(
      MembersInjector<BaseActivity> baseInjector, Provider<DriverOrderPresenter> presenterProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SpecialLineOrderActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The BaseActivity members are injected first; a null instance is rejected with
    // NullPointerException before this point.
    baseInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<SpecialLineOrderActivity> create(
      MembersInjector<BaseActivity> baseInjector, Provider<DriverOrderPresenter> presenterProvider) {
    return new SpecialLineOrderActivityMembersInjector(baseInjector, presenterProvider);
  }
}
