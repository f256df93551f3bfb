/*
 * Assigns ShareActivity's three share-row views from source by id and returns an unbinder that
 * sets them back to null. unbind may run only once, because a second call finds target already
 * cleared and throws.
 */
package com.calridex.netcar.driver.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calridex.netcar.driver.R;

public class ShareActivity$$ViewBinder<T extends ShareActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ShareActivityUnbinder<T> unbinder = createUnbinder(target);
    target.wxFriend = finder.castView(finder.<View>findRequiredView(source, R.id.wx_friend, "field 'wxFriend'"), R.id.wx_friend, "field 'wxFriend'");
    target.wxFriendCircle = finder.castView(finder.<View>findRequiredView(source, R.id.wx_friend_circle, "field 'wxFriendCircle'"), R.id.wx_friend_circle, "field 'wxFriendCircle'");
    target.qqLin = finder.castView(finder.<View>findRequiredView(source, R.id.qq_lin, "field 'qqLin'"), R.id.qq_lin, "field 'qqLin'");
    return unbinder;
  }

  protected ShareActivityUnbinder<T> createUnbinder(T target) {
    return new ShareActivityUnbinder<>(target);
  }

  protected static class ShareActivityUnbinder<T extends ShareActivity> implements Unbinder {
    private T target;

    protected ShareActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Must stay in step with bind: every field set there is cleared here.
     */
    protected void clearViews(T target) {
      target.wxFriend = null;
      target.wxFriendCircle = null;
      target.qqLin = null;
    }
  }
}
