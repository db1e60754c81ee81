/*
 * Binds product categories into grid cells, each showing the category's image and label. Items are
 * fetched by position through getItem, and this class only creates and fills
 * ShopCategoryGridHolder instances.
 */
package com.minevio.guojijsj.ui.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.dorrovo.base.adapter.BaseGridAndListAdapter;
import com.dorrovo.base.holder.BaseGridAndListHolder;
import com.minevio.guojijsj.ui.main.adapter.holder.ShopCategoryGridHolder;
import com.minevio.guojijsj.ui.main.bean.ProductCategoryBean;

public class ShopCategoryGridAdapter extends BaseGridAndListAdapter<ProductCategoryBean.DataBean> {
    Context context;

    public ShopCategoryGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected BaseGridAndListHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Every cell uses the same holder type, so viewType is ignored.
        return new ShopCategoryGridHolder(context, parent, ShopCategoryGridHolder.class);
    }

    @Override
    protected void onBindItemViewHolder(BaseGridAndListHolder holder, int position) {
        ShopCategoryGridHolder shopCategoryGridHolder = (ShopCategoryGridHolder) holder;
        ProductCategoryBean.DataBean bean = getItem(position);
        // The image is only set when a URL is present. An empty value clears the cell's previous
        // image.
        if (!TextUtils.isEmpty(bean.getImage())) {
            shopCategoryGridHolder.ivLogo.setImageURI(bean.getImage());
        } else {
            // Casting null to String makes the call resolve to the setImageURI overload that takes
            // a String.
            shopCategoryGridHolder.ivLogo.setImageURI((String) null);
        }
        // The label is set on every bind, so a reused cell never keeps an earlier category's text.
        shopCategoryGridHolder.tvTitle.setText(bean.getLabel());
    }
}
