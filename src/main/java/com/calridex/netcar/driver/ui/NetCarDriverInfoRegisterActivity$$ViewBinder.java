/*
 * Looks up each view of the register screen by its layout id and stores it in the matching
 * package-private field of the activity, then returns an unbinder that later sets those fields
 * back to null. Each lookup goes through findRequiredView, which throws when the id is absent, and
 * then castView, which converts the view to the field's declared type. The quoted field name in
 * each call is only used as the label in that error. createUnbinder supplies the unbinder, and its
 * unbind may run only once because it drops the target after clearing the views.
 */
package com.calridex.netcar.driver.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calridex.netcar.driver.R;
import com.xw.repo.XEditText;

/**
 * The activity type is taken as a bound generic, so a subclass of the activity can reuse this
 * binder unchanged.
 */
public class NetCarDriverInfoRegisterActivity$$ViewBinder<T extends NetCarDriverInfoRegisterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup but is only returned once all twenty-one fields are
    // set, so a failed lookup leaves some fields assigned and no unbinder for the caller.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    // This local holds each view only between its lookup and its cast.
    View view;
    // Every pair must use the same id in both calls; the order only follows the field declarations
    // and has no other effect.
    view = finder.findRequiredView(source, R.id.sfzxx_up_down, "field 'sfzxxUpDown'");
    target.sfzxxUpDown = finder.castView(view, R.id.sfzxx_up_down, "field 'sfzxxUpDown'");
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
    view = finder.findRequiredView(source, R.id.jsz_code, "field 'jszCode'");
    target.jszCode = finder.castView(view, R.id.jsz_code, "field 'jszCode'");
    view = finder.findRequiredView(source, R.id.jsz_date, "field 'jszDate'");
    target.jszDate = finder.castView(view, R.id.jsz_date, "field 'jszDate'");
    view = finder.findRequiredView(source, R.id.jsz_date_lin, "field 'jszDateLin'");
    target.jszDateLin = finder.castView(view, R.id.jsz_date_lin, "field 'jszDateLin'");
    view = finder.findRequiredView(source, R.id.jsz_image, "field 'jszImage'");
    target.jszImage = finder.castView(view, R.id.jsz_image, "field 'jszImage'");
    view = finder.findRequiredView(source, R.id.jszxx_lin, "field 'jszxxLin'");
    target.jszxxLin = finder.castView(view, R.id.jszxx_lin, "field 'jszxxLin'");
    view = finder.findRequiredView(source, R.id.wyczxx_up_down, "field 'wyczxxUpDown'");
    target.wyczxxUpDown = finder.castView(view, R.id.wyczxx_up_down, "field 'wyczxxUpDown'");
    view = finder.findRequiredView(source, R.id.wycz_code, "field 'wyczCode'");
    target.wyczCode = finder.castView(view, R.id.wycz_code, "field 'wyczCode'");
    view = finder.findRequiredView(source, R.id.wycz_image, "field 'wyczImage'");
    target.wyczImage = finder.castView(view, R.id.wycz_image, "field 'wyczImage'");
    view = finder.findRequiredView(source, R.id.wyczxx_lin, "field 'wyczxxLin'");
    target.wyczxxLin = finder.castView(view, R.id.wyczxx_lin, "field 'wyczxxLin'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    // btnNext is the only field cast to Button; the others become ImageView, XEditText, TextView
    // or LinearLayout.
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.sfzxx_title_lin, "field 'sfzxxTitleLin'");
    target.sfzxxTitleLin = finder.castView(view, R.id.sfzxx_title_lin, "field 'sfzxxTitleLin'");
    view = finder.findRequiredView(source, R.id.jszxx_title_lin, "field 'jszxxTitleLin'");
    target.jszxxTitleLin = finder.castView(view, R.id.jszxx_title_lin, "field 'jszxxTitleLin'");
    view = finder.findRequiredView(source, R.id.wyczxx_title_lin, "field 'wyczxxTitleLin'");
    target.wyczxxTitleLin = finder.castView(view, R.id.wyczxx_title_lin, "field 'wyczxxTitleLin'");
    return unbinder;
  }

  /**
   * This is the only place the unbinder is built, so a subclass can override it to return an
   * ActivityUnbinder subclass with extra clearing.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<>(target);
  }

  /**
   * Unbinder whose view clearing subclasses can override.
   */
  protected static class ActivityUnbinder<T extends NetCarDriverInfoRegisterActivity> implements Unbinder {
    /**
     * The target is non-null from construction until the first unbind, and that null state is what
     * marks the bindings as already cleared.
     */
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws instead of clearing an activity that may already be gone.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The views are cleared while the target is still held, and only then is the reference
      // dropped.
      unbindViews(target);
      target = null;
    }

    /**
     * This must list the same fields that bind assigns, or a view left out stays reachable from
     * the activity after unbind.
     */
    protected void unbindViews(T target) {
      target.sfzxxUpDown = null;
      target.driverName = null;
      target.driverIdentityCard = null;
      target.driverAddress = null;
      target.idCardZmImage = null;
      target.idCardFmImage = null;
      target.sfzxxLin = null;
      target.jszxxUpDown = null;
      target.jszCode = null;
      target.jszDate = null;
      target.jszDateLin = null;
      target.jszImage = null;
      target.jszxxLin = null;
      target.wyczxxUpDown = null;
      target.wyczCode = null;
      target.wyczImage = null;
      target.wyczxxLin = null;
      target.btnNext = null;
      target.sfzxxTitleLin = null;
      target.jszxxTitleLin = null;
      target.wyczxxTitleLin = null;
    }
  }
}
