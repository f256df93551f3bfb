/*
 * Binds PersonalInfoActivity's two RelativeLayout fields to the views with ids driver_info_re and
 * car_info_re, and returns an Unbinder that later sets both fields to null. bind creates the
 * Unbinder first and then fills the fields; unbind may run only once.
 */
package com.calridex.netcar.driver.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calridex.netcar.driver.R;

public class PersonalInfoActivity$$ViewBinder<T extends PersonalInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    PersonalInfoUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws if the id is absent from source, and castView throws if the view is
    // not a RelativeLayout; the quoted field name goes into that error message.
    target.driverInfoRe = finder.castView(finder.findRequiredView(source, R.id.driver_info_re, "field 'driverInfoRe'"), R.id.driver_info_re, "field 'driverInfoRe'");
    target.carInfoRe = finder.castView(finder.findRequiredView(source, R.id.car_info_re, "field 'carInfoRe'"), R.id.car_info_re, "field 'carInfoRe'");
    return unbinder;
  }

  protected PersonalInfoUnbinder<T> createUnbinder(T target) {
    return new PersonalInfoUnbinder<T>(target);
  }

  protected static class PersonalInfoUnbinder<T extends PersonalInfoActivity> implements Unbinder {
    private T target;

    protected PersonalInfoUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.driverInfoRe = null;
      target.carInfoRe = null;
    }
  }
}
