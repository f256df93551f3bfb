/*
 * Fills the members of an AccountBalanceActivity: injectMembers first runs the BaseActivity
 * injector for the inherited members, then stores what presenterProvider returns in the activity's
 * presenter field. The create factory and the constructor take the same two collaborators, and the
 * asserts reject null ones only when Java assertions are enabled.
 */
package com.calridex.netcar.driver.ui;

import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AccountBalanceActivityMembersInjector implements MembersInjector<AccountBalanceActivity> {
  private final MembersInjector<BaseActivity> baseInjector;
  private final Provider<DriverOrderPresenter> presenterProvider;

  public AccountBalanceActivityMembersInjector(
      MembersInjector<BaseActivity> baseInjector, Provider<DriverOrderPresenter> presenterProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AccountBalanceActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base members are set before the subclass field, and a null instance is refused before either
    // step runs.
    baseInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<AccountBalanceActivity> create(
      MembersInjector<BaseActivity> baseInjector, Provider<DriverOrderPresenter> presenterProvider) {
    return new AccountBalanceActivityMembersInjector(baseInjector, presenterProvider);
  }
}
