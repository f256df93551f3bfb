/*
 * Wires the five views of OrderReceivingSetActivity1 to its fields by resource id, and returns an
 * unbinder that clears them again. The field names here must match the @BindView fields in the
 * activity. bind must run before the activity reads any of these fields.
 */
package com.calridex.netcar.driver.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calridex.netcar.driver.R;

public class OrderReceivingSetActivity1$$ViewBinder<T extends OrderReceivingSetActivity1> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    OrderReceivingSetUnbinder<T> unbinder = new OrderReceivingSetUnbinder<T>(target);
    // findRequiredView throws if the layout has no view with this id. castView throws if the view
    // is not of the field's type, and the quoted text names the field in that error.
    target.intercityCheck = finder.castView(finder.findRequiredView(source, R.id.intercity_check, "field 'intercityCheck'"), R.id.intercity_check, "field 'intercityCheck'");
    target.charterCheck = finder.castView(finder.findRequiredView(source, R.id.charter_check, "field 'charterCheck'"), R.id.charter_check, "field 'charterCheck'");
    target.poolCheck = finder.castView(finder.findRequiredView(source, R.id.pool_check, "field 'poolCheck'"), R.id.pool_check, "field 'poolCheck'");
    target.lineLin = finder.castView(finder.findRequiredView(source, R.id.line_lin, "field 'lineLin'"), R.id.line_lin, "field 'lineLin'");
    target.saveSetBtn = finder.castView(finder.findRequiredView(source, R.id.save_set_btn, "field 'saveSetBtn'"), R.id.save_set_btn, "field 'saveSetBtn'");
    return unbinder;
  }

  protected static class OrderReceivingSetUnbinder<T extends OrderReceivingSetActivity1> implements Unbinder {
    private T target;

    protected OrderReceivingSetUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call lands here, because the first call sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.intercityCheck = null;
      target.charterCheck = null;
      target.poolCheck = null;
      target.lineLin = null;
      target.saveSetBtn = null;
      // Dropping the target reference keeps this unbinder from holding the activity after its
      // views are released.
      target = null;
    }
  }
}
