/*
 * Connects IntegralCategoryHolder's gridView to the view with id grid_view inside a given root
 * view, and clears that field again on unbind.
 */
package com.minevio.guojijsj.ui.integral.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrovo.base.view.MeasureHeightGridView;
import com.minevio.guojijsj.R;

public class IntegralCategoryHolder_ViewBinding<T extends IntegralCategoryHolder> implements Unbinder {
    protected T target;

    @UiThread
    public IntegralCategoryHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if no view with this id exists or if it is not a MeasureHeightGridView; the
        // quoted field name appears in the error message.
        target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", MeasureHeightGridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Works only once: target is cleared at the end, so a second call reaches the throw.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.gridView = null;

        this.target = null;
    }
}
