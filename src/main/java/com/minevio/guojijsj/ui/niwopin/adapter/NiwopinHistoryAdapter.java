/*
 * Binds a paged product list, held by the BaseLoadMoreAdapter base class, into one
 * HistoryItemHolder row per product showing image, name, sold count and price; tapping a row opens
 * ShopDetailActivity with that product's id.
 */
package com.minevio.guojijsj.ui.niwopin.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dorrovo.base.adapter.BaseLoadMoreAdapter;
import com.dorrovo.base.holder.BaseHolder;
import com.minevio.guojijsj.ui.niwopin.adapter.holder.HistoryItemHolder;
import com.minevio.guojijsj.ui.shop.ShopDetailActivity;
import com.minevio.guojijsj.ui.shop.bean.ProductListBean;

public class NiwopinHistoryAdapter extends BaseLoadMoreAdapter<ProductListBean.DataBean> {

    Context context;

    public NiwopinHistoryAdapter(Context context) {

        this.context = context;
    }

    @Override
    protected BaseHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        return new HistoryItemHolder(context, parent, HistoryItemHolder.class);
    }

    @Override
    protected void onBindItemViewHolder(BaseHolder holder, int position) {
        HistoryItemHolder itemHolder = (HistoryItemHolder) holder;

        // Final so the click listener below captures this row's product and not one bound later.
        final ProductListBean.DataBean dataBean = getItem(position);

        // An empty or null image clears the view with a null URI, so a recycled row does not keep
        // the previous product's picture.
        if (!TextUtils.isEmpty(dataBean.getImage())) {
            itemHolder.ivLogo.setImageURI(dataBean.getImage());
        } else {
            itemHolder.ivLogo.setImageURI((String) null);
        }
        itemHolder.tvTitle.setText(dataBean.getName());
        itemHolder.tvSubhead.setText(dataBean.getSoldCount()+" 人拼单");
        itemHolder.tvPrice.setText("￥" + dataBean.getPrice());
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, ShopDetailActivity.class);
                i.putExtra("id", dataBean.getId());
                context.startActivity(i);
            }
        });
    }
}
