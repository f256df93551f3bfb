/*
 * The Dagger component gets this injector through create and calls injectMembers on each
 * IdeaFeedBackActivity to fill its presenter field.
 */
package com.calridex.netcar.driver.ui;

import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector for IdeaFeedBackActivity. It runs the BaseActivity injector, then sets presenter.
 */
public final class IdeaFeedBackActivityMembersInjector implements MembersInjector<IdeaFeedBackActivity> {
  private final MembersInjector<BaseActivity> baseInjector;
  private final Provider<DriverOrderPresenter> presenterProvider;

  public IdeaFeedBackActivityMembersInjector(
      MembersInjector<BaseActivity> baseInjector, Provider<DriverOrderPresenter> presenterProvider) {
    // The asserts run only with assertions enabled; otherwise a null argument is kept and fails on
    // the first injectMembers call.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(IdeaFeedBackActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The BaseActivity injector runs first, so the base class's members are set before presenter.
    baseInjector.injectMembers(instance);
    // The provider is asked once per call; whether it returns a new presenter depends on its
    // scoping.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<IdeaFeedBackActivity> create(
      MembersInjector<BaseActivity> baseInjector, Provider<DriverOrderPresenter> presenterProvider) {
    return new IdeaFeedBackActivityMembersInjector(baseInjector, presenterProvider);
  }
}
