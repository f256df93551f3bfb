/*
 * Binds the feedback screen's text input, image and commit button by resource id into the
 * activity's fields, and returns an unbinder that sets them back to null. bind looks up each view
 * with findRequiredView, which fails when the id is absent from the source, and then casts it into
 * the matching field. createUnbinder is a protected hook, so a subclass can supply its own
 * unbinder.
 */
package com.calridex.netcar.driver.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calridex.netcar.driver.R;

public class IdeaFeedBackActivity$$ViewBinder<T extends IdeaFeedBackActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    IdeaFeedBackUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ider_tv, "field 'iderTv'");
    target.iderTv = finder.castView(view, R.id.ider_tv, "field 'iderTv'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    return unbinder;
  }

  protected IdeaFeedBackUnbinder<T> createUnbinder(T target) {
    return new IdeaFeedBackUnbinder<T>(target);
  }

  protected static class IdeaFeedBackUnbinder<T extends IdeaFeedBackActivity> implements Unbinder {
    private T target;

    protected IdeaFeedBackUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The unbinder can be used only once: target is nulled after clearing, so a second unbind
      // call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * This must null exactly the fields that bind assigns, so any newly bound view has to be added
     * in both places.
     */
    protected void clearViews(T target) {
      target.iderTv = null;
      target.image = null;
      target.btnCommit = null;
    }
  }
}
