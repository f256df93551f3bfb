/*
 * Applies two collaborators, given once at construction, to every activity passed to
 * injectMembers. It keeps no state about the activities, so one instance can serve many.
 */
package com.calridex.netcar.driver.ui;

import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector for WithdrawCashDetailActivity. It runs the BaseActivity injector, then sets presenter.
 */
public final class WithdrawCashDetailActivityMembersInjector implements MembersInjector<WithdrawCashDetailActivity> {
  /**
   * Fills the BaseActivity fields, and must run before the subclass field is set.
   */
  private final MembersInjector<BaseActivity> baseInjector;
  /**
   * A presenter is requested on every injection, so sharing depends on the provider.
   */
  private final Provider<DriverOrderPresenter> presenterProvider;

  public WithdrawCashDetailActivityMembersInjector(
      MembersInjector<BaseActivity> baseInjector, Provider<DriverOrderPresenter> presenterProvider) {
    // The asserts check only when assertions are enabled. Otherwise a null argument surfaces
    // later, as a NullPointerException during injection.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(WithdrawCashDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields go first, so the presenter assignment is applied last.
    baseInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<WithdrawCashDetailActivity> create(
      MembersInjector<BaseActivity> baseInjector, Provider<DriverOrderPresenter> presenterProvider) {
    return new WithdrawCashDetailActivityMembersInjector(baseInjector, presenterProvider);
  }
}
