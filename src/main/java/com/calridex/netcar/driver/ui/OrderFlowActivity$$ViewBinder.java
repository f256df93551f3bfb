/*
 * Fills the view fields of an OrderFlowActivity from its layout and returns an unbinder that later
 * sets the same fields back to null. bind looks up each view by resource id, checks its type and
 * assigns it to the matching field on the target. The unbinder keeps the target until unbind runs,
 * and unbind works once per unbinder, because a second call throws. Any field added to bind needs
 * a matching null assignment in clearBindings, or it will outlive the unbind.
 */
package com.calridex.netcar.driver.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.MapView;
import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.customview.CircleImageView;
import com.ebanx.swipebtn.SwipeButton;

/**
 * The type parameter lets the same binder serve OrderFlowActivity or a subclass of it, since every
 * assignment goes through a T.
 */
public class OrderFlowActivity$$ViewBinder<T extends OrderFlowActivity> implements ViewBinder<T> {
  /**
   * Each lookup passes the field name as its description, so a missing id or a view of the wrong
   * class fails here with an error naming the field, before any later field is set.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before the lookups but is returned only after all of them succeed.
    OrderFlowUnbinder<T> unbinder = createUnbinder(target);
    target.map = (MapView) finder.castView((View) finder.findRequiredView(source, R.id.map, "field 'map'"), R.id.map, "field 'map'");
    target.downUpImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.down_up_image, "field 'downUpImage'"), R.id.down_up_image, "field 'downUpImage'");
    target.passengerImage = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.passenger_image, "field 'passengerImage'"), R.id.passenger_image, "field 'passengerImage'");
    target.itemOrderPhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_order_phone, "field 'itemOrderPhone'"), R.id.item_order_phone, "field 'itemOrderPhone'");
    target.itemOrderStartText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_order_start_text, "field 'itemOrderStartText'"), R.id.item_order_start_text, "field 'itemOrderStartText'");
    target.itemOrderStart = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.item_order_start, "field 'itemOrderStart'"), R.id.item_order_start, "field 'itemOrderStart'");
    target.itemOrderEndText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_order_end_text, "field 'itemOrderEndText'"), R.id.item_order_end_text, "field 'itemOrderEndText'");
    target.itemOrderEnd = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.item_order_end, "field 'itemOrderEnd'"), R.id.item_order_end, "field 'itemOrderEnd'");
    target.phone = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.phone, "field 'phone'"), R.id.phone, "field 'phone'");
    target.phoneRe = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.phone_re, "field 'phoneRe'"), R.id.phone_re, "field 'phoneRe'");
    target.navigation = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.navigation, "field 'navigation'"), R.id.navigation, "field 'navigation'");
    target.navigationRe = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.navigation_re, "field 'navigationRe'"), R.id.navigation_re, "field 'navigationRe'");
    target.cancle = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.cancle, "field 'cancle'"), R.id.cancle, "field 'cancle'");
    target.cancleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.cancle_tv, "field 'cancleTv'"), R.id.cancle_tv, "field 'cancleTv'");
    target.cancleRe = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.cancle_re, "field 'cancleRe'"), R.id.cancle_re, "field 'cancleRe'");
    target.line = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.line, "field 'line'"), R.id.line, "field 'line'");
    target.finishOrderBtn = (SwipeButton) finder.castView((View) finder.findRequiredView(source, R.id.finish_order_btn, "field 'finishOrderBtn'"), R.id.finish_order_btn, "field 'finishOrderBtn'");
    target.bottomLin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.bottom_lin, "field 'bottomLin'"), R.id.bottom_lin, "field 'bottomLin'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return an unbinder of its own.
   */
  protected OrderFlowUnbinder<T> createUnbinder(T target) {
    return new OrderFlowUnbinder<>(target);
  }

  protected static class OrderFlowUnbinder<T extends OrderFlowActivity> implements Unbinder {
    /**
     * Becomes null once unbind has run, and that null is what makes a second unbind throw.
     */
    private T target;

    protected OrderFlowUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the once-only check cannot be skipped; subclasses change only what clearBindings
     * resets.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      // Dropping the reference after clearing also releases the activity from this unbinder.
      target = null;
    }

    /**
     * Resets the same eighteen fields that bind assigns, in the same order.
     */
    protected void clearBindings(T target) {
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
      target.bottomLin = null;
    }
  }
}
