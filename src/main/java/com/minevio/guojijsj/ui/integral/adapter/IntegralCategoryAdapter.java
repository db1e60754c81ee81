/*
 * Grid adapter for the shop's category cells, showing each category's image and label;
 * IntegralShopAdapter fills it with replaceAll and handles the clicks itself.
 */
package com.minevio.guojijsj.ui.integral.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.dorrovo.base.adapter.BaseGridAndListAdapter;
import com.dorrovo.base.holder.BaseGridAndListHolder;
import com.minevio.guojijsj.ui.integral.adapter.holder.IntegralCategoryGridHolder;
import com.minevio.guojijsj.ui.main.bean.ProductCategoryBean;

/**
 * 积分专区分类的适配器
 */
public class IntegralCategoryAdapter extends BaseGridAndListAdapter<ProductCategoryBean.DataBean> {

    Context context;

    public IntegralCategoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected BaseGridAndListHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Every cell gets this holder type, which is why the cast in onBindItemViewHolder holds.
        return new IntegralCategoryGridHolder(context, parent, IntegralCategoryGridHolder.class);
    }

    @Override
    protected void onBindItemViewHolder(BaseGridAndListHolder holder, int position) {
        IntegralCategoryGridHolder categoryHolder = (IntegralCategoryGridHolder) holder;
        // The bean comes from the list last given to replaceAll, indexed by grid position.
        ProductCategoryBean.DataBean bean = getItem(position);
        // A null or empty image clears the logo a reused cell showed before.
        if (!TextUtils.isEmpty(bean.getImage())) {
            categoryHolder.ivLogo.setImageURI(bean.getImage());
        } else {
            categoryHolder.ivLogo.setImageURI((String) null);
        }
        // The label is written on every bind, so a reused cell never keeps another category's
        // text.
        categoryHolder.tvTitle.setText(bean.getLabel());

    }
}
