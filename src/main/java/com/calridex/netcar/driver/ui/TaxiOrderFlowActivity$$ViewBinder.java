/*
 * Binds the views of the taxi order flow screen to that activity's fields, and clears them again.
 * bind looks up 18 views by resource id in the given source, casts each one to its field's type
 * and stores it on the target. It then returns an Unbinder that holds the target. Calling unbind
 * on that object sets the same 18 fields back to null and drops the target, so any later unbind
 * call throws.
 */
package com.calridex.netcar.driver.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calridex.netcar.driver.R;

/**
 * T is bounded to TaxiOrderFlowActivity, so bind can assign that activity's package-private view
 * fields directly.
 */
public class TaxiOrderFlowActivity$$ViewBinder<T extends TaxiOrderFlowActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, but it is only returned once every field has been
    // assigned.
    ViewBinderUnbinder<T> viewBinderUnbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field description if the id is missing from the
    // source. castView then fails in the same way if the view's type does not match the field.
    view = finder.findRequiredView(source, R.id.map, "field 'map'");
    target.map = finder.castView(view, R.id.map, "field 'map'");
    view = finder.findRequiredView(source, R.id.down_up_image, "field 'downUpImage'");
    target.downUpImage = finder.castView(view, R.id.down_up_image, "field 'downUpImage'");
    view = finder.findRequiredView(source, R.id.passenger_image, "field 'passengerImage'");
    target.passengerImage = finder.castView(view, R.id.passenger_image, "field 'passengerImage'");
    view = finder.findRequiredView(source, R.id.item_order_phone, "field 'itemOrderPhone'");
    target.itemOrderPhone = finder.castView(view, R.id.item_order_phone, "field 'itemOrderPhone'");
    view = finder.findRequiredView(source, R.id.item_order_start_text, "field 'itemOrderStartText'");
    target.itemOrderStartText = finder.castView(view, R.id.item_order_start_text, "field 'itemOrderStartText'");
    view = finder.findRequiredView(source, R.id.item_order_start, "field 'itemOrderStart'");
    target.itemOrderStart = finder.castView(view, R.id.item_order_start, "field 'itemOrderStart'");
    view = finder.findRequiredView(source, R.id.item_order_end_text, "field 'itemOrderEndText'");
    target.itemOrderEndText = finder.castView(view, R.id.item_order_end_text, "field 'itemOrderEndText'");
    view = finder.findRequiredView(source, R.id.item_order_end, "field 'itemOrderEnd'");
    target.itemOrderEnd = finder.castView(view, R.id.item_order_end, "field 'itemOrderEnd'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.phone_re, "field 'phoneRe'");
    target.phoneRe = finder.castView(view, R.id.phone_re, "field 'phoneRe'");
    view = finder.findRequiredView(source, R.id.navigation, "field 'navigation'");
    target.navigation = finder.castView(view, R.id.navigation, "field 'navigation'");
    view = finder.findRequiredView(source, R.id.navigation_re, "field 'navigationRe'");
    target.navigationRe = finder.castView(view, R.id.navigation_re, "field 'navigationRe'");
    view = finder.findRequiredView(source, R.id.cancle, "field 'cancle'");
    target.cancle = finder.castView(view, R.id.cancle, "field 'cancle'");
    view = finder.findRequiredView(source, R.id.cancle_tv, "field 'cancleTv'");
    target.cancleTv = finder.castView(view, R.id.cancle_tv, "field 'cancleTv'");
    view = finder.findRequiredView(source, R.id.cancle_re, "field 'cancleRe'");
    target.cancleRe = finder.castView(view, R.id.cancle_re, "field 'cancleRe'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = finder.castView(view, R.id.line, "field 'line'");
    view = finder.findRequiredView(source, R.id.finish_order_btn, "field 'finishOrderBtn'");
    target.finishOrderBtn = finder.castView(view, R.id.finish_order_btn, "field 'finishOrderBtn'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    // The caller keeps this object and calls unbind when the views must be released.
    return viewBinderUnbinder;
  }

  /**
   * Kept separate so a subclass can return its own unbinder that clears more fields.
   */
  protected ViewBinderUnbinder<T> createUnbinder(T target) {
    return new ViewBinderUnbinder<>(target);
  }

  /**
   * Holds the bound activity until unbind. The null target doubles as the "already unbound" flag.
   */
  protected static class ViewBinderUnbinder<T extends TaxiOrderFlowActivity> implements Unbinder {

    private T target;

    protected ViewBinderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind, or one after the target was dropped, throws instead of clearing fields
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // The target is dropped only after its fields are cleared, so the activity is no longer
      // referenced from here.
      target = null;
    }

    /**
     * Nulls the same 18 fields that bind assigned; a field added to bind must also be added here.
     */
    protected void clearFields(T target) {
      target.map = null;
      target.downUpImage = null;
      target.passengerImage = null;
      target.itemOrderPhone = null;
      target.itemOrderStartText = null;
      target.itemOrderStart = null;
      target.itemOrderEndText = null;
      target.itemOrderEnd = null;
      target.phone = null;
      target.phoneRe = null;
      target.navigation = null;
      target.navigationRe = null;
      target.cancle = null;
      target.cancleTv = null;
      target.cancleRe = null;
      target.line = null;
      target.finishOrderBtn = null;
      target.titleTv = null;
    }
  }
}
