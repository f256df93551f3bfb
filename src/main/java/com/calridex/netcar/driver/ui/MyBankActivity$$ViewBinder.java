/*
 * Connects the four views of a MyBankActivity layout to the activity's fields and releases them
 * again. bind finds each required id in the source, casts it to the field type, stores it, and
 * returns an unbinder holding the target. That unbinder's unbind clears exactly the fields that
 * bind filled and then drops the target.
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

import com.calridex.netcar.driver.R;

public class MyBankActivity$$ViewBinder<T extends MyBankActivity> implements ViewBinder<T> {
  @Override
  public butterknife.Unbinder bind(Finder finder, T target, Object source) {
    MyBankActivity$$ViewBinder.MyBankActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id or a mismatched view type makes binding fail, and the quoted field description
    // identifies which field caused it.
    view = finder.findRequiredView(source, com.calridex.netcar.driver.R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, com.calridex.netcar.driver.R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, com.calridex.netcar.driver.R.id.error_image, "field 'errorImage'");
    target.errorImage = finder.castView(view, com.calridex.netcar.driver.R.id.error_image, "field 'errorImage'");
    view = finder.findRequiredView(source, com.calridex.netcar.driver.R.id.error_text, "field 'errorText'");
    target.errorText = finder.castView(view, com.calridex.netcar.driver.R.id.error_text, "field 'errorText'");
    view = finder.findRequiredView(source, com.calridex.netcar.driver.R.id.lin_hint, "field 'linHint'");
    target.linHint = finder.castView(view, com.calridex.netcar.driver.R.id.lin_hint, "field 'linHint'");
    return unbinder;
  }

  protected MyBankActivity$$ViewBinder.MyBankActivityUnbinder<T> createUnbinder(T target) {
    return new MyBankActivity$$ViewBinder.MyBankActivityUnbinder<T>(target);
  }

  protected static class MyBankActivityUnbinder<T extends MyBankActivity> implements Unbinder {
    private T target;

    protected MyBankActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against unbinding twice: the target is nulled after the first call, so a repeat
      // call throws instead of touching the activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.recyclerview = null;
      target.errorImage = null;
      target.errorText = null;
      target.linHint = null;
    }
  }
}
