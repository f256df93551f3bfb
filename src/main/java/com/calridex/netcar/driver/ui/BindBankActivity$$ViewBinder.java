/*
 * Connects the bank-binding screen's five widget fields to views in the inflated layout, and later
 * clears them. bind looks up each view by id through the Finder, casts it to the field's type and
 * stores it on the target. It then returns an unbinder that holds the same target; unbind nulls
 * those fields and drops the target.
 */
package com.calridex.netcar.driver.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calridex.netcar.driver.R;

public class BindBankActivity$$ViewBinder<T extends BindBankActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    BindBankUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is required. The quoted field name is the label the Finder uses when reporting a
    // missing or wrongly typed view, so renaming a field means changing this text too.
    view = finder.findRequiredView(source, R.id.driver_name, "field 'driverName'");
    target.driverName = finder.castView(view, R.id.driver_name, "field 'driverName'");
    view = finder.findRequiredView(source, R.id.bank_number, "field 'bankNumber'");
    target.bankNumber = finder.castView(view, R.id.bank_number, "field 'bankNumber'");
    view = finder.findRequiredView(source, R.id.bank_name, "field 'bankName'");
    target.bankName = finder.castView(view, R.id.bank_name, "field 'bankName'");
    view = finder.findRequiredView(source, R.id.open_bank_lin, "field 'openBankLin'");
    target.openBankLin = finder.castView(view, R.id.open_bank_lin, "field 'openBankLin'");
    view = finder.findRequiredView(source, R.id.btn_affirm_bind, "field 'btnAffirmBind'");
    target.btnAffirmBind = finder.castView(view, R.id.btn_affirm_bind, "field 'btnAffirmBind'");
    return unbinder;
  }

  protected BindBankUnbinder<T> createUnbinder(T target) {
    return new BindBankUnbinder<>(target);
  }

  protected static class BindBankUnbinder<T extends BindBankActivity> implements Unbinder {
    private T target;

    protected BindBankUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The unbinder works only once: target is set to null after clearing, so a second unbind
      // call throws here instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    protected void clearBindings(T target) {
      target.driverName = null;
      target.bankNumber = null;
      target.bankName = null;
      target.openBankLin = null;
      target.btnAffirmBind = null;
    }
  }
}
