/*
 * Connects UserInfoActivity's fields and click handlers to views in its layout, and later
 * disconnects them. The constructor looks up each view by id, casts it to the field's type and
 * assigns it to the target. For the five clickable views it also installs a listener that calls
 * the matching handler and keeps the view in a private field. unbind nulls every target field,
 * removes those five listeners and drops the target, so it can succeed only once per binding.
 */
package com.minevio.guojijsj.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minevio.guojijsj.R;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from this view; the same holds for the other
   * private view fields below.
   */
  private View rltRankView;

  private View rltSexView;

  private View rltFromView;

  private View rltPhoneView;

  private View ivToolbarLeftView;

  @UiThread
  public UserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: looked up once, then both cast into the target field and
    // given a listener.
    View view;
    // The required lookups throw an IllegalStateException when the id is absent or the view has
    // the wrong type, using the quoted description in the message. A layout missing any of these
    // ids therefore fails at bind time rather than later with a null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.rltName = Utils.findRequiredViewAsType(source, R.id.rlt_name, "field 'rltName'", RelativeLayout.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlt_rank, "field 'rltRank' and method 'clickRank'");
    target.rltRank = Utils.castView(view, R.id.rlt_rank, "field 'rltRank'", RelativeLayout.class);
    rltRankView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the main thread's next
    // frame, so a quick double tap does not open the upgrade screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRank();
      }
    });
    target.tvCreateDate = Utils.findRequiredViewAsType(source, R.id.tv_create_date, "field 'tvCreateDate'", TextView.class);
    target.rltCreateDate = Utils.findRequiredViewAsType(source, R.id.rlt_create_date, "field 'rltCreateDate'", RelativeLayout.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlt_sex, "field 'rltSex' and method 'clickEditInfo'");
    target.rltSex = Utils.castView(view, R.id.rlt_sex, "field 'rltSex'", RelativeLayout.class);
    rltSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEditInfo();
      }
    });
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
    // The region row also calls clickEditInfo, matching the multi-id @OnClick on that method.
    view = Utils.findRequiredView(source, R.id.rlt_from, "field 'rltFrom' and method 'clickEditInfo'");
    target.rltFrom = Utils.castView(view, R.id.rlt_from, "field 'rltFrom'", RelativeLayout.class);
    rltFromView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEditInfo();
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlt_phone, "field 'rltPhone' and method 'clickEditInfo'");
    target.rltPhone = Utils.castView(view, R.id.rlt_phone, "field 'rltPhone'", RelativeLayout.class);
    rltPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEditInfo();
      }
    });
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    target.rltWechat = Utils.findRequiredViewAsType(source, R.id.rlt_wechat, "field 'rltWechat'", RelativeLayout.class);
    // The back icon is bound as a clickable view, while the other toolbar views are bound only as
    // fields.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft' and method 'clickBack'");
    target.ivToolbarLeft = Utils.castView(view, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    ivToolbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    target.tvToolbarLeft = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_left, "field 'tvToolbarLeft'", TextView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'ivToolbarRight'", ImageView.class);
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the activity's references to its views.
    target.toolbar = null;
    target.tvName = null;
    target.ivArrow = null;
    target.rltName = null;
    target.tvRank = null;
    target.rltRank = null;
    target.tvCreateDate = null;
    target.rltCreateDate = null;
    target.tvSex = null;
    target.rltSex = null;
    target.tvFrom = null;
    target.rltFrom = null;
    target.tvPhone = null;
    target.rltPhone = null;
    target.tvWechat = null;
    target.rltWechat = null;
    target.ivToolbarLeft = null;
    target.tvToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.ivToolbarRight = null;
    target.tvToolbarRight = null;

    // Listeners are removed through the stored views, not the target fields, because those fields
    // were nulled just above.
    rltRankView.setOnClickListener(null);
    rltRankView = null;
    rltSexView.setOnClickListener(null);
    rltSexView = null;
    rltFromView.setOnClickListener(null);
    rltFromView = null;
    rltPhoneView.setOnClickListener(null);
    rltPhoneView = null;
    ivToolbarLeftView.setOnClickListener(null);
    ivToolbarLeftView = null;

    // Cleared last, so the null check at the start of this method rejects any later call.
    this.target = null;
  }
}
