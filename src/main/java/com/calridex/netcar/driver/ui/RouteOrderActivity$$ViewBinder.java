/*
 * Binds the nine view fields of a RouteOrderActivity to the views with matching resource ids in
 * `source`, and returns an object that nulls those fields again. `bind` looks up each id with the
 * required-view lookup, then casts the view to the field's type. The field name is passed along as
 * the description for lookup or cast errors. The returned unbinder keeps the target until `unbind`
 * is called; a second call throws.
 */
package com.calridex.netcar.driver.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cjj.MaterialRefreshLayout;
import com.calridex.netcar.driver.R;

import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * The bound type `T extends RouteOrderActivity` lets the same binder serve subclasses of the
 * activity; `createUnbinder` is the hook a subclass binder can override.
 */
public class RouteOrderActivity$$ViewBinder<T extends RouteOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup and holds the target, so it refers to the same
    // instance whose fields are filled below.
    ActivityUnbinder<T> activityUnbinder = createUnbinder(target);
    target.rbToolbar1 = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_toolbar_1, "field 'rbToolbar1'"), R.id.rb_toolbar_1, "field 'rbToolbar1'");
    target.rbToolbar2 = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_toolbar_2, "field 'rbToolbar2'"), R.id.rb_toolbar_2, "field 'rbToolbar2'");
    target.recyclerview = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'"), R.id.recyclerview, "field 'recyclerview'");
    target.refreshInfo = (MaterialRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_info, "field 'refreshInfo'"), R.id.refresh_info, "field 'refreshInfo'");
    target.toolbarSegmentedGroup = (SegmentedGroup) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_segmentedGroup, "field 'toolbarSegmentedGroup'"), R.id.toolbar_segmentedGroup, "field 'toolbarSegmentedGroup'");
    target.toolbarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'"), R.id.toolbar_title, "field 'toolbarTitle'");
    target.errorImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.error_image, "field 'errorImage'"), R.id.error_image, "field 'errorImage'");
    target.errorText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.error_text, "field 'errorText'"), R.id.error_text, "field 'errorText'");
    target.linHint = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lin_hint, "field 'linHint'"), R.id.lin_hint, "field 'linHint'");
    return activityUnbinder;
  }

  /**
   * Holds the only reference to the bound activity; `unbind` both clears the views and drops that
   * reference.
   */
  protected static class ActivityUnbinder<T extends RouteOrderActivity> implements Unbinder {
    private T target;
    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means `unbind` already ran, so a repeat call fails loudly instead of
      // clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      // Nulling the target lets the activity be collected and arms the check above for any later
      // call.
      target = null;
    }

    /**
     * Must clear exactly the fields that `bind` assigns; a view added to `bind` but not here would
     * stay referenced after unbinding.
     */
    protected void clearViews(T target) {
      target.rbToolbar1 = null;
      target.rbToolbar2 = null;
      target.recyclerview = null;
      target.refreshInfo = null;
      target.toolbarSegmentedGroup = null;
      target.toolbarTitle = null;
      target.errorImage = null;
      target.errorText = null;
      target.linHint = null;
    }
  }

  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }
}
