/*
 * Connects MainChannelHolder to its inflated row: the constructor looks up R.id.grid_view under
 * the source view and stores it in measureHeightGridView, and unbind releases that reference.
 */
package com.minevio.guojijsj.ui.main.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrovo.base.view.MeasureHeightGridView;
import com.minevio.guojijsj.R;

public class MainChannelHolder_ViewBinding<T extends MainChannelHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MainChannelHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.measureHeightGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'measureHeightGridView'", MeasureHeightGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of doing nothing, because target was cleared by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.measureHeightGridView = null;

    this.target = null;
  }
}
