/*
 * Resolves R.id.slider under the row's root view into MainHeadHolder.sliderBanner and clears it
 * again on unbind. MainHeadHolder calls setAdapter on that field right after its super
 * constructor, so the field has to be filled by then.
 */
package com.minevio.guojijsj.ui.main.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrovo.base.opensource.pagers.banner.SliderBanner;
import com.minevio.guojijsj.R;

public class MainHeadHolder_ViewBinding<T extends MainHeadHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MainHeadHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.sliderBanner = Utils.findRequiredViewAsType(source, R.id.slider, "field 'sliderBanner'", SliderBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.sliderBanner = null;

    this.target = null;
  }
}
