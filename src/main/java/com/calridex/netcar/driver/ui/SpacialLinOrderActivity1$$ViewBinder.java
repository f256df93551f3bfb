/*
 * Finds each of the twelve view fields of SpacialLinOrderActivity1 by resource id, casts it to the
 * field's type and stores it on the activity, then returns an unbinder that nulls the same twelve
 * fields. bind creates the unbinder first and then fills the fields one after another from the
 * given source through the finder. unbind is meant to run once per bind: the unbinder drops its
 * target after clearing, and a second call is refused. A field added to the activity needs a
 * matching lookup in bind and a matching reset in clearFields.
 */
package com.calridex.netcar.driver.ui;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.customview.MySwipeRefreshLayout;
import com.yyydjk.library.DropDownMenu;

import info.hoang8f.android.segmented.SegmentedGroup;

public class SpacialLinOrderActivity1$$ViewBinder<T extends SpacialLinOrderActivity1> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each lookup below demands that the view exist. findRequiredView reports the description
    // string (for example "field 'toolbar'") when the id is absent from source, and castView
    // reports the same string when the view is not of the field's type, so a layout mismatch fails
    // here rather than later.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    target.toolbarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'"), R.id.toolbar_title, "field 'toolbarTitle'");
    target.rbToolbar1 = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_toolbar_1, "field 'rbToolbar1'"), R.id.rb_toolbar_1, "field 'rbToolbar1'");
    target.rbToolbar2 = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_toolbar_2, "field 'rbToolbar2'"), R.id.rb_toolbar_2, "field 'rbToolbar2'");
    target.toolbarSegmentedGroup = (SegmentedGroup) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_segmentedGroup, "field 'toolbarSegmentedGroup'"), R.id.toolbar_segmentedGroup, "field 'toolbarSegmentedGroup'");
    target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.toolbarLay = (AppBarLayout) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_lay, "field 'toolbarLay'"), R.id.toolbar_lay, "field 'toolbarLay'");
    target.dropDownMenu = (DropDownMenu) finder.castView((View) finder.findRequiredView(source, R.id.dropDownMenu, "field 'dropDownMenu'"), R.id.dropDownMenu, "field 'dropDownMenu'");
    target.recyclerview = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'"), R.id.recyclerview, "field 'recyclerview'");
    target.errorImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.error_image, "field 'errorImage'"), R.id.error_image, "field 'errorImage'");
    target.errorText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.error_text, "field 'errorText'"), R.id.error_text, "field 'errorText'");
    target.linHint = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lin_hint, "field 'linHint'"), R.id.lin_hint, "field 'linHint'");
    target.swipeRefreshView = (MySwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipeRefreshView, "field 'swipeRefreshView'"), R.id.swipeRefreshView, "field 'swipeRefreshView'");
    return unbinder;
  }

  /**
   * Overridable hook: bind returns whatever this creates, so a subclass can return its own
   * ActivityUnbinder whose clearFields also resets extra fields.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends SpacialLinOrderActivity1> implements Unbinder {
    /**
     * Set to null by unbind, and that null is what marks the bindings as already released.
     */
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of silently clearing again, because the target was dropped
      // on the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Must reset exactly the fields bind assigns. A field set in bind but left out here keeps its
     * view reference after unbind.
     */
    protected void clearFields(T target) {
      target.toolbarTitle = null;
      target.rbToolbar1 = null;
      target.rbToolbar2 = null;
      target.toolbarSegmentedGroup = null;
      target.toolbar = null;
      target.toolbarLay = null;
      target.dropDownMenu = null;
      target.recyclerview = null;
      target.errorImage = null;
      target.errorText = null;
      target.linHint = null;
      target.swipeRefreshView = null;
    }
  }
}
