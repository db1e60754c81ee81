/*
 * Connects SettingActivity's @BindView fields and @OnClick methods to the views under a given
 * root. The constructor looks up each id in source, casts the view to the field's type and assigns
 * it on the target. For the five clickable views it also installs a debouncing listener that calls
 * the matching target method, and it keeps each of those views in a private field. unbind reverses
 * this once: it clears the target's fields and detaches those five listeners, and a second call
 * throws.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.minevio.guojijsj.R;

/**
 * The type parameter lets subclasses of SettingActivity use these same bindings.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
   */
  protected T target;

  /**
   * Kept so unbind can remove the listener set on this view; the other View fields below serve the
   * same purpose for their rows.
   */
  private View rltSecurityView;

  private View rltAddressView;

  private View rltAboutView;

  private View rltLogoutView;

  private View ivToolbarLeftView;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws an exception naming the field in its description when the id
    // is missing from source or the view has a different type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivAvatar'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.tvReference = Utils.findRequiredViewAsType(source, R.id.tv_reference, "field 'tvReference'", TextView.class);
    // Found as a plain View first, because the same view is both cast into the field and given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.rlt_security, "field 'rltSecurity' and method 'clickSecurity'");
    target.rltSecurity = Utils.castView(view, R.id.rlt_security, "field 'rltSecurity'", RelativeLayout.class);
    rltSecurityView = view;
    // DebouncingOnClickListener drops taps that arrive right after an accepted one, so a quick
    // double tap opens UserInfoActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSecurity();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlt_address, "field 'rltAddress' and method 'clickReceiver'");
    target.rltAddress = Utils.castView(view, R.id.rlt_address, "field 'rltAddress'", RelativeLayout.class);
    rltAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickReceiver();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlt_about, "field 'rltAbout' and method 'clickAbout'");
    target.rltAbout = Utils.castView(view, R.id.rlt_about, "field 'rltAbout'", RelativeLayout.class);
    rltAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAbout();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlt_logout, "field 'rltLogout' and method 'clickLogout'");
    target.rltLogout = Utils.castView(view, R.id.rlt_logout, "field 'rltLogout'", RelativeLayout.class);
    rltLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft' and method 'clickBack'");
    target.ivToolbarLeft = Utils.castView(view, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    ivToolbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    // These toolbar views have no click handler, so only their fields are assigned.
    target.tvToolbarLeft = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_left, "field 'tvToolbarLeft'", TextView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'ivToolbarRight'", ImageView.class);
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
  }

  /**
   * Subclass overrides must call super so that these bindings are released.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a second unbind hits the exception above instead of running
    // again.
    this.target = null;

    target.toolbar = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvRank = null;
    target.tvReference = null;
    target.rltSecurity = null;
    target.rltAddress = null;
    target.rltAbout = null;
    target.rltLogout = null;
    target.ivToolbarLeft = null;
    target.tvToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.ivToolbarRight = null;
    target.tvToolbarRight = null;

    // Detaching the listeners drops their references to the target activity; each view field is
    // then nulled.
    rltSecurityView.setOnClickListener(null);
    rltSecurityView = null;
    rltAddressView.setOnClickListener(null);
    rltAddressView = null;
    rltAboutView.setOnClickListener(null);
    rltAboutView = null;
    rltLogoutView.setOnClickListener(null);
    rltLogoutView = null;
    ivToolbarLeftView.setOnClickListener(null);
    ivToolbarLeftView = null;
  }
}
