/*
 * Attaches the share screen's views to a ShareActivity2 and later detaches them. bind looks up
 * seven required views by id, casts each one and assigns it to the matching target field, then
 * returns an unbinder that holds the target. unbind clears those seven fields once; calling it
 * again throws. There is no QQ button here, so the bound set differs from ShareActivity1's binder.
 */
package com.calridex.netcar.driver.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calridex.netcar.driver.R;

public class ShareActivity2$$ViewBinder<T extends ShareActivity2> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Made before the lookups so that it holds the same target whose fields are assigned
        // below.
        ShareActivity2$$ViewBinder.ViewUnbinder<T> unbinder = this.createUnbinder(target);
        // The field description goes to findRequiredView so that a missing id is reported by field
        // name, and castView changes the View to the field's type.
        target.yyqCount = finder.castView(finder.findRequiredView(source, R.id.yyq_count, "field 'yyqCount'"), R.id.yyq_count, "field 'yyqCount'");
        target.cgyqCount = finder.castView(finder.findRequiredView(source, R.id.cgyq_count, "field 'cgyqCount'"), R.id.cgyq_count, "field 'cgyqCount'");
        target.yqjlTv = finder.castView(finder.findRequiredView(source, R.id.yqjl_tv, "field 'yqjlTv'"), R.id.yqjl_tv, "field 'yqjlTv'");
        target.wxBtn = finder.castView(finder.findRequiredView(source, R.id.wx_btn, "field 'wxBtn'"), R.id.wx_btn, "field 'wxBtn'");
        target.pyqBtn = finder.castView(finder.findRequiredView(source, R.id.pyq_btn, "field 'pyqBtn'"), R.id.pyq_btn, "field 'pyqBtn'");
        target.ewmBtn = finder.castView(finder.findRequiredView(source, R.id.ewm_btn, "field 'ewmBtn'"), R.id.ewm_btn, "field 'ewmBtn'");
        target.hdgzTv = finder.castView(finder.findRequiredView(source, R.id.hdgz_tv, "field 'hdgzTv'"), R.id.hdgz_tv, "field 'hdgzTv'");
        return unbinder;
    }

    /**
     * Protected so that a subclass can supply its own unbinder.
     */
    protected ShareActivity2$$ViewBinder.ViewUnbinder<T> createUnbinder(T target) {
        return new ShareActivity2$$ViewBinder.ViewUnbinder<>(target);
    }

    protected static class ViewUnbinder<T extends ShareActivity2> implements Unbinder {
        /**
         * Non-null until unbind. Null marks the bindings as cleared.
         */
        private T target;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                // Fields are cleared while the target is still held; then the reference is
                // dropped, so a second unbind throws.
                this.releaseViews(this.target);
                this.target = null;
            }
        }

        /**
         * Must clear the same seven fields that bind sets. A field added to one method has to be
         * added to the other.
         */
        protected void releaseViews(T target) {
            target.yyqCount = null;
            target.cgyqCount = null;
            target.yqjlTv = null;
            target.wxBtn = null;
            target.pyqBtn = null;
            target.ewmBtn = null;
            target.hdgzTv = null;
        }
    }
}
