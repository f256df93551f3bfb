/*
 * Binds NetCarInfoRegisterActivity's views to its fields, and later clears them. It follows the
 * same pattern as the read-only screen's binder, but adds the province Button, the Lin rows
 * wrapping brand, colour and the three date views, and btnNext. bind finds each id in source,
 * casts the view to the field's declared type and stores it on target, then returns an
 * ActivityUnbinder holding target. unbind nulls the same fields once, so bind and clearFields must
 * always list the same fields.
 */
package com.calridex.netcar.driver.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calridex.netcar.driver.R;

/**
 * The bound on T lets this code assign the activity's non-private fields directly; it relies on
 * sharing the activity's package.
 */
public class NetCarInfoRegisterActivity$$ViewBinder<T extends NetCarInfoRegisterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before the lookups, so a missing view aborts bind before the unbinder is ever handed
    // out.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    // A missing id or a view of the wrong type throws, and the quoted description names the field
    // in the message. The cast type comes from the field's declaration, which is why carBrand is a
    // TextView here while the read-only screen's carBrand is an XEditText.
    target.xszxxTitleLin = finder.castView((View)finder.findRequiredView(source, R.id.xszxx_title_lin, "field 'xszxxTitleLin'"), R.id.xszxx_title_lin, "field 'xszxxTitleLin'");
    target.xszxxUpDown = finder.castView((View)finder.findRequiredView(source, R.id.xszxx_up_down, "field 'xszxxUpDown'"), R.id.xszxx_up_down, "field 'xszxxUpDown'");
    target.xszxxLin = finder.castView((View)finder.findRequiredView(source, R.id.xszxx_lin, "field 'xszxxLin'"), R.id.xszxx_lin, "field 'xszxxLin'");
    target.carOwnerName = finder.castView((View)finder.findRequiredView(source, R.id.car_owner_name, "field 'carOwnerName'"), R.id.car_owner_name, "field 'carOwnerName'");
    // The plate is split across this Button and carLicenseNumber; the activity joins and splits
    // the two when saving and loading.
    target.carLicenseProvince = finder.castView((View)finder.findRequiredView(source, R.id.car_license_province, "field 'carLicenseProvince'"), R.id.car_license_province, "field 'carLicenseProvince'");
    target.carLicenseNumber = finder.castView((View)finder.findRequiredView(source, R.id.car_license_number, "field 'carLicenseNumber'"), R.id.car_license_number, "field 'carLicenseNumber'");
    target.carBrand = finder.castView((View)finder.findRequiredView(source, R.id.car_brand, "field 'carBrand'"), R.id.car_brand, "field 'carBrand'");
    // carBrandLin, carColorLin, carPlateDateLin and the two DateLin rows below are the click
    // targets the activity registers; the TextViews beside them receive the chosen values.
    target.carBrandLin = finder.castView((View)finder.findRequiredView(source, R.id.car_brand_lin, "field 'carBrandLin'"), R.id.car_brand_lin, "field 'carBrandLin'");
    target.carType = finder.castView((View)finder.findRequiredView(source, R.id.car_type, "field 'carType'"), R.id.car_type, "field 'carType'");
    target.carColor = finder.castView((View)finder.findRequiredView(source, R.id.car_color, "field 'carColor'"), R.id.car_color, "field 'carColor'");
    target.carColorLin = finder.castView((View)finder.findRequiredView(source, R.id.car_color_lin, "field 'carColorLin'"), R.id.car_color_lin, "field 'carColorLin'");
    target.carPlateDate = finder.castView((View)finder.findRequiredView(source, R.id.car_plate_date, "field 'carPlateDate'"), R.id.car_plate_date, "field 'carPlateDate'");
    target.carPlateDateLin = finder.castView((View)finder.findRequiredView(source, R.id.car_plate_date_lin, "field 'carPlateDateLin'"), R.id.car_plate_date_lin, "field 'carPlateDateLin'");
    target.carVinCode = finder.castView((View)finder.findRequiredView(source, R.id.car_vin_code, "field 'carVinCode'"), R.id.car_vin_code, "field 'carVinCode'");
    target.carEngineNum = finder.castView((View)finder.findRequiredView(source, R.id.car_engine_num, "field 'carEngineNum'"), R.id.car_engine_num, "field 'carEngineNum'");
    target.drivingLicenseNumber = finder.castView((View)finder.findRequiredView(source, R.id.driving_license_number, "field 'drivingLicenseNumber'"), R.id.driving_license_number, "field 'drivingLicenseNumber'");
    target.xszImage = finder.castView((View)finder.findRequiredView(source, R.id.xsz_image, "field 'xszImage'"), R.id.xsz_image, "field 'xszImage'");
    target.cldjzTitleLin = finder.castView((View)finder.findRequiredView(source, R.id.cldjz_title_lin, "field 'cldjzTitleLin'"), R.id.cldjz_title_lin, "field 'cldjzTitleLin'");
    target.cldjzUpDown = finder.castView((View)finder.findRequiredView(source, R.id.cldjz_up_down, "field 'cldjzUpDown'"), R.id.cldjz_up_down, "field 'cldjzUpDown'");
    target.cldjzLin = finder.castView((View)finder.findRequiredView(source, R.id.cldjz_lin, "field 'cldjzLin'"), R.id.cldjz_lin, "field 'cldjzLin'");
    target.cldjzImage = finder.castView((View)finder.findRequiredView(source, R.id.cldjz_image, "field 'cldjzImage'"), R.id.cldjz_image, "field 'cldjzImage'");
    target.wycyyzTitleLin = finder.castView((View)finder.findRequiredView(source, R.id.wycyyz_title_lin, "field 'wycyyzTitleLin'"), R.id.wycyyz_title_lin, "field 'wycyyzTitleLin'");
    target.wycyyzUpDown = finder.castView((View)finder.findRequiredView(source, R.id.wycyyz_up_down, "field 'wycyyzUpDown'"), R.id.wycyyz_up_down, "field 'wycyyzUpDown'");
    target.wycyyzLin = finder.castView((View)finder.findRequiredView(source, R.id.wycyyz_lin, "field 'wycyyzLin'"), R.id.wycyyz_lin, "field 'wycyyzLin'");
    target.wycyyzCode = finder.castView((View)finder.findRequiredView(source, R.id.wycyyz_code, "field 'wycyyzCode'"), R.id.wycyyz_code, "field 'wycyyzCode'");
    target.wycyyzDate = finder.castView((View)finder.findRequiredView(source, R.id.wycyyz_date, "field 'wycyyzDate'"), R.id.wycyyz_date, "field 'wycyyzDate'");
    target.wycyyzDateLin = finder.castView((View)finder.findRequiredView(source, R.id.wycyyz_date_lin, "field 'wycyyzDateLin'"), R.id.wycyyz_date_lin, "field 'wycyyzDateLin'");
    // The four image views are both previews and click targets that start the picture selector in
    // the activity.
    target.wycyyzImage = finder.castView((View)finder.findRequiredView(source, R.id.wycyyz_image, "field 'wycyyzImage'"), R.id.wycyyz_image, "field 'wycyyzImage'");
    target.bxdTitleLin = finder.castView((View)finder.findRequiredView(source, R.id.bxd_title_lin, "field 'bxdTitleLin'"), R.id.bxd_title_lin, "field 'bxdTitleLin'");
    target.bxdUpDown = finder.castView((View)finder.findRequiredView(source, R.id.bxd_up_down, "field 'bxdUpDown'"), R.id.bxd_up_down, "field 'bxdUpDown'");
    target.bxdLin = finder.castView((View)finder.findRequiredView(source, R.id.bxd_lin, "field 'bxdLin'"), R.id.bxd_lin, "field 'bxdLin'");
    target.bxdCode = finder.castView((View)finder.findRequiredView(source, R.id.bxd_code, "field 'bxdCode'"), R.id.bxd_code, "field 'bxdCode'");
    target.bxdDate = finder.castView((View)finder.findRequiredView(source, R.id.bxd_date, "field 'bxdDate'"), R.id.bxd_date, "field 'bxdDate'");
    target.bxdDateLin = finder.castView((View)finder.findRequiredView(source, R.id.bxd_date_lin, "field 'bxdDateLin'"), R.id.bxd_date_lin, "field 'bxdDateLin'");
    target.bxdImage = finder.castView((View)finder.findRequiredView(source, R.id.bxd_image, "field 'bxdImage'"), R.id.bxd_image, "field 'bxdImage'");
    // btnNext is the last view bound and the only one that triggers submission.
    target.btnNext = finder.castView((View)finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'"), R.id.btn_next, "field 'btnNext'");
    return unbinder;
  }

  /**
   * Subclass binders can override this to return an unbinder that also clears their own extra
   * fields.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends NetCarInfoRegisterActivity> implements Unbinder {
    /**
     * Cleared to null by unbind, which makes a second call detectable.
     */
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated unbind throws IllegalStateException instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Releasing target after clearing stops the unbinder from keeping the activity reachable.
      target = null;
    }

    /**
     * Every field assigned in bind must be nulled here, including the Lin rows and btnNext; an
     * omission keeps that view referenced after unbind.
     */
    protected void clearFields(T target) {
      target.xszxxTitleLin = null;
      target.xszxxUpDown = null;
      target.xszxxLin = null;
      target.carOwnerName = null;
      target.carLicenseProvince = null;
      target.carLicenseNumber = null;
      target.carBrand = null;
      target.carBrandLin = null;
      target.carType = null;
      target.carColor = null;
      target.carColorLin = null;
      target.carPlateDate = null;
      target.carPlateDateLin = null;
      target.carVinCode = null;
      target.carEngineNum = null;
      target.drivingLicenseNumber = null;
      target.xszImage = null;
      target.cldjzTitleLin = null;
      target.cldjzUpDown = null;
      target.cldjzLin = null;
      target.cldjzImage = null;
      target.wycyyzTitleLin = null;
      target.wycyyzUpDown = null;
      target.wycyyzLin = null;
      target.wycyyzCode = null;
      target.wycyyzDate = null;
      target.wycyyzDateLin = null;
      target.wycyyzImage = null;
      target.bxdTitleLin = null;
      target.bxdUpDown = null;
      target.bxdLin = null;
      target.bxdCode = null;
      target.bxdDate = null;
      target.bxdDateLin = null;
      target.bxdImage = null;
      target.btnNext = null;
    }
  }
}
