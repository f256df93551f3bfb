/*
 * Implements ButterKnife's ViewBinder for MainActivity1. bind looks up every view the activity
 * declares by resource id in the source, casts it to the field's declared type and stores it
 * straight into the activity's package-visible fields. It returns an Unbinder that keeps the
 * activity until unbind, then sets the same fields back to null. The field list in bind and the
 * one in unbindViews must stay in step; a view added to one and not the other is either never set
 * or never released.
 */
package com.calridex.netcar.driver.ui;

import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.customview.MySwipeRefreshLayout;
import com.calridex.netcar.driver.customview.RoundLightBarView1;

/**
 * The type parameter accepts MainActivity1 or any subclass, so the same binder fills the inherited
 * fields of a subclass instance.
 */
public class MainActivity1$$ViewBinder<T extends MainActivity1> implements ViewBinder<T> {
  /**
   * The Finder decides how lookups run against source (for an activity, its window).
   * findRequiredView fails with an exception naming the field when an id is missing from the
   * layout. castView fails the same way when the view found is not of the field's type. Either
   * failure stops bind before it returns.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first but only reaches the caller if every lookup below succeeds; a
    // failed lookup leaves the fields set so far in place with no unbinder to clear them.
    MainActivity1$$ViewBinder.MainActivityUnbinder<T> unbinder = createUnbinder(target);
    // The quoted description appears only in the exception message, e.g. "field 'myIcon'", so it
    // must name the field it belongs to.
    target.myIcon = finder.castView(finder.findRequiredView(source, R.id.my_icon, "field 'myIcon'"), R.id.my_icon, "field 'myIcon'");
    target.toolbarTitle = finder.castView(finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'"), R.id.toolbar_title, "field 'toolbarTitle'");
    target.setBtn = finder.castView(finder.findRequiredView(source, R.id.set_btn, "field 'setBtn'"), R.id.set_btn, "field 'setBtn'");
    target.tv1 = finder.castView(finder.findRequiredView(source, R.id.tv1, "field 'tv1'"), R.id.tv1, "field 'tv1'");
    target.tv2 = finder.castView(finder.findRequiredView(source, R.id.tv2, "field 'tv2'"), R.id.tv2, "field 'tv2'");
    target.todayMoney = finder.castView(finder.findRequiredView(source, R.id.today_money, "field 'todayMoney'"), R.id.today_money, "field 'todayMoney'");
    target.todayOrderCount = finder.castView(finder.findRequiredView(source, R.id.today_order_count, "field 'todayOrderCount'"), R.id.today_order_count, "field 'todayOrderCount'");
    target.todayTime = finder.castView(finder.findRequiredView(source, R.id.today_time, "field 'todayTime'"), R.id.today_time, "field 'todayTime'");
    target.todayRadio = finder.castView(finder.findRequiredView(source, R.id.today_radio, "field 'todayRadio'"), R.id.today_radio, "field 'todayRadio'");
    target.yjzxTv = finder.castView(finder.findRequiredView(source, R.id.yjzx_tv, "field 'yjzxTv'"), R.id.yjzx_tv, "field 'yjzxTv'");
    target.chenjiOrderCount = finder.castView(finder.findRequiredView(source, R.id.chenji_order_count, "field 'chenjiOrderCount'"), R.id.chenji_order_count, "field 'chenjiOrderCount'");
    target.cjRightIcon = finder.castView(finder.findRequiredView(source, R.id.cj_right_icon, "field 'cjRightIcon'"), R.id.cj_right_icon, "field 'cjRightIcon'");
    // A ConstraintLayout Guideline is a real view in the hierarchy, so it is found and cast like
    // any widget.
    target.guidelineBegin = finder.castView(finder.findRequiredView(source, R.id.guidelineBegin, "field 'guidelineBegin'"), R.id.guidelineBegin, "field 'guidelineBegin'");
    target.kqzxTv = finder.castView(finder.findRequiredView(source, R.id.kqzx_tv, "field 'kqzxTv'"), R.id.kqzx_tv, "field 'kqzxTv'");
    target.zxOrderCount = finder.castView(finder.findRequiredView(source, R.id.zx_order_count, "field 'zxOrderCount'"), R.id.zx_order_count, "field 'zxOrderCount'");
    target.zxRightIcon = finder.castView(finder.findRequiredView(source, R.id.zx_right_icon, "field 'zxRightIcon'"), R.id.zx_right_icon, "field 'zxRightIcon'");
    // The field's type is plain View, so the found view is stored without a castView step.
    target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.recyclerview = finder.castView(finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'"), R.id.recyclerview, "field 'recyclerview'");
    target.tdjcRadiobtn = finder.castView(finder.findRequiredView(source, R.id.tdjc_radiobtn, "field 'tdjcRadiobtn'"), R.id.tdjc_radiobtn, "field 'tdjcRadiobtn'");
    target.roundLightBarView = finder.castView(finder.findRequiredView(source, R.id.round_light_bar_view, "field 'roundLightBarView'"), R.id.round_light_bar_view, "field 'roundLightBarView'");
    target.scRadiobtn = finder.castView(finder.findRequiredView(source, R.id.sc_radiobtn, "field 'scRadiobtn'"), R.id.sc_radiobtn, "field 'scRadiobtn'");
    target.radioGroup = finder.castView(finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'"), R.id.radioGroup, "field 'radioGroup'");
    // Both ViewStubs are bound before inflation; the fields keep pointing at the stubs even after
    // inflate() replaces them in the layout.
    target.qdLayoutVs = finder.castView(finder.findRequiredView(source, R.id.qd_layout_vs, "field 'qdLayoutVs'"), R.id.qd_layout_vs, "field 'qdLayoutVs'");
    target.errorViewstub = finder.castView(finder.findRequiredView(source, R.id.error_viewstub, "field 'errorViewstub'"), R.id.error_viewstub, "field 'errorViewstub'");
    target.swipeRefreshView = finder.castView(finder.findRequiredView(source, R.id.swipeRefreshView, "field 'swipeRefreshView'"), R.id.swipeRefreshView, "field 'swipeRefreshView'");
    target.contentView = finder.castView(finder.findRequiredView(source, R.id.content_view, "field 'contentView'"), R.id.content_view, "field 'contentView'");
    target.navView = finder.castView(finder.findRequiredView(source, R.id.nav_view, "field 'navView'"), R.id.nav_view, "field 'navView'");
    target.drawerLayout = finder.castView(finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'"), R.id.drawer_layout, "field 'drawerLayout'");
    // The returned Unbinder is the only handle that can later clear these fields.
    return unbinder;
  }

  /**
   * A subclass binder can override this to return its own Unbinder subclass that also clears extra
   * fields.
   */
  protected MainActivityUnbinder<T> createUnbinder(T target) {
    return new MainActivityUnbinder<>(target);
  }

