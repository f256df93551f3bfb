/*
 * Connects each view field of SpecialLineOrderFlowActivity to its view in the layout, and later
 * clears those fields. bind looks up every id through the Finder, casts the view to the field's
 * declared type and stores it on the target. It then returns a ViewUnbinder that holds the same
 * target. unbind nulls the same fields through clearBindings and drops the target, so the two
 * lists of ids and fields must stay in step with the activity's @BindView fields.
 */
package com.calridex.netcar.driver.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calridex.netcar.driver.R;

/**
 * Binds into any subclass of the activity, so the field assignments compile against the
 * non-private fields the activity declares.
 */
public class SpecialLineOrderFlowActivity$$ViewBinder<T extends SpecialLineOrderFlowActivity>
        implements ViewBinder<T> {

  /**
   * Returned by bind and held by the caller until the views are no longer needed; it is the only
   * object that undoes the bindings.
   */
  protected static class ViewUnbinder<T extends SpecialLineOrderFlowActivity> implements Unbinder {
    /**
     * Set to null after the first unbind, which is what lets unbind detect a repeated call.
     */
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the once-only check cannot be skipped; subclasses change what is cleared by
     * overriding clearBindings instead.
     */
    @Override public final void unbind() {
      // A second call finds target already null and throws rather than touching a released
      // activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    /**
     * Nulls every field that bind assigned, so the activity no longer references its views after
     * unbinding; a field added to bind must also be added here.
     */
    protected void clearBindings(T target) {
      target.map = null;
      target.totalPerCount = null;
      target.lineNameTv = null;
      target.downUpImage = null;
      target.multiSnapRecyclerview = null;
      target.itemOrderTimeText = null;
      target.howManyPeople = null;
      target.itemOrderTime = null;
      target.itemOrderStartText = null;
      target.itemOrderStart = null;
      target.itemOrderEndText = null;
      target.itemOrderEnd = null;
      target.singleMoney = null;
      target.payStatus = null;
      target.phone = null;
      target.phoneRe = null;
      target.navigation = null;
      target.navigationRe = null;
      target.remove = null;
      target.removeOrder = null;
      target.lxLin = null;
      target.line = null;
      target.finishOrderBtn = null;
      target.intercityBottomLin = null;
      target.commentTv = null;
      target.commentLin = null;
    }
  }

  /**
   * Kept separate from bind so a subclass can return its own ViewUnbinder subtype that clears
   * extra fields.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, but it only reaches the caller if every required
    // view below is found.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each view is found with findRequiredView, which throws when the id is absent from the
    // source. castView then fails when the view is not of the field's type, so a layout change
    // surfaces here and not later as a null field. The string only labels the field in those error
    // messages.
    view = finder.findRequiredView(source, R.id.map, "field 'map'");
    target.map = finder.castView(view, R.id.map, "field 'map'");
    view = finder.findRequiredView(source, R.id.total_per_count, "field 'totalPerCount'");
    target.totalPerCount = finder.castView(view, R.id.total_per_count, "field 'totalPerCount'");
    view = finder.findRequiredView(source, R.id.line_name_tv, "field 'lineNameTv'");
    target.lineNameTv = finder.castView(view, R.id.line_name_tv, "field 'lineNameTv'");
    view = finder.findRequiredView(source, R.id.down_up_image, "field 'downUpImage'");
    target.downUpImage = finder.castView(view, R.id.down_up_image, "field 'downUpImage'");
    view = finder.findRequiredView(source, R.id.multi_snap_recyclerview, "field 'multiSnapRecyclerview'");
    target.multiSnapRecyclerview = finder.castView(view, R.id.multi_snap_recyclerview, "field 'multiSnapRecyclerview'");
    view = finder.findRequiredView(source, R.id.item_order_time_text, "field 'itemOrderTimeText'");
    target.itemOrderTimeText = finder.castView(view, R.id.item_order_time_text, "field 'itemOrderTimeText'");
    view = finder.findRequiredView(source, R.id.how_many_people, "field 'howManyPeople'");
    target.howManyPeople = finder.castView(view, R.id.how_many_people, "field 'howManyPeople'");
    view = finder.findRequiredView(source, R.id.item_order_time, "field 'itemOrderTime'");
    target.itemOrderTime = finder.castView(view, R.id.item_order_time, "field 'itemOrderTime'");
    view = finder.findRequiredView(source, R.id.item_order_start_text, "field 'itemOrderStartText'");
    target.itemOrderStartText = finder.castView(view, R.id.item_order_start_text, "field 'itemOrderStartText'");
    view = finder.findRequiredView(source, R.id.item_order_start, "field 'itemOrderStart'");
    target.itemOrderStart = finder.castView(view, R.id.item_order_start, "field 'itemOrderStart'");
    view = finder.findRequiredView(source, R.id.item_order_end_text, "field 'itemOrderEndText'");
    target.itemOrderEndText = finder.castView(view, R.id.item_order_end_text, "field 'itemOrderEndText'");
    view = finder.findRequiredView(source, R.id.item_order_end, "field 'itemOrderEnd'");
    target.itemOrderEnd = finder.castView(view, R.id.item_order_end, "field 'itemOrderEnd'");
    view = finder.findRequiredView(source, R.id.single_money, "field 'singleMoney'");
    target.singleMoney = finder.castView(view, R.id.single_money, "field 'singleMoney'");
    view = finder.findRequiredView(source, R.id.pay_status, "field 'payStatus'");
    target.payStatus = finder.castView(view, R.id.pay_status, "field 'payStatus'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.phone_re, "field 'phoneRe'");
    target.phoneRe = finder.castView(view, R.id.phone_re, "field 'phoneRe'");
    view = finder.findRequiredView(source, R.id.navigation, "field 'navigation'");
    target.navigation = finder.castView(view, R.id.navigation, "field 'navigation'");
    view = finder.findRequiredView(source, R.id.navigation_re, "field 'navigationRe'");
    target.navigationRe = finder.castView(view, R.id.navigation_re, "field 'navigationRe'");
    view = finder.findRequiredView(source, R.id.remove, "field 'remove'");
    target.remove = finder.castView(view, R.id.remove, "field 'remove'");
    view = finder.findRequiredView(source, R.id.remove_order, "field 'removeOrder'");
    target.removeOrder = finder.castView(view, R.id.remove_order, "field 'removeOrder'");
    view = finder.findRequiredView(source, R.id.lx_lin, "field 'lxLin'");
    target.lxLin = finder.castView(view, R.id.lx_lin, "field 'lxLin'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = finder.castView(view, R.id.line, "field 'line'");
    view = finder.findRequiredView(source, R.id.finish_order_btn, "field 'finishOrderBtn'");
    target.finishOrderBtn = finder.castView(view, R.id.finish_order_btn, "field 'finishOrderBtn'");
    view = finder.findRequiredView(source, R.id.intercity_bottom_lin, "field 'intercityBottomLin'");
    target.intercityBottomLin = finder.castView(view, R.id.intercity_bottom_lin, "field 'intercityBottomLin'");
    view = finder.findRequiredView(source, R.id.comment_tv, "field 'commentTv'");
    target.commentTv = finder.castView(view, R.id.comment_tv, "field 'commentTv'");
    view = finder.findRequiredView(source, R.id.comment_lin, "field 'commentLin'");
    target.commentLin = finder.castView(view, R.id.comment_lin, "field 'commentLin'");
    // Reached only after all 26 fields are set; a failure part way leaves the earlier fields
    // assigned and no unbinder returned.
    return unbinder;
  }
}
