/*
 * Connects the eight view fields of AccountBalanceActivity to views found by id and clears them
 * later: the balance text, the bank and withdraw rows, the record list, the empty or error hint
 * parts and the refresh layout. bind assigns each field in turn and returns an unbinder that keeps
 * the target. unbind is single use: it nulls every field and then its own target reference, and a
 * second call throws.
 */
package com.calridex.netcar.driver.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cjj.MaterialRefreshLayout;
import com.calridex.netcar.driver.R;

public class AccountBalanceActivity$$ViewBinder<T extends AccountBalanceActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup, via createUnbinder, which a subclass can override to
    // return its own unbinder type.
    AccountBalanceUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup fails with the quoted field description when the id is missing, and castView
    // fails the same way when the found view does not match the field's declared type.
    view = finder.findRequiredView(source, R.id.balance, "field 'balance'");
    target.balance = finder.castView(view, R.id.balance, "field 'balance'");
    view = finder.findRequiredView(source, R.id.my_bank, "field 'myBank'");
    target.myBank = finder.castView(view, R.id.my_bank, "field 'myBank'");
    view = finder.findRequiredView(source, R.id.tx_re, "field 'txRe'");
    target.txRe = finder.castView(view, R.id.tx_re, "field 'txRe'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.error_image, "field 'errorImage'");
    target.errorImage = finder.castView(view, R.id.error_image, "field 'errorImage'");
    view = finder.findRequiredView(source, R.id.error_text, "field 'errorText'");
    target.errorText = finder.castView(view, R.id.error_text, "field 'errorText'");
    view = finder.findRequiredView(source, R.id.lin_hint, "field 'linHint'");
    target.linHint = finder.castView(view, R.id.lin_hint, "field 'linHint'");
    view = finder.findRequiredView(source, R.id.refresh_info, "field 'refreshInfo'");
    target.refreshInfo = finder.castView(view, R.id.refresh_info, "field 'refreshInfo'");
    return unbinder;
  }

  protected AccountBalanceUnbinder<T> createUnbinder(T target) {
    return new AccountBalanceUnbinder<T>(target);
  }

  protected static class AccountBalanceUnbinder<T extends AccountBalanceActivity> implements Unbinder {
    private T target;

    protected AccountBalanceUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    /**
     * Clearing the fields drops the activity's references to its views; this list must stay in
     * step with bind when fields are added.
     */
    protected void unbindViews(T target) {
      target.balance = null;
      target.myBank = null;
      target.txRe = null;
      target.recyclerview = null;
      target.errorImage = null;
      target.errorText = null;
      target.linHint = null;
      target.refreshInfo = null;
    }
  }
}
