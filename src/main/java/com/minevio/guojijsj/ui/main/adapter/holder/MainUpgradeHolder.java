/*
 * Upgrade banner row whose single image is set once in the constructor, so every instance shows
 * main_upgrade_banner no matter which position it is later bound to.
 */
package com.minevio.guojijsj.ui.main.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minevio.guojijsj.R;

@RecyclerItemViewId(R.layout.main_item_upgrade)
public class MainUpgradeHolder extends BaseHolder {
    @BindView(R.id.iv_logo)
    public SimpleDraweeView ivLogo;

    public MainUpgradeHolder(Context context, ViewGroup parent, Class<?> cls) {
        super(context, parent, cls);
        ivLogo.setImageURI("res://" + parent.getContext().getPackageName() + "/" + R.mipmap.main_upgrade_banner);
    }
}
