/*
 * Fills the members of a TaxiOrderFlowActivity: injectMembers runs the BaseActivity injector
 * first, then assigns the DriverOrderPresenter from presenterProvider to the activity's
 * orderPresenter field. create wraps the constructor, whose asserts reject null collaborators only
 * when assertions are enabled.
 */
package com.calridex.netcar.driver.ui;

import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TaxiOrderFlowActivityMembersInjector implements MembersInjector<TaxiOrderFlowActivity> {
  private final MembersInjector<BaseActivity> baseInjector;
  private final Provider<DriverOrderPresenter> presenterProvider;

  public TaxiOrderFlowActivityMembersInjector(
      MembersInjector<BaseActivity> baseInjector, Provider<DriverOrderPresenter> presenterProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(TaxiOrderFlowActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    // Unlike the other activities in this package the target field here is orderPresenter, set
    // only after the BaseActivity members are in place.
    instance.orderPresenter = presenterProvider.get();
  }

  public static MembersInjector<TaxiOrderFlowActivity> create(
      MembersInjector<BaseActivity> baseInjector, Provider<DriverOrderPresenter> presenterProvider) {
    return new TaxiOrderFlowActivityMembersInjector(baseInjector, presenterProvider);
  }
}
