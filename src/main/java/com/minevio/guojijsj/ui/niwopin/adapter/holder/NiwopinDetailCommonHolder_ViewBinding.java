/*
 * Binds the three LinearLayout fields of a NiwopinDetailCommonHolder to views found by id under a
 * source view, and sets them back to null on unbind; each binding can be unbound only once.
 */
package com.minevio.guojijsj.ui.niwopin.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minevio.guojijsj.R;

public class NiwopinDetailCommonHolder_ViewBinding<T extends NiwopinDetailCommonHolder> implements Unbinder {
    protected T target;

    @UiThread
    public NiwopinDetailCommonHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not a LinearLayout, naming the
        // field in the error.
        target.lltRank = Utils.findRequiredViewAsType(source, R.id.llt_rank, "field 'lltRank'", LinearLayout.class);
        target.lltHistory = Utils.findRequiredViewAsType(source, R.id.llt_history, "field 'lltHistory'", LinearLayout.class);
        target.lltMyOrder = Utils.findRequiredViewAsType(source, R.id.llt_my_order, "field 'lltMyOrder'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.lltRank = null;
        target.lltHistory = null;
        target.lltMyOrder = null;

        this.target = null;
    }
}
