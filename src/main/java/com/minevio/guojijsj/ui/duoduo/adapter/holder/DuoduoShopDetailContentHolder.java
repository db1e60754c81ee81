/*
 * Exposes the views of a shop-detail content row: a time icon and text, a location icon, an
 * address text inside its own LinearLayout, and a call icon. The holder sets no text or listeners
 * itself; that is left to the code using these public fields.
 */
package com.minevio.guojijsj.ui.duoduo.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseHolder;
import com.minevio.guojijsj.R;

/**
 * 商家内容
 */
@RecyclerItemViewId(R.layout.duoduo_item_shop_detail_content)
public class DuoduoShopDetailContentHolder extends BaseHolder {
    /**
     * None of the six bindings is optional, so duoduo_item_shop_detail_content must contain every
     * id below.
     */
    @BindView(R.id.iv_time)
    public ImageView ivTime;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.iv_location)
    public ImageView ivLocation;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.llt_address)
    public LinearLayout lltAddress;
    @BindView(R.id.iv_call)
    public ImageView ivCall;

    public DuoduoShopDetailContentHolder(Context context, ViewGroup parent, Class<?> cls) {
        super(context, parent, cls);
    }
}
