/*
 * Shows one image bundled with the app: the holder loads the shop_banner_ad mipmap into its only
 * view as soon as it is built, so the caller has no data to supply.
 */
package com.minevio.guojijsj.ui.main.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minevio.guojijsj.R;

@RecyclerItemViewId(R.layout.main_item_shop_banner)
public class ShopBannerHolder extends BaseHolder {
    @BindView(R.id.iv_logo)
    SimpleDraweeView ivLogo;

    public ShopBannerHolder(Context context, ViewGroup parent, Class<?> itemViewClass) {
        super(context, parent, itemViewClass);
        ivLogo.setImageURI("res://" + parent.getContext().getPackageName() + "/" + R.mipmap.shop_banner_ad);
    }
}
