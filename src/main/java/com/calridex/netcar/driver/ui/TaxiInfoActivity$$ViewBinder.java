/*
 * Connects TaxiInfoActivity's seven view fields to the views with matching ids, and later detaches
 * them. bind fills each field from the source and returns an unbinder that keeps the activity.
 * Calling unbind on that unbinder nulls the same seven fields and drops the activity, so bind has
 * to come first and unbind can run only once.
 */
package com.calridex.netcar.driver.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calridex.netcar.driver.R;
import com.xw.repo.XEditText;

public class TaxiInfoActivity$$ViewBinder<T extends TaxiInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, and createUnbinder is the hook a subclass can
    // override to return an unbinder that clears extra fields.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup fails with an error quoting the given field description if the id is absent.
    // castView fails the same way if the view is not of the field's declared type.
    target.carLicenseNumber = finder.castView(finder.<View>findRequiredView(source, R.id.car_license_number, "field 'carLicenseNumber'"), R.id.car_license_number, "field 'carLicenseNumber'");
    target.carBrand = finder.castView(finder.<View>findRequiredView(source, R.id.car_brand, "field 'carBrand'"), R.id.car_brand, "field 'carBrand'");
    target.carType = finder.castView(finder.<View>findRequiredView(source, R.id.car_type, "field 'carType'"), R.id.car_type, "field 'carType'");
    target.czcyyzCode = finder.castView(finder.<View>findRequiredView(source, R.id.czcyyz_code, "field 'czcyyzCode'"), R.id.czcyyz_code, "field 'czcyyzCode'");
    target.czcyyzImage = finder.castView(finder.<View>findRequiredView(source, R.id.czcyyz_image, "field 'czcyyzImage'"), R.id.czcyyz_image, "field 'czcyyzImage'");
    target.drivingLicenseNumber = finder.castView(finder.<View>findRequiredView(source, R.id.driving_license_number, "field 'drivingLicenseNumber'"), R.id.driving_license_number, "field 'drivingLicenseNumber'");
    target.xszImage = finder.castView(finder.<View>findRequiredView(source, R.id.xsz_image, "field 'xszImage'"), R.id.xsz_image, "field 'xszImage'");
    return unbinder;
  }

  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends TaxiInfoActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.carLicenseNumber = null;
      target.carBrand = null;
      target.carType = null;
      target.czcyyzCode = null;
      target.czcyyzImage = null;
      target.drivingLicenseNumber = null;
      target.xszImage = null;
    }
  }
}
