/*
 * Fills each MyIntegralHeadHolder view field from a root view by id and clears the fields again on
 * unbind. The thirteen lookups match the thirteen fields annotated with BindView in that holder.
 */
package com.minevio.guojijsj.ui.integral.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minevio.guojijsj.R;

public class MyIntegralHeadHolder_ViewBinding<T extends MyIntegralHeadHolder> implements Unbinder {
    protected T target;

    /**
     * Marked for the main thread. A missing id or wrong widget type makes a lookup throw and stops
     * binding partway, with earlier fields already set.
     */
    @UiThread
    public MyIntegralHeadHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup stands alone; the quoted field name is used only in the error message.
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.lltDate = Utils.findRequiredViewAsType(source, R.id.llt_date, "field 'lltDate'", LinearLayout.class);
        target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
        target.tvAddHint = Utils.findRequiredViewAsType(source, R.id.tv_add_hint, "field 'tvAddHint'", TextView.class);
        target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
        target.tvAddSuffix = Utils.findRequiredViewAsType(source, R.id.tv_add_suffix, "field 'tvAddSuffix'", TextView.class);
        target.tvSubtractHint = Utils.findRequiredViewAsType(source, R.id.tv_subtract_hint, "field 'tvSubtractHint'", TextView.class);
        target.tvSubtract = Utils.findRequiredViewAsType(source, R.id.tv_subtract, "field 'tvSubtract'", TextView.class);
        target.tvSubtractSuffix = Utils.findRequiredViewAsType(source, R.id.tv_subtract_suffix, "field 'tvSubtractSuffix'", TextView.class);
        target.lltAdd = Utils.findRequiredViewAsType(source, R.id.llt_add, "field 'lltAdd'", LinearLayout.class);
        target.lltSubtract = Utils.findRequiredViewAsType(source, R.id.llt_subtract, "field 'lltSubtract'", LinearLayout.class);
        target.tvIntegralHint = Utils.findRequiredViewAsType(source, R.id.tv_integral_hint, "field 'tvIntegralHint'", TextView.class);
        target.tvIntegralSuffix = Utils.findRequiredViewAsType(source, R.id.tv_integral_suffix, "field 'tvIntegralSuffix'", TextView.class);
    }

    /**
     * CallSuper: a subclass that overrides unbind must call this so these fields are released.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind: the first call clears target below, so any later call
        // throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the holder's references to the views so the holder does not
        // keep the view tree alive.
        target.tvDate = null;
        target.lltDate = null;
        target.tvIntegral = null;
        target.tvAddHint = null;
        target.tvAdd = null;
        target.tvAddSuffix = null;
        target.tvSubtractHint = null;
        target.tvSubtract = null;
        target.tvSubtractSuffix = null;
        target.lltAdd = null;
        target.lltSubtract = null;
        target.tvIntegralHint = null;
        target.tvIntegralSuffix = null;

        // Cleared last, so the guard above trips only after a complete unbind.
        this.target = null;
    }
}
