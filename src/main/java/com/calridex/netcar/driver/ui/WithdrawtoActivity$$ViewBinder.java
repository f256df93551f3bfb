/*
 * Binds seven view fields of a WithdrawtoActivity through a ButterKnife Finder and returns an
 * Unbinder that later sets them back to null. bind creates the unbinder first, then for each id
 * looks the view up in source with findRequiredView and casts it to the field's declared type with
 * castView; the quoted field description is what both calls receive to name the field when
 * reporting a problem. The unbinder keeps the target until unbind runs.
 */
package com.calridex.netcar.driver.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calridex.netcar.driver.R;
import com.xw.repo.XEditText;

public class WithdrawtoActivity$$ViewBinder<T extends com.calridex.netcar.driver.ui.WithdrawtoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder comes from createUnbinder rather than a direct constructor call, so a subclass
    // binder overriding createUnbinder changes which unbinder is returned.
    com.calridex.netcar.driver.ui.WithdrawtoActivity$$ViewBinder.WithdrawtoActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.bank_name, "field 'bankName'");
    target.bankName = finder.castView(view, R.id.bank_name, "field 'bankName'");
    view = finder.findRequiredView(source, R.id.get_money, "field 'getMoney'");
    target.getMoney = finder.castView(view, R.id.get_money, "field 'getMoney'");
    view = finder.findRequiredView(source, R.id.usable_money, "field 'usableMoney'");
    target.usableMoney = finder.castView(view, R.id.usable_money, "field 'usableMoney'");
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    view = finder.findRequiredView(source, R.id.cause_btn, "field 'causeBtn'");
    target.causeBtn = finder.castView(view, R.id.cause_btn, "field 'causeBtn'");
    view = finder.findRequiredView(source, R.id.btn_affirm_withdrawto, "field 'btnAffirmWithdrawto'");
    target.btnAffirmWithdrawto = finder.castView(view, R.id.btn_affirm_withdrawto, "field 'btnAffirmWithdrawto'");
    view = finder.findRequiredView(source, R.id.bank_re, "field 'bankRe'");
    target.bankRe = finder.castView(view, R.id.bank_re, "field 'bankRe'");
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can override this and return an unbinder whose clearFields
   * also covers its own fields.
   */
  protected WithdrawtoActivityUnbinder<T> createUnbinder(T target) {
    return new WithdrawtoActivityUnbinder<T>(target);
  }

  protected static class WithdrawtoActivityUnbinder<T extends WithdrawtoActivity> implements Unbinder {
    private T target;

    protected WithdrawtoActivityUnbinder(T target) {
      this.target = target;
    }

    /**
     * unbind works only once: the first call clears the fields and drops target, and a second call
     * finds target null and throws IllegalStateException.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Nulls the same seven fields bind assigned, so the activity stops referring to those views.
     */
    protected void clearFields(T target) {
      target.bankName = null;
      target.getMoney = null;
      target.usableMoney = null;
      target.tv = null;
      target.causeBtn = null;
      target.btnAffirmWithdrawto = null;
      target.bankRe = null;
    }
  }
}
