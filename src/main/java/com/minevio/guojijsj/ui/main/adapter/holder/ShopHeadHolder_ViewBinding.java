/*
 * Finds the SliderBanner of a ShopHeadHolder and stores it in the holder, then sets it to null on
 * unbind. The adapter field is never touched and stays set after unbinding.
 */
package com.minevio.guojijsj.ui.main.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrovo.base.opensource.pagers.banner.SliderBanner;
import com.minevio.guojijsj.R;

public class ShopHeadHolder_ViewBinding<T extends ShopHeadHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShopHeadHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the slider ID is absent or the view is not a SliderBanner.
    target.sliderBanner = Utils.findRequiredViewAsType(source, R.id.slider, "field 'sliderBanner'", SliderBanner.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sliderBanner = null;

    this.target = null;
  }
}
