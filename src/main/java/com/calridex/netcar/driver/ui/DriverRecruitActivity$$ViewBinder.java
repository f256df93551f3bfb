/*
 * Binds the recruit screen's two option rows, netCarLin and taxiLin, from the layout and hands
 * back an unbinder that nulls them.
 */
package com.calridex.netcar.driver.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calridex.netcar.driver.R;

public class DriverRecruitActivity$$ViewBinder<T extends DriverRecruitActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    DriverRecruitUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Views are resolved in this order, not in the activity's field order. If either row is
    // missing from the layout, binding stops and the report names that field.
    view = finder.findRequiredView(source, R.id.net_car_lin, "field 'netCarLin'");
    target.netCarLin = finder.castView(view, R.id.net_car_lin, "field 'netCarLin'");
    view = finder.findRequiredView(source, R.id.taxi_lin, "field 'taxiLin'");
    target.taxiLin = finder.castView(view, R.id.taxi_lin, "field 'taxiLin'");
    return unbinder;
  }

  protected DriverRecruitUnbinder<T> createUnbinder(T target) {
    return new DriverRecruitUnbinder<>(target);
  }

  protected static class DriverRecruitUnbinder<T extends DriverRecruitActivity> implements Unbinder {
    private T target;

    protected DriverRecruitUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against clearing twice, because target becomes null once clearBindings has run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    protected void clearBindings(T target) {
      target.netCarLin = null;
      target.taxiLin = null;
    }
  }
}
