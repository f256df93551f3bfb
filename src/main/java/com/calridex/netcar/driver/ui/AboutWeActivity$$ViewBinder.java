/*
 * Connects AboutWeActivity's version and tel fields to their layout views and clears them again
 * later. bind looks up each view by id and stores it in the target. It returns an unbinder that
 * holds the target until unbind nulls those same fields, and an unbinder can be used only once.
 */
package com.calridex.netcar.driver.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calridex.netcar.driver.R;

public class AboutWeActivity$$ViewBinder<T extends AboutWeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    AboutWeUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field description if the id is absent from source, so
    // the layout must contain both views.
    view = finder.findRequiredView(source, R.id.version, "field 'version'");
    target.version = finder.castView(view, R.id.version, "field 'version'");
    view = finder.findRequiredView(source, R.id.tel, "field 'tel'");
    target.tel = finder.castView(view, R.id.tel, "field 'tel'");
    return unbinder;
  }

  protected AboutWeUnbinder<T> createUnbinder(T target) {
    return new AboutWeUnbinder<T>(target);
  }

  protected static class AboutWeUnbinder<T extends AboutWeActivity> implements Unbinder {
    private T target;

    protected AboutWeUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {
      target.version = null;
      target.tel = null;
    }
  }
}
