/*
 * Holds one nearby-shop row with two images, a title, a content text, a tag and a position text.
 * It binds the same ids as the goods item holders and has no logic of its own.
 */
package com.minevio.guojijsj.ui.duoduo.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minevio.guojijsj.R;

/**
 * 商家--附近
 */
@RecyclerItemViewId(R.layout.duoduo_item_shop_nearby)
public class DuoduoShopNearbyHolder extends BaseHolder {
    /**
     * None of these bindings is optional, so duoduo_item_shop_nearby has to define every id listed
     * below.
     */
    @BindView(R.id.iv_bg1)
    public SimpleDraweeView ivBg1;
    @BindView(R.id.iv_logo1)
    public SimpleDraweeView ivLogo1;
    @BindView(R.id.tv_content1)
    public TextView tvContent1;
    @BindView(R.id.tv_title1)
    public TextView tvTitle1;
    @BindView(R.id.tv_tag)
    public TextView tvTag;
    @BindView(R.id.tv_position)
    public TextView tvPosition;

    public DuoduoShopNearbyHolder(Context context, ViewGroup parent, Class<?> cls) {
        super(context, parent, cls);
    }
}
