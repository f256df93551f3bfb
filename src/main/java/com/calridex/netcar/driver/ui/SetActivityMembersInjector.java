/*
 * Applies two collaborators, given once at construction, to every activity passed to
 * injectMembers, keeping no state about the activities themselves.
 */
package com.calridex.netcar.driver.ui;

import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector for SetActivity. It runs the BaseActivity injector, then sets presenter.
 */
public final class SetActivityMembersInjector implements MembersInjector<SetActivity> {
  /**
   * Fills the BaseActivity fields, and must run before the subclass field is set.
   */
  private final MembersInjector<BaseActivity> baseInjector;
  /**
   * A presenter is requested on every injection, so sharing depends on the provider.
   */
  private final Provider<DriverOrderPresenter> presenterProvider;

  public SetActivityMembersInjector(
      MembersInjector<BaseActivity> baseInjector, Provider<DriverOrderPresenter> presenterProvider) {
    // The asserts check only when assertions are enabled. Otherwise a null argument surfaces
    // later, as a NullPointerException during injection.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SetActivity instance) {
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
  public static MembersInjector<SetActivity> create(
      MembersInjector<BaseActivity> baseInjector, Provider<DriverOrderPresenter> presenterProvider) {
    return new SetActivityMembersInjector(baseInjector, presenterProvider);
  }
}
