/*
 * Finds the six required views of the driver-info screen in the Finder source, casts each one and
 * stores it in the matching field of the target activity. It then returns an unbinder that nulls
 * those same fields. bind must run before any of the fields are read. unbind works only once,
 * because it clears its own target.
 */
package com.calridex.netcar.driver.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calridex.netcar.driver.R;

public class TaxiDriverInfoActivity$$ViewBinder<T extends TaxiDriverInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder comes from an overridable factory before any lookup. findRequiredView is given
    // the quoted field description, which it reports when the id is absent from the source.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    target.driverName = finder.castView((View)finder.findRequiredView(source, R.id.driver_name, "field 'driverName'"), R.id.driver_name, "field 'driverName'");
    target.driverIdentityCard = finder.castView((View)finder.findRequiredView(source, R.id.driver_identity_card, "field 'driverIdentityCard'"), R.id.driver_identity_card, "field 'driverIdentityCard'");
    target.idCardZmImage = finder.castView((View)finder.findRequiredView(source, R.id.id_card_zm_image, "field 'idCardZmImage'"), R.id.id_card_zm_image, "field 'idCardZmImage'");
    target.idCardFmImage = finder.castView((View)finder.findRequiredView(source, R.id.id_card_fm_image, "field 'idCardFmImage'"), R.id.id_card_fm_image, "field 'idCardFmImage'");
    target.serviceCertificationCode = finder.castView((View)finder.findRequiredView(source, R.id.service_certification_code, "field 'serviceCertificationCode'"), R.id.service_certification_code, "field 'serviceCertificationCode'");
    target.cyzgzImage = finder.castView((View)finder.findRequiredView(source, R.id.cyzgz_image, "field 'cyzgzImage'"), R.id.cyzgz_image, "field 'cyzgzImage'");
    return unbinder;
  }

  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends TaxiDriverInfoActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means clearFields has already run, so a second unbind throws instead of
      // passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Must list exactly the fields that bind assigns; a field left out here keeps its view
     * reference after unbind.
     */
    protected void clearFields(T target) {
      target.driverName = null;
      target.driverIdentityCard = null;
      target.idCardZmImage = null;
      target.idCardFmImage = null;
      target.serviceCertificationCode = null;
      target.cyzgzImage = null;
    }
  }
}
