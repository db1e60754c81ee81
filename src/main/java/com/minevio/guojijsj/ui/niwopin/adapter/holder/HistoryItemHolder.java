/*
 * Holds the four views of one row built from the niwopin_item_history_list layout: a Fresco
 * SimpleDraweeView logo plus title, subhead and price text views, left public for the caller to
 * fill.
 */
package com.minevio.guojijsj.ui.niwopin.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minevio.guojijsj.R;

@RecyclerItemViewId(R.layout.niwopin_item_history_list)
public class HistoryItemHolder extends BaseHolder {
    @BindView(R.id.iv_logo)
    public SimpleDraweeView ivLogo;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_subhead)
    public TextView tvSubhead;
    @BindView(R.id.tv_price)
    public TextView tvPrice;

    /**
     * Adds no setup of its own; the bound fields are not assigned anywhere in this class.
     */
    public HistoryItemHolder(Context context, ViewGroup parent, Class<?> clazz) {
        super(context, parent, clazz);
    }
}
