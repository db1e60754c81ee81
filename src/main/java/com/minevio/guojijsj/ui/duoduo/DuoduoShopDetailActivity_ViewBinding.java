/*
 * Connects DuoduoShopDetailActivity to its layout. The constructor looks up the required views by
 * id, stores the list, back button and title bar in the activity's fields, and wires the back,
 * collect and QR-code views to clickBack, clickCollect and clickQrcode through debouncing click
 * listeners. unbind undoes all of this by clearing the fields and listeners; it can run only once,
 * and a second call throws.
 */
package com.minevio.guojijsj.ui.duoduo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minevio.guojijsj.R;

public class DuoduoShopDetailActivity_ViewBinding<T extends DuoduoShopDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Views that carry listeners are kept here so unbind can detach them.
   */
  private View ivToolbarLeftView;

  private View lltCollectView;

  private View lltQrcodeView;

  @UiThread
  public DuoduoShopDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source, and the description names the field in the message.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft' and method 'clickBack'");
    target.ivToolbarLeft = Utils.castView(view, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    ivToolbarLeftView = view;
    // The debouncing listener ignores a click that comes right after another, so a quick double
    // tap runs clickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    target.lltTitle = Utils.findRequiredViewAsType(source, R.id.llt_title, "field 'lltTitle'", LinearLayout.class);
    // The collect view gets only a click handler and no field, so the view is kept here and
    // nowhere else.
    view = Utils.findRequiredView(source, R.id.llt_collect, "method 'clickCollect'");
    lltCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCollect();
      }
    });
    view = Utils.findRequiredView(source, R.id.llt_qrcode, "method 'clickQrcode'");
    lltQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickQrcode();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv = null;
    target.ivToolbarLeft = null;
    target.lltTitle = null;

    ivToolbarLeftView.setOnClickListener(null);
    ivToolbarLeftView = null;
    lltCollectView.setOnClickListener(null);
    lltCollectView = null;
    lltQrcodeView.setOnClickListener(null);
    lltQrcodeView = null;

    this.target = null;
  }
}
