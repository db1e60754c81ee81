/*
 * Shows filter options as text-only items through a grid-or-list adapter. Each item gets a
 * ShopFilterItemHolder, whose title is set to the bean's text field on bind. The constructor's
 * Context is used only to build those holders.
 */
package com.minevio.guojijsj.ui.shop.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dorrovo.base.adapter.BaseGridAndListAdapter;
import com.dorrovo.base.holder.BaseGridAndListHolder;
import com.minevio.guojijsj.ui.shop.adapter.holder.ShopFilterItemHolder;
import com.minevio.guojijsj.ui.shop.bean.ShopFilterBean;

public class ShopFilterAdapter extends BaseGridAndListAdapter<ShopFilterBean> {
    Context context;

    public ShopFilterAdapter(Context context) {
        this.context = context;
    }
    @Override
    protected BaseGridAndListHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ShopFilterItemHolder(context, parent, ShopFilterItemHolder.class);
    }

    @Override
    protected void onBindItemViewHolder(BaseGridAndListHolder baseHolder, int position) {
        ShopFilterItemHolder holder = (ShopFilterItemHolder) baseHolder;
        ShopFilterBean bean = getItem(position);
        // The option label comes directly from the text field, and no other bean data is shown.
        holder.tvTitle.setText(bean.text);
    }
}
