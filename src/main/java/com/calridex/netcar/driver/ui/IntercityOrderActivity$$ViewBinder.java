/*
 * Binds the intercity order screen's list, refresh layout, error image, error text and hint
 * container by resource id into the activity's fields, and returns an unbinder that clears them.
 * Each findRequiredView call fails when its id is missing from the source; the quoted field
 * description is passed along for that failure message. castView then stores the view with the
 * field's declared type. The unbinder keeps the target only until unbind runs.
 */
package com.calridex.netcar.driver.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cjj.MaterialRefreshLayout;
import com.calridex.netcar.driver.R;

public class IntercityOrderActivity$$ViewBinder<T extends IntercityOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    IntercityOrderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.refresh_info, "field 'refreshInfo'");
    target.refreshInfo = finder.castView(view, R.id.refresh_info, "field 'refreshInfo'");
    view = finder.findRequiredView(source, R.id.error_image, "field 'errorImage'");
    target.errorImage = finder.castView(view, R.id.error_image, "field 'errorImage'");
    view = finder.findRequiredView(source, R.id.error_text, "field 'errorText'");
    target.errorText = finder.castView(view, R.id.error_text, "field 'errorText'");
    view = finder.findRequiredView(source, R.id.lin_hint, "field 'linHint'");
    target.linHint = finder.castView(view, R.id.lin_hint, "field 'linHint'");
    return unbinder;
  }

  protected IntercityOrderUnbinder<T> createUnbinder(T target) {
    return new IntercityOrderUnbinder<T>(target);
  }

  protected static class IntercityOrderUnbinder<T extends IntercityOrderActivity> implements Unbinder {
    private T target;

    protected IntercityOrderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because target is set to null right after the views are
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Must mirror the five assignments in bind. A view bound there but not cleared here would stay
     * referenced after unbind.
     */
    protected void clearViews(T target) {
      target.recyclerview = null;
      target.refreshInfo = null;
      target.errorImage = null;
      target.errorText = null;
      target.linHint = null;
    }
  }
}
