/*
 * Fills the members of a WebViewActivity: injectMembers lets baseInjector set the BaseActivity
 * members, then stores what presenterProvider returns in presenter. create is a static shortcut to
 * the constructor, whose asserts check both arguments for null only when assertions are enabled.
 */
package com.calridex.netcar.driver.ui;

import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class WebViewActivityMembersInjector implements MembersInjector<WebViewActivity> {
  private final MembersInjector<BaseActivity> baseInjector;
  private final Provider<DriverOrderPresenter> presenterProvider;

  public WebViewActivityMembersInjector(
      MembersInjector<BaseActivity> baseInjector, Provider<DriverOrderPresenter> presenterProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(WebViewActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base members first, then the presenter; a null instance has already failed with
    // NullPointerException.
    baseInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<WebViewActivity> create(
      MembersInjector<BaseActivity> baseInjector, Provider<DriverOrderPresenter> presenterProvider) {
    return new WebViewActivityMembersInjector(baseInjector, presenterProvider);
  }
}