  /**
   * Holds one activity between bind and unbind; after unbind it keeps nothing.
   */
  protected static class MainActivityUnbinder<T extends MainActivity1> implements Unbinder {
    /**
     * Non-null exactly from construction until the first unbind.
     */
    private T target;

    protected MainActivityUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the single-use check and the release of the target cannot be skipped by an
     * override; subclasses extend unbindViews instead.
     */
    @Override public final void unbind() {
      // A second unbind finds target already null and throws rather than clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Dropping the reference means this unbinder no longer keeps the activity reachable.
      target = null;
    }

    /**
     * Clears every field that bind set, in the same order, so the activity no longer points at its
     * views.
     */
    protected void unbindViews(T target) {
      target.myIcon = null;
      target.toolbarTitle = null;
      target.setBtn = null;
      target.tv1 = null;
      target.tv2 = null;
      target.todayMoney = null;
      target.todayOrderCount = null;
      target.todayTime = null;
      target.todayRadio = null;
      target.yjzxTv = null;
      target.chenjiOrderCount = null;
      target.cjRightIcon = null;
      target.guidelineBegin = null;
      target.kqzxTv = null;
      target.zxOrderCount = null;
      target.zxRightIcon = null;
      target.line = null;
      target.recyclerview = null;
      target.tdjcRadiobtn = null;
      target.roundLightBarView = null;
      target.scRadiobtn = null;
      target.radioGroup = null;
      target.qdLayoutVs = null;
      target.errorViewstub = null;
      target.swipeRefreshView = null;
      target.contentView = null;
      target.navView = null;
      target.drawerLayout = null;
    }
  }
}
