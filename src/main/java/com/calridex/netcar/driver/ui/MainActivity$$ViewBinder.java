/*
 * Fills the view fields of a MainActivity from its layout and later clears them again. bind looks
 * up each id in source through the Finder, casts the view to the field's declared type and stores
 * it straight into the target's package-visible field. It then returns a BindingUnbinder that
 * holds the same target. Calling unbind on that object nulls every field through unbindViews and
 * drops the target, so each bind can be undone once. The lists in bind and unbindViews must name
 * the same fields as MainActivity's @BindView declarations; a field missing from one list either
 * stays null or keeps its view after unbind.
 */
package com.calridex.netcar.driver.ui;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.customview.MySwipeRefreshLayout;
import com.calridex.netcar.driver.customview.RoundLightBarView;

/**
 * The type parameter lets the same binder serve MainActivity and any subclass of it, since only
 * fields declared on MainActivity are touched.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  /**
   * Lookups run in the order written and findRequiredView fails for an id missing from source. The
   * unbinder is created first but returned only at the end, so a failure partway leaves the
   * earlier fields assigned and gives the caller no unbinder.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created before any lookup so the returned object always refers to this call's target.
    BindingUnbinder<T> unbinder = createUnbinder(target);

    // Each line finds the view by id, then castView checks it against the field's type. The quoted
    // description is only text for the error raised when the view is missing or of another type.
    // For example, a TextView placed under my_icon fails here rather than at a later use.
    target.myIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.my_icon, "field 'myIcon'"), R.id.my_icon, "field 'myIcon'");
    target.toolbarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'"), R.id.toolbar_title, "field 'toolbarTitle'");
    target.setBtn = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.set_btn, "field 'setBtn'"), R.id.set_btn, "field 'setBtn'");
    target.todayMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.today_money, "field 'todayMoney'"), R.id.today_money, "field 'todayMoney'");
    target.todayOrderCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.today_order_count, "field 'todayOrderCount'"), R.id.today_order_count, "field 'todayOrderCount'");
    target.todayTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.today_time, "field 'todayTime'"), R.id.today_time, "field 'todayTime'");
    target.todayRadio = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.today_radio, "field 'todayRadio'"), R.id.today_radio, "field 'todayRadio'");
    target.topLin = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.top_lin, "field 'topLin'"), R.id.top_lin, "field 'topLin'");
    target.chenjiOrderCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.chenji_order_count, "field 'chenjiOrderCount'"), R.id.chenji_order_count, "field 'chenjiOrderCount'");
    target.cjRightIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.cj_right_icon, "field 'cjRightIcon'"), R.id.cj_right_icon, "field 'cjRightIcon'");
    target.reChengji = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.re_chengji, "field 'reChengji'"), R.id.re_chengji, "field 'reChengji'");
    target.zxOrderCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.zx_order_count, "field 'zxOrderCount'"), R.id.zx_order_count, "field 'zxOrderCount'");
    target.zxRightIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.zx_right_icon, "field 'zxRightIcon'"), R.id.zx_right_icon, "field 'zxRightIcon'");
    target.reZx = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.re_zx, "field 'reZx'"), R.id.re_zx, "field 'reZx'");
    // MainActivity.initData sets this list's layout manager and adapter, so it relies on this
    // assignment having run.
    target.recyclerview = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'"), R.id.recyclerview, "field 'recyclerview'");
    target.errorImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.error_image, "field 'errorImage'"), R.id.error_image, "field 'errorImage'");
    target.errorText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.error_text, "field 'errorText'"), R.id.error_text, "field 'errorText'");
    target.linHint = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lin_hint, "field 'linHint'"), R.id.lin_hint, "field 'linHint'");
    target.detectionButton = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.detection_button, "field 'detectionButton'"), R.id.detection_button, "field 'detectionButton'");
    target.tdjcRe = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.tdjc_re, "field 'tdjcRe'"), R.id.tdjc_re, "field 'tdjcRe'");
    target.inCar = (Button) finder.castView((View) finder.findRequiredView(source, R.id.in_car, "field 'inCar'"), R.id.in_car, "field 'inCar'");
    // Custom views such as RoundLightBarView and MySwipeRefreshLayout are cast like platform ones,
    // so the layout must declare these classes, or subclasses of them, at those ids.
    target.roundLightBarView = (RoundLightBarView) finder.castView((View) finder.findRequiredView(source, R.id.round_light_bar_view, "field 'roundLightBarView'"), R.id.round_light_bar_view, "field 'roundLightBarView'");
    target.reLay = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.re_lay, "field 'reLay'"), R.id.re_lay, "field 'reLay'");
    target.offCar = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.off_car, "field 'offCar'"), R.id.off_car, "field 'offCar'");
    target.offCarRe = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.off_car_re, "field 'offCarRe'"), R.id.off_car_re, "field 'offCarRe'");
    target.bottomLin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.bottom_lin, "field 'bottomLin'"), R.id.bottom_lin, "field 'bottomLin'");
    target.tvHead = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_head, "field 'tvHead'"), R.id.tv_head, "field 'tvHead'");
    target.tvDistance = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'"), R.id.tv_distance, "field 'tvDistance'");
    target.intentMainDelete = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.intent_main_delete, "field 'intentMainDelete'"), R.id.intent_main_delete, "field 'intentMainDelete'");
    target.rejectBtn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.reject_btn, "field 'rejectBtn'"), R.id.reject_btn, "field 'rejectBtn'");
    target.rlJiedantanchuang = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_jiedantanchuang, "field 'rlJiedantanchuang'"), R.id.rl_jiedantanchuang, "field 'rlJiedantanchuang'");
    target.priceTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.price_tv, "field 'priceTv'"), R.id.price_tv, "field 'priceTv'");
    target.priceLin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.price_lin, "field 'priceLin'"), R.id.price_lin, "field 'priceLin'");
    target.itemOrderTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_order_time, "field 'itemOrderTime'"), R.id.item_order_time, "field 'itemOrderTime'");
    target.indentMainStart = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.indent_main_start, "field 'indentMainStart'"), R.id.indent_main_start, "field 'indentMainStart'");
    target.indentMainEnd = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.indent_main_end, "field 'indentMainEnd'"), R.id.indent_main_end, "field 'indentMainEnd'");
    target.beizhuTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.beizhu_tv, "field 'beizhuTv'"), R.id.beizhu_tv, "field 'beizhuTv'");
    target.commentLin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.comment_lin, "field 'commentLin'"), R.id.comment_lin, "field 'commentLin'");
    target.intentMainSmallmoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.intent_main_smallmoney, "field 'intentMainSmallmoney'"), R.id.intent_main_smallmoney, "field 'intentMainSmallmoney'");
    target.indentMainIncludeRela = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.indent_main_include_rela, "field 'indentMainIncludeRela'"), R.id.indent_main_include_rela, "field 'indentMainIncludeRela'");
    target.swipeRefreshView = (MySwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipeRefreshView, "field 'swipeRefreshView'"), R.id.swipeRefreshView, "field 'swipeRefreshView'");
    target.itemContent = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.item_content, "field 'itemContent'"), R.id.item_content, "field 'itemContent'");
    target.contentView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.content_view, "field 'contentView'"), R.id.content_view, "field 'contentView'");
    // navView and drawerLayout are required as well. MainActivity's back handling, menu icon and
    // drawer edge widening all read them directly.
    target.navView = (NavigationView) finder.castView((View) finder.findRequiredView(source, R.id.nav_view, "field 'navView'"), R.id.nav_view, "field 'navView'");
    target.drawerLayout = (DrawerLayout) finder.castView((View) finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'"), R.id.drawer_layout, "field 'drawerLayout'");
    target.zxCountLin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.zx_count_lin, "field 'zxCountLin'"), R.id.zx_count_lin, "field 'zxCountLin'");
    // The unbinder is the caller's only handle for releasing the views; this binder keeps no
    // reference of its own.
    return unbinder;
  }

  /**
   * Hook for subclasses: a subclass binder can override it to return its own BindingUnbinder
   * subclass, for instance one whose unbindViews also clears extra fields.
   */
  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<T>(target);
  }

  /**
   * Clears the bound views of the target.
   *
   * @param <T> The target type.
   */
  protected static class BindingUnbinder<T extends MainActivity> implements Unbinder {
    /**
     * Non-null exactly until unbind runs. unbind uses it both as the object to clear and as the
     * marker that clearing has not happened yet.
     */
    private T target;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    /**
     * Sets every bound view field of the target to null.
     *
     * @param target The activity whose views are cleared.
     */
    protected void unbindViews(T target) {
      // Fields are cleared in the same order bind set them. The order itself has no effect; what
      // matters is that the list is complete.
      target.myIcon = null;
      target.toolbarTitle = null;
      target.setBtn = null;
      target.todayMoney = null;
      target.todayOrderCount = null;
      target.todayTime = null;
      target.todayRadio = null;
      target.topLin = null;
      target.chenjiOrderCount = null;
      target.cjRightIcon = null;
      target.reChengji = null;
      target.zxOrderCount = null;
      target.zxRightIcon = null;
      target.reZx = null;
      target.recyclerview = null;
      target.errorImage = null;
      target.errorText = null;
      target.linHint = null;
      target.detectionButton = null;
      target.tdjcRe = null;
      target.inCar = null;
      target.roundLightBarView = null;
      target.reLay = null;
      target.offCar = null;
      target.offCarRe = null;
      target.bottomLin = null;
      target.tvHead = null;
      target.tvDistance = null;
      target.intentMainDelete = null;
      target.rejectBtn = null;
      target.rlJiedantanchuang = null;
      target.priceTv = null;
      target.priceLin = null;
      target.itemOrderTime = null;
      target.indentMainStart = null;
      target.indentMainEnd = null;
      target.beizhuTv = null;
      target.commentLin = null;
      target.intentMainSmallmoney = null;
      target.indentMainIncludeRela = null;
      target.swipeRefreshView = null;
      target.itemContent = null;
      target.contentView = null;
      target.navView = null;
      target.drawerLayout = null;
      // After this, any code in MainActivity that reads these fields sees null. Work that touches
      // the views therefore has to finish before unbind.
      target.zxCountLin = null;
    }

    /**
     * Final, so subclasses cannot skip the double-call check or the release of target; they
     * customise only unbindViews.
     */
    @Override
    public final void unbind() {
      // A second call finds target already null and throws instead of doing nothing. For example,
      // bind, unbind, unbind fails on the last call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      // Dropping the reference lets this unbinder object stay around without keeping the activity
      // reachable.
      target = null;
    }
  }
}
