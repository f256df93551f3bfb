/*
 * Fills the members of a TaxiDriverInfoRegisterActivity: injectMembers first applies the
 * BaseActivity injector, then writes the DriverOrderPresenter obtained from presenterProvider into
 * presenter. The constructor and the static create method take the same two arguments, and the
 * null checks on them are asserts, so they run only with assertions enabled.
 */
package com.calridex.netcar.driver.ui;

import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TaxiDriverInfoRegisterActivityMembersInjector implements MembersInjector<TaxiDriverInfoRegisterActivity> {
  private final MembersInjector<BaseActivity> baseInjector;
  private final Provider<DriverOrderPresenter> presenterProvider;

  public TaxiDriverInfoRegisterActivityMembersInjector(
      MembersInjector<BaseActivity> baseInjector, Provider<DriverOrderPresenter> presenterProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(TaxiDriverInfoRegisterActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled before the subclass field, and a null instance is refused with
    // NullPointerException before either.
    baseInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<TaxiDriverInfoRegisterActivity> create(
      MembersInjector<BaseActivity> baseInjector, Provider<DriverOrderPresenter> presenterProvider) {
    return new TaxiDriverInfoRegisterActivityMembersInjector(baseInjector, presenterProvider);
  }
}
