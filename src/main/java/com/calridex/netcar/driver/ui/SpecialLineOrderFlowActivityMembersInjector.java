/*
 * Fills the members of a SpecialLineOrderFlowActivity: injectMembers lets baseInjector handle
 * everything declared on BaseActivity, then sets the presenter field from presenterProvider.
 * create is a static shortcut for the constructor, and the constructor's asserts reject null
 * arguments only when assertions are enabled at run time.
 */
package com.calridex.netcar.driver.ui;

import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SpecialLineOrderFlowActivityMembersInjector implements MembersInjector<SpecialLineOrderFlowActivity> {
  private final MembersInjector<BaseActivity> baseInjector;
  private final Provider<DriverOrderPresenter> presenterProvider;

  public SpecialLineOrderFlowActivityMembersInjector(
      MembersInjector<BaseActivity> baseInjector, Provider<DriverOrderPresenter> presenterProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SpecialLineOrderFlowActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Order matters only in that inherited fields are filled before the subclass field; null input
    // fails earlier with NullPointerException.
    baseInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<SpecialLineOrderFlowActivity> create(
      MembersInjector<BaseActivity> baseInjector, Provider<DriverOrderPresenter> presenterProvider) {
    return new SpecialLineOrderFlowActivityMembersInjector(baseInjector, presenterProvider);
  }
}
