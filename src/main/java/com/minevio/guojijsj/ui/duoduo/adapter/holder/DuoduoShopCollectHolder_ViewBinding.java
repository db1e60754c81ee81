/*
 * Binds three views of a DuoduoShopCollectHolder by id into its public fields and later clears
 * them. The constructor stores the target and looks up each view in source. After unbind, the
 * holder's references are null and this binding keeps no target.
 */
package com.minevio.guojijsj.ui.duoduo.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minevio.guojijsj.R;

public class DuoduoShopCollectHolder_ViewBinding<T extends DuoduoShopCollectHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DuoduoShopCollectHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup casts the found view to the stated class, so the holder's field type and the
    // layout's view must agree.
    target.rltTag = Utils.findRequiredViewAsType(source, R.id.rlt_tag, "field 'rltTag'", RelativeLayout.class);
    target.lltContainer1 = Utils.findRequiredViewAsType(source, R.id.llt_container1, "field 'lltContainer1'", LinearLayout.class);
    target.lltContainer2 = Utils.findRequiredViewAsType(source, R.id.llt_container2, "field 'lltContainer2'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws, so callers must unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rltTag = null;
    target.lltContainer1 = null;
    target.lltContainer2 = null;

    this.target = null;
  }
}
