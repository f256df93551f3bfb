/*
 * The Dagger component gets this injector through create and calls injectMembers on each
 * InviteRecordActivity to fill its presenter field.
 */
package com.calridex.netcar.driver.ui;

import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector for InviteRecordActivity. It runs the BaseActivity injector, then sets presenter.
 */
public final class InviteRecordActivityMembersInjector implements MembersInjector<InviteRecordActivity> {
  private final MembersInjector<BaseActivity> baseInjector;
  private final Provider<DriverOrderPresenter> presenterProvider;

  public InviteRecordActivityMembersInjector(
      MembersInjector<BaseActivity> baseInjector, Provider<DriverOrderPresenter> presenterProvider) {
    // These asserts check only when assertions are enabled; otherwise a null argument is stored
    // and fails later inside injectMembers.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(InviteRecordActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base injector runs first, so BaseActivity's members are set before the subclass field.
    baseInjector.injectMembers(instance);
    // Each call asks the provider again; whether that yields a new presenter depends on its
    // scoping.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<InviteRecordActivity> create(
      MembersInjector<BaseActivity> baseInjector, Provider<DriverOrderPresenter> presenterProvider) {
    return new InviteRecordActivityMembersInjector(baseInjector, presenterProvider);
  }
}
