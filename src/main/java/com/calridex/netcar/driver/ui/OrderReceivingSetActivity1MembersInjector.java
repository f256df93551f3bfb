/*
 * Fills an OrderReceivingSetActivity1's injected fields: injectMembers runs the BaseActivity
 * injector on the activity first, then asks the provider for a DriverOrderPresenter and assigns it
 * to the activity's presenter field, so the presenter comes after the base fields.
 */
package com.calridex.netcar.driver.ui;

import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector for OrderReceivingSetActivity1. It runs the BaseActivity injector, then sets presenter.
 */
public final class OrderReceivingSetActivity1MembersInjector implements MembersInjector<OrderReceivingSetActivity1> {
  private final MembersInjector<BaseActivity> baseInjector;
  private final Provider<DriverOrderPresenter> presenterProvider;

  public OrderReceivingSetActivity1MembersInjector(
      MembersInjector<BaseActivity> baseInjector, Provider<DriverOrderPresenter> presenterProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(OrderReceivingSetActivity1 instance) {
    // A null activity is rejected before the base injector or the provider is touched, so nothing
    // is left half-injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Builds the injector through the constructor, with the same checks.
   */
  public static MembersInjector<OrderReceivingSetActivity1> create(
      MembersInjector<BaseActivity> baseInjector, Provider<DriverOrderPresenter> presenterProvider) {
    return new OrderReceivingSetActivity1MembersInjector(baseInjector, presenterProvider);
  }
}
