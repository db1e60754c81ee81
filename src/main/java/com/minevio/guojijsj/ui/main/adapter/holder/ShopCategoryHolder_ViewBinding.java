/*
 * Finds the one grid view of a ShopCategoryHolder and stores it in the holder, then clears it on
 * unbind. The shopCategoryGridAdapter field is never touched, so it outlives the unbind.
 */
package com.minevio.guojijsj.ui.main.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrovo.base.view.MeasureHeightGridView;
import com.minevio.guojijsj.R;

public class ShopCategoryHolder_ViewBinding<T extends ShopCategoryHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShopCategoryHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if grid_view is missing or is not a MeasureHeightGridView.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", MeasureHeightGridView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gridView = null;

    this.target = null;
  }
}
