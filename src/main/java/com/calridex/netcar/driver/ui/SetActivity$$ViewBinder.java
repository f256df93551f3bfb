/*
 * Copies the views of SetActivity's layout into its eleven annotated fields and returns an
 * unbinder that sets them back to null. bind looks up each view by id in source, casts it to the
 * field's type and assigns it. The unbinder holds the target only until unbind runs, so binding
 * must come first and unbind may run only once.
 */
package com.calridex.netcar.driver.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calridex.netcar.driver.R;

public class SetActivity$$ViewBinder<T extends SetActivity> implements ViewBinder<T> {
  /**
   * findRequiredView throws an exception naming the field when an id is absent from source. A
   * layout that lacks any of these eleven ids therefore stops binding at that field, and every
   * later field stays unset.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder comes from the protected createUnbinder hook, which a subclass can override to
    // return its own SetActivityUnbinder subtype.
    SetActivityUnbinder<T> unbinder = createUnbinder(target);
    target.receiveOrderSet = finder.castView(finder.<View>findRequiredView(source, R.id.receive_order_set, "field 'receiveOrderSet'"), R.id.receive_order_set, "field 'receiveOrderSet'");
    target.personalInfoRe = finder.castView(finder.<View>findRequiredView(source, R.id.personal_info_re, "field 'personalInfoRe'"), R.id.personal_info_re, "field 'personalInfoRe'");
    target.carInfoRe = finder.castView(finder.<View>findRequiredView(source, R.id.car_info_re, "field 'carInfoRe'"), R.id.car_info_re, "field 'carInfoRe'");
    target.tvBanben = finder.castView(finder.<View>findRequiredView(source, R.id.tv_banben, "field 'tvBanben'"), R.id.tv_banben, "field 'tvBanben'");
    target.tvVersion = finder.castView(finder.<View>findRequiredView(source, R.id.tv_version, "field 'tvVersion'"), R.id.tv_version, "field 'tvVersion'");
    target.image = finder.castView(finder.<View>findRequiredView(source, R.id.image, "field 'image'"), R.id.image, "field 'image'");
    target.rlMessageDetai2 = finder.castView(finder.<View>findRequiredView(source, R.id.rl_message_detai2, "field 'rlMessageDetai2'"), R.id.rl_message_detai2, "field 'rlMessageDetai2'");
    target.agreement = finder.castView(finder.<View>findRequiredView(source, R.id.agreement, "field 'agreement'"), R.id.agreement, "field 'agreement'");
    target.about = finder.castView(finder.<View>findRequiredView(source, R.id.about, "field 'about'"), R.id.about, "field 'about'");
    target.btnExit = finder.castView(finder.<View>findRequiredView(source, R.id.btn_exit, "field 'btnExit'"), R.id.btn_exit, "field 'btnExit'");
    target.btnExitOff = finder.castView(finder.<View>findRequiredView(source, R.id.btn_exit_off, "field 'btnExitOff'"), R.id.btn_exit_off, "field 'btnExitOff'");
    return unbinder;
  }

  protected SetActivityUnbinder<T> createUnbinder(T target) {
    return new SetActivityUnbinder<>(target);
  }

  protected static class SetActivityUnbinder<T extends SetActivity> implements Unbinder {
    private T target;

    protected SetActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so unbinding twice is reported
      // instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Nulls exactly the fields that bind assigned. A field added to bind must also be cleared
     * here, or it keeps its view after unbind.
     */
    protected void clearViews(T target) {
      target.receiveOrderSet = null;
      target.personalInfoRe = null;
      target.carInfoRe = null;
      target.tvBanben = null;
      target.tvVersion = null;
      target.image = null;
      target.rlMessageDetai2 = null;
      target.agreement = null;
      target.about = null;
      target.btnExit = null;
      target.btnExitOff = null;
    }
  }
}
