/*
 * Connects the eleven view fields of TaxiInfoRegisterActivity to the views with matching ids, and
 * later detaches them. These fields are the form's buttons, inputs, rows and images. bind looks up
 * each id in source, casts the view to the field's type and stores it, then returns an unbinder
 * that keeps the activity until unbind nulls all eleven fields. If an id is missing from the
 * layout, or its view has the wrong type, bind fails with a message naming the field.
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

public class TaxiInfoRegisterActivity$$ViewBinder<T extends TaxiInfoRegisterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before the lookups, so a subclass overriding createUnbinder can
    // supply one that clears more fields.
    RegisterActivityUnbinder<T> unbinder = createUnbinder(target);
    target.carLicenseProvince = finder.castView(finder.<View>findRequiredView(source, R.id.car_license_province, "field 'carLicenseProvince'"), R.id.car_license_province, "field 'carLicenseProvince'");
    target.carLicenseNumber = finder.castView(finder.<View>findRequiredView(source, R.id.car_license_number, "field 'carLicenseNumber'"), R.id.car_license_number, "field 'carLicenseNumber'");
    target.carLicenseNumberLin = finder.castView(finder.<View>findRequiredView(source, R.id.car_license_number_lin, "field 'carLicenseNumberLin'"), R.id.car_license_number_lin, "field 'carLicenseNumberLin'");
    target.carBrand = finder.castView(finder.<View>findRequiredView(source, R.id.car_brand, "field 'carBrand'"), R.id.car_brand, "field 'carBrand'");
    target.carBrandLin = finder.castView(finder.<View>findRequiredView(source, R.id.car_brand_lin, "field 'carBrandLin'"), R.id.car_brand_lin, "field 'carBrandLin'");
    target.carType = finder.castView(finder.<View>findRequiredView(source, R.id.car_type, "field 'carType'"), R.id.car_type, "field 'carType'");
    target.czcyyzCode = finder.castView(finder.<View>findRequiredView(source, R.id.czcyyz_code, "field 'czcyyzCode'"), R.id.czcyyz_code, "field 'czcyyzCode'");
    target.czcyyzImage = finder.castView(finder.<View>findRequiredView(source, R.id.czcyyz_image, "field 'czcyyzImage'"), R.id.czcyyz_image, "field 'czcyyzImage'");
    target.drivingLicenseNumber = finder.castView(finder.<View>findRequiredView(source, R.id.driving_license_number, "field 'drivingLicenseNumber'"), R.id.driving_license_number, "field 'drivingLicenseNumber'");
    target.xszImage = finder.castView(finder.<View>findRequiredView(source, R.id.xsz_image, "field 'xszImage'"), R.id.xsz_image, "field 'xszImage'");
    target.btnNext = finder.castView(finder.<View>findRequiredView(source, R.id.btn_next, "field 'btnNext'"), R.id.btn_next, "field 'btnNext'");
    return unbinder;
  }

  protected RegisterActivityUnbinder<T> createUnbinder(T target) {
    return new RegisterActivityUnbinder<T>(target);
  }

  /**
   * Holds a strong reference to the activity from bind until unbind.
   */
  protected static class RegisterActivityUnbinder<T extends TaxiInfoRegisterActivity> implements Unbinder {
    private T target;

    protected RegisterActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind: target is nulled after clearing, so calling again throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * Must list every field that bind sets, so that no bound view stays reachable through the
     * activity after unbinding.
     */
    protected void clearFields(T target) {
      target.carLicenseProvince = null;
      target.carLicenseNumber = null;
      target.carLicenseNumberLin = null;
      target.carBrand = null;
      target.carBrandLin = null;
      target.carType = null;
      target.czcyyzCode = null;
      target.czcyyzImage = null;
      target.drivingLicenseNumber = null;
      target.xszImage = null;
      target.btnNext = null;
    }
  }
}
