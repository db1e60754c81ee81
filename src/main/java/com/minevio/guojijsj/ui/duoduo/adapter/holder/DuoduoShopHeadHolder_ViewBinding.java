/*
 * Fills lltSearch and slider of a DuoduoShopHeadHolder from source and nulls them again on unbind.
 * The field names and types must match the holder's, since each lookup casts the found view to the
 * stated class.
 */
package com.minevio.guojijsj.ui.duoduo.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrovo.base.opensource.pagers.banner.SliderBanner;
import com.minevio.guojijsj.R;

public class DuoduoShopHeadHolder_ViewBinding<T extends DuoduoShopHeadHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DuoduoShopHeadHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.lltSearch = Utils.findRequiredViewAsType(source, R.id.llt_search, "field 'lltSearch'", LinearLayout.class);
    target.slider = Utils.findRequiredViewAsType(source, R.id.slider, "field 'slider'", SliderBanner.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lltSearch = null;
    target.slider = null;

    this.target = null;
  }
}
