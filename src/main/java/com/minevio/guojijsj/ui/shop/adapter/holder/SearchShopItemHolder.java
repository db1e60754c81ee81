/*
 * Row holder for one product in the search results. It inflates the layout named in its annotation
 * and exposes logo, title, price, integral and freight tag views for an adapter to fill. It
 * extends BaseClickHolder, while the detail row holders extend BaseHolder.
 */
package com.minevio.guojijsj.ui.shop.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseClickHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minevio.guojijsj.R;

@RecyclerItemViewId(R.layout.shop_item_search_list)
public class SearchShopItemHolder extends BaseClickHolder {
    @BindView(R.id.iv_logo)
    public SimpleDraweeView ivLogo;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_integral)
    public TextView tvIntegral;
    @BindView(R.id.tv_freight_tag)
    public TextView tvFreightTag;

    public SearchShopItemHolder(Context context, ViewGroup parent, Class<?> cls) {
        super(context, parent, cls);
    }
}
