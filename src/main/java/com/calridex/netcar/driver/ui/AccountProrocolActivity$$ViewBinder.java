/*
 * Connects AccountProrocolActivity's toolbar and its two protocol rows to views found by id, and
 * clears them later. bind fills the fields in order and returns an unbinder holding the target.
 * unbind nulls the three fields and then its target reference, so a second unbind throws.
 */
package com.calridex.netcar.driver.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calridex.netcar.driver.R;

public class AccountProrocolActivity$$ViewBinder<T extends AccountProrocolActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    AccountProrocolUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id, or a view whose type differs from the field's, fails here with the quoted
    // field description.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.account_protocol_soft, "field 'accountProtocolSoft'");
    target.accountProtocolSoft = finder.castView(view, R.id.account_protocol_soft, "field 'accountProtocolSoft'");
    view = finder.findRequiredView(source, R.id.account_protocol_taxi, "field 'accountProtocolTaxi'");
    target.accountProtocolTaxi = finder.castView(view, R.id.account_protocol_taxi, "field 'accountProtocolTaxi'");
    return unbinder;
  }

  /**
   * Factory for the unbinder; a subclass may override it to return a subtype that clears extra
   * fields.
   */
  protected AccountProrocolUnbinder<T> createUnbinder(T target) {
    return new AccountProrocolUnbinder<T>(target);
  }

  protected static class AccountProrocolUnbinder<T extends AccountProrocolActivity> implements Unbinder {
    private T target;

    protected AccountProrocolUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {
      target.toolbar = null;
      target.accountProtocolSoft = null;
      target.accountProtocolTaxi = null;
    }
  }
}
