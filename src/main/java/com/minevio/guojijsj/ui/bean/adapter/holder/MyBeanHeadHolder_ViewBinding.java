/*
 * Binds and releases MyBeanHeadHolder's three TextView fields. The constructor looks up each id in
 * the source view and casts it to TextView, and it fails if a view is missing or has another type.
 * unbind sets the fields to null and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.minevio.guojijsj.ui.bean.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minevio.guojijsj.R;

public class MyBeanHeadHolder_ViewBinding<T extends MyBeanHeadHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyBeanHeadHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvBeanHint = Utils.findRequiredViewAsType(source, R.id.tv_bean_hint, "field 'tvBeanHint'", TextView.class);
    target.tvBean = Utils.findRequiredViewAsType(source, R.id.tv_bean, "field 'tvBean'", TextView.class);
    target.tvCash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tvCash'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBeanHint = null;
    target.tvBean = null;
    target.tvCash = null;

    this.target = null;
  }
}
