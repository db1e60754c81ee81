/*
 * Looks up the three notice-row views by id under the source view and assigns them to the holder's
 * public fields. On unbind it nulls all three and then drops the holder.
 */
package com.minevio.guojijsj.ui.main.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrovo.base.view.Marquee;
import com.minevio.guojijsj.R;

public class MainNoticeHolder_ViewBinding<T extends MainNoticeHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MainNoticeHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the layout lacks the id or the view
    // there has another type, which leaves the later fields unset.
    target.tvIndexHot = Utils.findRequiredViewAsType(source, R.id.tv_index_hot, "field 'tvIndexHot'", Marquee.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", Marquee.class);
    target.lltNotice = Utils.findRequiredViewAsType(source, R.id.llt_notice, "field 'lltNotice'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvIndexHot = null;
    target.tvRecommend = null;
    target.lltNotice = null;

    this.target = null;
  }
}
