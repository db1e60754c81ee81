/*
 * Wires the fourteen views of MineHeadHolder. The constructor resolves each id under the source
 * view with a type check and writes the result into the matching public field. Unbind sets every
 * one of those fields back to null before it drops its holder reference. Once unbound, the holder
 * sees null in each view field, and a second unbind throws.
 */
package com.minevio.guojijsj.ui.main.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrovo.base.view.Marquee;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minevio.guojijsj.R;

public class MineHeadHolder_ViewBinding<T extends MineHeadHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MineHeadHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups run in field order and stop at the first failure. A missing id or a wrong view type
    // throws an exception whose message includes the quoted field description, which leaves the
    // remaining fields unset.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", SimpleDraweeView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.rltUserInfo = Utils.findRequiredViewAsType(source, R.id.rlt_user_info, "field 'rltUserInfo'", FrameLayout.class);
    target.lltNotice = Utils.findRequiredViewAsType(source, R.id.llt_notice, "field 'lltNotice'", LinearLayout.class);
    target.sdvUpgrade = Utils.findRequiredViewAsType(source, R.id.sdv_upgrade, "field 'sdvUpgrade'", SimpleDraweeView.class);
    target.tvReference = Utils.findRequiredViewAsType(source, R.id.tv_reference, "field 'tvReference'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHotTime = Utils.findRequiredViewAsType(source, R.id.tv_hot_time, "field 'tvHotTime'", TextView.class);
    // tv_hot and tv_recommend must be Marquee views in the layout, while their time labels are
    // plain TextViews.
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", Marquee.class);
    target.tvRecommendTime = Utils.findRequiredViewAsType(source, R.id.tv_recommend_time, "field 'tvRecommendTime'", TextView.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", Marquee.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    target.tvNotLogin = Utils.findRequiredViewAsType(source, R.id.tv_not_login, "field 'tvNotLogin'", TextView.class);
    target.lltLogin = Utils.findRequiredViewAsType(source, R.id.llt_login, "field 'lltLogin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reading the field into a local first lets the null check and the clearing act on the same
    // value; a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivLogo = null;
    target.tvRank = null;
    target.rltUserInfo = null;
    target.lltNotice = null;
    target.sdvUpgrade = null;
    target.tvReference = null;
    target.tvTitle = null;
    target.tvHotTime = null;
    target.tvHot = null;
    target.tvRecommendTime = null;
    target.tvRecommend = null;
    target.ivQrcode = null;
    target.tvNotLogin = null;
    target.lltLogin = null;

    // Cleared last, so the check above fails on any later unbind.
    this.target = null;
  }
}
