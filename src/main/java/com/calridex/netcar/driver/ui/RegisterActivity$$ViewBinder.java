/*
 * Binds RegisterActivity's six fields (two XEditText inputs, the code TextView, the submit Button,
 * the CheckBox and the protocol TextView) to their layout ids, and returns an Unbinder that sets
 * all six to null. bind creates the Unbinder before filling the fields, and the Unbinder holds the
 * target until its single allowed unbind.
 */
package com.calridex.netcar.driver.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calridex.netcar.driver.R;
import com.xw.repo.XEditText;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    RegisterUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws when an id is absent from source, and castView throws on a type
    // mismatch, naming the field in the message. So registered_telno and registered_yanzhengmaet
    // must be XEditText views.
    target.registeredTelno = finder.castView(finder.findRequiredView(source, R.id.registered_telno, "field 'registeredTelno'"), R.id.registered_telno, "field 'registeredTelno'");
    target.registeredYanzhengmaet = finder.castView(finder.findRequiredView(source, R.id.registered_yanzhengmaet, "field 'registeredYanzhengmaet'"), R.id.registered_yanzhengmaet, "field 'registeredYanzhengmaet'");
    target.getCodeBtn = finder.castView(finder.findRequiredView(source, R.id.get_code_btn, "field 'getCodeBtn'"), R.id.get_code_btn, "field 'getCodeBtn'");
    target.btnZhuce = finder.castView(finder.findRequiredView(source, R.id.btn_zhuce, "field 'btnZhuce'"), R.id.btn_zhuce, "field 'btnZhuce'");
    target.checkbox = finder.castView(finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'"), R.id.checkbox, "field 'checkbox'");
    target.protocol = finder.castView(finder.findRequiredView(source, R.id.protocol, "field 'protocol'"), R.id.protocol, "field 'protocol'");
    return unbinder;
  }

  protected RegisterUnbinder<T> createUnbinder(T target) {
    return new RegisterUnbinder<T>(target);
  }

  protected static class RegisterUnbinder<T extends RegisterActivity> implements Unbinder {
    private T target;

    protected RegisterUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already cleared, so a repeated unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * This method is protected so a subclass can clear extra fields. It runs before the target
     * reference itself is dropped.
     */
    protected void unbindViews(T target) {
      target.registeredTelno = null;
      target.registeredYanzhengmaet = null;
      target.getCodeBtn = null;
      target.btnZhuce = null;
      target.checkbox = null;
      target.protocol = null;
    }
  }
}
