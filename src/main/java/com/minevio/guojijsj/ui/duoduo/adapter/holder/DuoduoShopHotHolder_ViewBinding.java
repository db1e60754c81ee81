/*
 * Copies rltTag and gridView of a DuoduoShopHotHolder out of source, casting each to its declared
 * class. On unbind it clears both fields and then drops its own target last.
 */
package com.minevio.guojijsj.ui.duoduo.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrovo.base.view.MeasureHeightGridView;
import com.minevio.guojijsj.R;

public class DuoduoShopHotHolder_ViewBinding<T extends DuoduoShopHotHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DuoduoShopHotHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.rltTag = Utils.findRequiredViewAsType(source, R.id.rlt_tag, "field 'rltTag'", RelativeLayout.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", MeasureHeightGridView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rltTag = null;
    target.gridView = null;

    this.target = null;
  }
}
