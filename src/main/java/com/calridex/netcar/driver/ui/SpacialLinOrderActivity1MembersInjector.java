/*
 * Fills the members of a SpacialLinOrderActivity1 in two steps: injectMembers hands the instance
 * to the BaseActivity injector for its inherited members, then assigns presenterProvider.get() to
 * the presenter field. create and the constructor accept the same pair of collaborators, and their
 * asserts only check for null when assertions are enabled.
 */
package com.calridex.netcar.driver.ui;

import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SpacialLinOrderActivity1MembersInjector implements MembersInjector<SpacialLinOrderActivity1> {
  private final MembersInjector<BaseActivity> baseInjector;
  private final Provider<DriverOrderPresenter> presenterProvider;

  public SpacialLinOrderActivity1MembersInjector(
      MembersInjector<BaseActivity> baseInjector, Provider<DriverOrderPresenter> presenterProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SpacialLinOrderActivity1 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members go first, and a null instance throws NullPointerException before anything
    // is injected.
    baseInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<SpacialLinOrderActivity1> create(
      MembersInjector<BaseActivity> baseInjector, Provider<DriverOrderPresenter> presenterProvider) {
    return new SpacialLinOrderActivity1MembersInjector(baseInjector, presenterProvider);
  }
}
