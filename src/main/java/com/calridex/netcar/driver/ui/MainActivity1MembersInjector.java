/*
 * The Dagger component gets this injector through create and calls injectMembers on each
 * MainActivity1 to fill its mainPresenter field.
 */
package com.calridex.netcar.driver.ui;

import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector for MainActivity1. It runs the BaseActivity injector, then sets mainPresenter.
 */
public final class MainActivity1MembersInjector implements MembersInjector<MainActivity1> {
  private final MembersInjector<BaseActivity> baseInjector;
  private final Provider<DriverOrderPresenter> presenterProvider;

  public MainActivity1MembersInjector(
      MembersInjector<BaseActivity> baseInjector, Provider<DriverOrderPresenter> presenterProvider) {
    // These asserts check only when assertions are enabled; otherwise a null argument is stored
    // and fails later inside injectMembers.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(MainActivity1 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base injector runs first, so BaseActivity's members are set before mainPresenter.
    baseInjector.injectMembers(instance);
    // Each call asks the provider again; whether that yields a new presenter depends on how it is
    // scoped.
    instance.mainPresenter = presenterProvider.get();
  }

  public static MembersInjector<MainActivity1> create(
      MembersInjector<BaseActivity> baseInjector, Provider<DriverOrderPresenter> presenterProvider) {
    return new MainActivity1MembersInjector(baseInjector, presenterProvider);
  }
}
