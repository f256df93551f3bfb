/*
 * Binds the brand-select screen's RecyclerView and IndexLayout fields by id and returns an
 * unbinder that nulls both fields. The two lookups must stay in step with the two @BindView fields
 * on the activity.
 */
package com.calridex.netcar.driver.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calridex.netcar.driver.R;

import qdx.indexbarlayout.IndexLayout;

public class CarBrandSelectActivity$$ViewBinder<T extends CarBrandSelectActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    CarBrandSelectUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing or wrongly typed view stops binding here, and the quoted field name appears in the
    // Finder's report.
    view = finder.findRequiredView(source, R.id.recView, "field 'recView'");
    target.recView = finder.castView(view, R.id.recView, "field 'recView'");
    view = finder.findRequiredView(source, R.id.index_layout, "field 'indexLayout'");
    target.indexLayout = finder.castView(view, R.id.index_layout, "field 'indexLayout'");
    return unbinder;
  }

  protected CarBrandSelectUnbinder<T> createUnbinder(T target) {
    return new CarBrandSelectUnbinder<>(target);
  }

  protected static class CarBrandSelectUnbinder<T extends CarBrandSelectActivity> implements Unbinder {
    private T target;

    protected CarBrandSelectUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The unbinder is single-use: target is set to null after clearing, so a repeat call hits
      // this check.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    protected void clearBindings(T target) {
      target.recView = null;
      target.indexLayout = null;
    }
  }
}
