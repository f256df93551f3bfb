/*
 * Binds QrCodeActivity's four view fields (qrImage, lin, scrollview, saveBtn) to their layout ids
 * and returns an Unbinder that sets them back to null. The Unbinder keeps the target only until
 * the first unbind, and any later call fails.
 */
package com.calridex.netcar.driver.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calridex.netcar.driver.R;

public class QrCodeActivity$$ViewBinder<T extends QrCodeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    QrCodeUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup throws if the id is missing from source or the view has a different type, so the
    // layout must hold all four ids with matching widget classes.
    target.qrImage = finder.castView(finder.findRequiredView(source, R.id.qr_image, "field 'qrImage'"), R.id.qr_image, "field 'qrImage'");
    target.lin = finder.castView(finder.findRequiredView(source, R.id.lin, "field 'lin'"), R.id.lin, "field 'lin'");
    target.scrollview = finder.castView(finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'"), R.id.scrollview, "field 'scrollview'");
    target.saveBtn = finder.castView(finder.findRequiredView(source, R.id.save_btn, "field 'saveBtn'"), R.id.save_btn, "field 'saveBtn'");
    return unbinder;
  }

  protected QrCodeUnbinder<T> createUnbinder(T target) {
    return new QrCodeUnbinder<T>(target);
  }

  protected static class QrCodeUnbinder<T extends QrCodeActivity> implements Unbinder {
    private T target;

    protected QrCodeUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind has already run, so a second call throws rather than touching
      // the released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.qrImage = null;
      target.lin = null;
      target.scrollview = null;
      target.saveBtn = null;
    }
  }
}
