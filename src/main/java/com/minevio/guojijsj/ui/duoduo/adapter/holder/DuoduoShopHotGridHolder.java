/*
 * Holds one cell of the hot-selling goods grid, with the same six view ids as the collected-goods
 * cells. The constructor only passes its arguments to BaseGridAndListHolder.
 */
package com.minevio.guojijsj.ui.duoduo.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseGridAndListHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minevio.guojijsj.R;

/**
 * 商品热卖--网格
 */
@RecyclerItemViewId(R.layout.duoduo_item_shop_hot_grid)
public class DuoduoShopHotGridHolder extends BaseGridAndListHolder {
    /**
     * Each field is looked up in duoduo_item_shop_hot_grid by its id, so the layout must keep all
     * six.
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

    public DuoduoShopHotGridHolder(Context context, ViewGroup parent, Class<?> cls) {
        super(context, parent, cls);
    }
}
