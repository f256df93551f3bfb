/*
 * Binds the invite-record layout's views into InviteRecordActivity's fields and returns an
 * Unbinder that sets them back to null. bind looks up each required id in the source through the
 * Finder, casts the view to the field's type and stores it on the target. The returned
 * InviteRecordUnbinder holds the target until unbind clears the same seven fields. A second unbind
 * call throws.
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

public class InviteRecordActivity$$ViewBinder<T extends InviteRecordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup. findRequiredView throws when an id is absent from
    // the layout, so a failed bind never hands back an unbinder.
    InviteRecordUnbinder unbinder = createUnbinder(target);
    target.topLin = finder.castView(finder.findRequiredView(source, R.id.top_lin, "field 'topLin'"), R.id.top_lin, "field 'topLin'");
    target.vi = finder.findRequiredView(source, R.id.vi, "field 'vi'");
    target.recyclerview = finder.castView(finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'"), R.id.recyclerview, "field 'recyclerview'");
    target.refreshInfo = finder.castView(finder.findRequiredView(source, R.id.refresh_info, "field 'refreshInfo'"), R.id.refresh_info, "field 'refreshInfo'");
    target.errorImage = finder.castView(finder.findRequiredView(source, R.id.error_image, "field 'errorImage'"), R.id.error_image, "field 'errorImage'");
    target.errorText = finder.castView(finder.findRequiredView(source, R.id.error_text, "field 'errorText'"), R.id.error_text, "field 'errorText'");
    target.linHint = finder.castView(finder.findRequiredView(source, R.id.lin_hint, "field 'linHint'"), R.id.lin_hint, "field 'linHint'");
    return unbinder;
  }

  /**
   * Hook a subclass can override to return an unbinder that also clears its own fields.
   */
  protected InviteRecordUnbinder<T> createUnbinder(T target) {
    return new InviteRecordUnbinder(target);
  }

  protected static class InviteRecordUnbinder<T extends InviteRecordActivity> implements Unbinder {
    private T target;

    protected InviteRecordUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already run, so a repeated call fails loudly
      // instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.topLin = null;
      target.vi = null;
      target.recyclerview = null;
      target.refreshInfo = null;
      target.errorImage = null;
      target.errorText = null;
      target.linHint = null;
    }
  }
}
