/*
 * Binds GuideHelpActivity's banner and last-page button by id and fails if either id is missing
 * from the layout. It returns an unbinder that nulls both fields; the unbinder works once and
 * throws on a second unbind.
 */
package com.calridex.netcar.driver.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calridex.netcar.driver.R;

public class GuideHelpActivity$$ViewBinder<T extends GuideHelpActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    GuideHelpActivity$$ViewBinder.GuideHelpUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.btn_last_main, "field 'btnLastMain'");
    target.btnLastMain = finder.castView(view, R.id.btn_last_main, "field 'btnLastMain'");
    return unbinder;
  }

  protected GuideHelpActivity$$ViewBinder.GuideHelpUnbinder<T> createUnbinder(T target) {
    return new GuideHelpActivity$$ViewBinder.GuideHelpUnbinder<T>(target);
  }

  protected static class GuideHelpUnbinder<T extends GuideHelpActivity> implements Unbinder {
    private T target;

    protected GuideHelpUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The nulled target records that the bindings were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      target = null;
    }

    /**
     * Clears exactly the two fields bind assigns.
     */
    protected void releaseFields(T target) {
      target.banner = null;
      target.btnLastMain = null;
    }
  }
}
