/*
 * Binds the intercity order-flow activity's view fields from a layout source and later clears
 * them. bind looks up each required view by id through the Finder, casts it to the field's
 * declared type and stores it on the target, then hands back an ActivityUnbinder that holds that
 * target. Calling unbind once nulls the same fields. The list in bind and the list in
 * clearBindings must stay in step: a field added to only one is either left unset or still held
 * after unbinding.
 */
package com.calridex.netcar.driver.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calridex.netcar.driver.R;

@SuppressWarnings("unchecked")
public class IntercityOrderFlowActivity$$ViewBinder<T extends IntercityOrderFlowActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from source,
    // and castView fails when the view is not of the field's type, so a layout change shows up
    // here during binding.
    view = finder.findRequiredView(source, R.id.map, "field 'map'");
    target.map = finder.castView(view, R.id.map, "field 'map'");
    view = finder.findRequiredView(source, R.id.from_address, "field 'fromAddress'");
    target.fromAddress = finder.castView(view, R.id.from_address, "field 'fromAddress'");
    view = finder.findRequiredView(source, R.id.to_address, "field 'toAddress'");
    target.toAddress = finder.castView(view, R.id.to_address, "field 'toAddress'");
    view = finder.findRequiredView(source, R.id.down_up_image, "field 'downUpImage'");
    target.downUpImage = finder.castView(view, R.id.down_up_image, "field 'downUpImage'");
    view = finder.findRequiredView(source, R.id.multi_snap_recyclerview, "field 'multiSnapRecyclerview'");
    target.multiSnapRecyclerview = finder.castView(view, R.id.multi_snap_recyclerview, "field 'multiSnapRecyclerview'");
    view = finder.findRequiredView(source, R.id.item_order_time_text, "field 'itemOrderTimeText'");
    target.itemOrderTimeText = finder.castView(view, R.id.item_order_time_text, "field 'itemOrderTimeText'");
    view = finder.findRequiredView(source, R.id.item_order_time, "field 'itemOrderTime'");
    target.itemOrderTime = finder.castView(view, R.id.item_order_time, "field 'itemOrderTime'");
    view = finder.findRequiredView(source, R.id.item_order_start_text, "field 'itemOrderStartText'");
    target.itemOrderStartText = finder.castView(view, R.id.item_order_start_text, "field 'itemOrderStartText'");
    view = finder.findRequiredView(source, R.id.item_order_start, "field 'itemOrderStart'");
    target.itemOrderStart = finder.castView(view, R.id.item_order_start, "field 'itemOrderStart'");
    view = finder.findRequiredView(source, R.id.item_order_end_text, "field 'itemOrderEndText'");
    target.itemOrderEndText = finder.castView(view, R.id.item_order_end_text, "field 'itemOrderEndText'");
    view = finder.findRequiredView(source, R.id.item_order_end, "field 'itemOrderEnd'");
    target.itemOrderEnd = finder.castView(view, R.id.item_order_end, "field 'itemOrderEnd'");
    view = finder.findRequiredView(source, R.id.intercity_bottom_zoom_lin, "field 'intercityBottomZoomLin'");
    target.intercityBottomZoomLin = finder.castView(view, R.id.intercity_bottom_zoom_lin, "field 'intercityBottomZoomLin'");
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
    view = finder.findRequiredView(source, R.id.cancle_re, "field 'cancleRe'");
    target.cancleRe = finder.castView(view, R.id.cancle_re, "field 'cancleRe'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = finder.castView(view, R.id.line, "field 'line'");
    view = finder.findRequiredView(source, R.id.finish_order_btn, "field 'finishOrderBtn'");
    target.finishOrderBtn = finder.castView(view, R.id.finish_order_btn, "field 'finishOrderBtn'");
    view = finder.findRequiredView(source, R.id.intercity_bottom_lin, "field 'intercityBottomLin'");
    target.intercityBottomLin = finder.castView(view, R.id.intercity_bottom_lin, "field 'intercityBottomLin'");
    return unbinder;
  }

  /**
   * Overridable so that a subclass binder can supply an unbinder that also clears its own extra
   * fields.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<>(target);
  }

  /**
   * Keeps the bound activity until unbind runs; a null target marks that the bindings were already
   * cleared.
   */
  protected static class ActivityUnbinder<T extends IntercityOrderFlowActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    /**
     * Nulls every field that bind assigned, so the activity no longer references those views after
     * unbinding; any new binding must be added here as well.
     */
    protected void clearBindings(T target) {
      target.map = null;
      target.fromAddress = null;
      target.toAddress = null;
      target.downUpImage = null;
      target.multiSnapRecyclerview = null;
      target.itemOrderTimeText = null;
      target.itemOrderTime = null;
      target.itemOrderStartText = null;
      target.itemOrderStart = null;
      target.itemOrderEndText = null;
      target.itemOrderEnd = null;
      target.intercityBottomZoomLin = null;
      target.phone = null;
      target.phoneRe = null;
      target.navigation = null;
      target.navigationRe = null;
      target.cancle = null;
      target.cancleRe = null;
      target.line = null;
      target.finishOrderBtn = null;
      target.intercityBottomLin = null;
    }
  }
}
