/*
 * Holder for the price and details row of the product detail list. It inflates the layout named in
 * its annotation and exposes price, reference, subhead, freight and size text views for an adapter
 * to fill, with no data or logic of its own.
 */
package com.minevio.guojijsj.ui.shop.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseHolder;
import com.minevio.guojijsj.R;

@RecyclerItemViewId(R.layout.shop_item_detail_content)
public class ShopDetailContentHolder extends BaseHolder {
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_reference)
    public TextView tvReference;
    @BindView(R.id.tv_subhead)
    public TextView tvSubhead;
    @BindView(R.id.tv_freight)
    public TextView tvFreight;
    @BindView(R.id.tv_size)
    public TextView tvSize;

    public ShopDetailContentHolder(Context context, ViewGroup parent, Class<?> cls) {
        super(context, parent, cls);
    }
}
