/*
 * Binds each view field of the activity by looking it up in the source by resource id and casting
 * it to the field's declared type. The lookups run in one fixed sequence, and the unbinder that
 * bind returns later nulls the same nineteen fields. Each lookup fails with the quoted field
 * description if the id is missing or the view has the wrong type. The unbinder is single-use: it
 * keeps the activity only until unbind is called, and a second call throws.
 */
package com.calridex.netcar.driver.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calridex.netcar.driver.R;
import com.xw.repo.XEditText;

/**
 * Generic over subclasses of the activity, so a subclass binder can reuse these bindings and add
 * its own.
 */
public class NetCarDriverInfoActivity$$ViewBinder<T extends NetCarDriverInfoActivity> implements ViewBinder<T> {

  @SuppressWarnings("unchecked")
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, but it is returned only if every lookup below
    // succeeds.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws instead of returning null when the id is absent, and the quoted
    // description names the field in that error.
    view = finder.findRequiredView(source, R.id.sfzxx_up_down, "field 'sfzxxUpDown'");
    // castView casts to the type of the assigned field, such as ImageView here or XEditText
    // further down; a mismatched view type fails with the same description.
    target.sfzxxUpDown = finder.castView(view, R.id.sfzxx_up_down, "field 'sfzxxUpDown'");
    view = finder.findRequiredView(source, R.id.sfzxx_title_lin, "field 'sfzxxTitleLin'");
    target.sfzxxTitleLin = finder.castView(view, R.id.sfzxx_title_lin, "field 'sfzxxTitleLin'");
    view = finder.findRequiredView(source, R.id.driver_name, "field 'driverName'");
    target.driverName = finder.castView(view, R.id.driver_name, "field 'driverName'");
    view = finder.findRequiredView(source, R.id.driver_identity_card, "field 'driverIdentityCard'");
    target.driverIdentityCard = finder.castView(view, R.id.driver_identity_card, "field 'driverIdentityCard'");
    view = finder.findRequiredView(source, R.id.driver_address, "field 'driverAddress'");
    target.driverAddress = finder.castView(view, R.id.driver_address, "field 'driverAddress'");
    view = finder.findRequiredView(source, R.id.id_card_zm_image, "field 'idCardZmImage'");
    target.idCardZmImage = finder.castView(view, R.id.id_card_zm_image, "field 'idCardZmImage'");
    view = finder.findRequiredView(source, R.id.id_card_fm_image, "field 'idCardFmImage'");
    target.idCardFmImage = finder.castView(view, R.id.id_card_fm_image, "field 'idCardFmImage'");
    view = finder.findRequiredView(source, R.id.sfzxx_lin, "field 'sfzxxLin'");
    target.sfzxxLin = finder.castView(view, R.id.sfzxx_lin, "field 'sfzxxLin'");
    view = finder.findRequiredView(source, R.id.jszxx_up_down, "field 'jszxxUpDown'");
    target.jszxxUpDown = finder.castView(view, R.id.jszxx_up_down, "field 'jszxxUpDown'");
    view = finder.findRequiredView(source, R.id.jszxx_title_lin, "field 'jszxxTitleLin'");
    target.jszxxTitleLin = finder.castView(view, R.id.jszxx_title_lin, "field 'jszxxTitleLin'");
    view = finder.findRequiredView(source, R.id.jsz_code, "field 'jszCode'");
    target.jszCode = finder.castView(view, R.id.jsz_code, "field 'jszCode'");
    view = finder.findRequiredView(source, R.id.jsz_date, "field 'jszDate'");
    target.jszDate = finder.castView(view, R.id.jsz_date, "field 'jszDate'");
    view = finder.findRequiredView(source, R.id.jsz_image, "field 'jszImage'");
    target.jszImage = finder.castView(view, R.id.jsz_image, "field 'jszImage'");
    view = finder.findRequiredView(source, R.id.jszxx_lin, "field 'jszxxLin'");
    target.jszxxLin = finder.castView(view, R.id.jszxx_lin, "field 'jszxxLin'");
    view = finder.findRequiredView(source, R.id.wyczxx_up_down, "field 'wyczxxUpDown'");
    target.wyczxxUpDown = finder.castView(view, R.id.wyczxx_up_down, "field 'wyczxxUpDown'");
    view = finder.findRequiredView(source, R.id.wyczxx_title_lin, "field 'wyczxxTitleLin'");
    target.wyczxxTitleLin = finder.castView(view, R.id.wyczxx_title_lin, "field 'wyczxxTitleLin'");
    view = finder.findRequiredView(source, R.id.wycz_code, "field 'wyczCode'");
    target.wyczCode = finder.castView(view, R.id.wycz_code, "field 'wyczCode'");
    view = finder.findRequiredView(source, R.id.wycz_image, "field 'wyczImage'");
    target.wyczImage = finder.castView(view, R.id.wycz_image, "field 'wyczImage'");
    view = finder.findRequiredView(source, R.id.wyczxx_lin, "field 'wyczxxLin'");
    target.wyczxxLin = finder.castView(view, R.id.wyczxx_lin, "field 'wyczxxLin'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can return an unbinder subclass whose clearViews also
   * clears its extra fields.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  /**
   * Holds the target only between bind and unbind; the null check in unbind depends on this field.
   */
  protected static class ActivityUnbinder<T extends NetCarDriverInfoActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so subclasses can extend clearViews but cannot skip the already-cleared check or the
     * release of the target.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      // Dropping the reference means the unbinder no longer keeps the activity reachable, and it
      // makes any later unbind call throw.
      target = null;
    }

    /**
     * Must name the same fields that bind assigns. It only drops the activity's references; the
     * views themselves are not changed.
     */
    protected void clearViews(T target) {
      target.sfzxxUpDown = null;
      target.sfzxxTitleLin = null;
      target.driverName = null;
      target.driverIdentityCard = null;
      target.driverAddress = null;
      target.idCardZmImage = null;
      target.idCardFmImage = null;
      target.sfzxxLin = null;
      target.jszxxUpDown = null;
      target.jszxxTitleLin = null;
      target.jszCode = null;
      target.jszDate = null;
      target.jszImage = null;
      target.jszxxLin = null;
      target.wyczxxUpDown = null;
      target.wyczxxTitleLin = null;
      target.wyczCode = null;
      target.wyczImage = null;
      target.wyczxxLin = null;
    }
  }
}
