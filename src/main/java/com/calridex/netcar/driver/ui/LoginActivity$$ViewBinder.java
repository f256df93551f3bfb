/*
 * Binds the login layout's views into LoginActivity's fields and returns an Unbinder that sets
 * them back to null. For each of the eight ids, bind finds the required view in the source and
 * casts it to the field's declared type, such as XEditText, CheckBox or Button, before storing it
 * on the target. The returned LoginUnbinder keeps the target only until unbind clears those
 * fields. A second unbind call throws.
 */
package com.calridex.netcar.driver.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calridex.netcar.driver.R;
import com.xw.repo.XEditText;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first and holds the target. findRequiredView throws when an id is
    // missing from the layout, naming the field in the message.
    LoginUnbinder unbinder = createUnbinder(target);
    target.topImage = finder.castView(finder.findRequiredView(source, R.id.top_image, "field 'topImage'"), R.id.top_image, "field 'topImage'");
    target.registeredTelno = finder.castView(finder.findRequiredView(source, R.id.registered_telno, "field 'registeredTelno'"), R.id.registered_telno, "field 'registeredTelno'");
    target.registeredYanzhengmaet = finder.castView(finder.findRequiredView(source, R.id.registered_yanzhengmaet, "field 'registeredYanzhengmaet'"), R.id.registered_yanzhengmaet, "field 'registeredYanzhengmaet'");
    target.getCodeBtn = finder.castView(finder.findRequiredView(source, R.id.get_code_btn, "field 'getCodeBtn'"), R.id.get_code_btn, "field 'getCodeBtn'");
    target.btnDenglu = finder.castView(finder.findRequiredView(source, R.id.btn_denglu, "field 'btnDenglu'"), R.id.btn_denglu, "field 'btnDenglu'");
    target.checkbox = finder.castView(finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'"), R.id.checkbox, "field 'checkbox'");
    target.protocol = finder.castView(finder.findRequiredView(source, R.id.protocol, "field 'protocol'"), R.id.protocol, "field 'protocol'");
    target.registerBtn = finder.castView(finder.findRequiredView(source, R.id.register_btn, "field 'registerBtn'"), R.id.register_btn, "field 'registerBtn'");
    return unbinder;
  }

  /**
   * Subclasses can override this hook to return an unbinder that also clears their own fields.
   */
  protected LoginUnbinder<T> createUnbinder(T target) {
    return new LoginUnbinder(target);
  }

  protected static class LoginUnbinder<T extends LoginActivity> implements Unbinder {
    private T target;

    protected LoginUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind has already run, so a repeated call throws instead of clearing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.topImage = null;
      target.registeredTelno = null;
      target.registeredYanzhengmaet = null;
      target.getCodeBtn = null;
      target.btnDenglu = null;
      target.checkbox = null;
      target.protocol = null;
      target.registerBtn = null;
    }
  }
}
