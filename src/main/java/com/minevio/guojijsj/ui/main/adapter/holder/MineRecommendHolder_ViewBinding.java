/*
 * Looks up the five LinearLayout sections of a MineRecommendHolder in an inflated row and stores
 * them in its fields, then sets those fields back to null on unbind. Each binding object serves
 * one target, and unbind can run only once, since it clears target and a second call throws.
 */
package com.minevio.guojijsj.ui.main.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minevio.guojijsj.R;

public class MineRecommendHolder_ViewBinding<T extends MineRecommendHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MineRecommendHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing from the layout or the view is not a LinearLayout,
    // and the quoted field name appears in that error message.
    target.lltUpgrade = Utils.findRequiredViewAsType(source, R.id.llt_upgrade, "field 'lltUpgrade'", LinearLayout.class);
    target.lltChat = Utils.findRequiredViewAsType(source, R.id.llt_chat, "field 'lltChat'", LinearLayout.class);
    target.lltFans = Utils.findRequiredViewAsType(source, R.id.llt_fans, "field 'lltFans'", LinearLayout.class);
    target.lltBeans = Utils.findRequiredViewAsType(source, R.id.llt_beans, "field 'lltBeans'", LinearLayout.class);
    target.lltNotice = Utils.findRequiredViewAsType(source, R.id.llt_notice, "field 'lltNotice'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // This guard makes a second unbind fail at once instead of silently writing null into a holder
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lltUpgrade = null;
    target.lltChat = null;
    target.lltFans = null;
    target.lltBeans = null;
    target.lltNotice = null;

    this.target = null;
  }
}
