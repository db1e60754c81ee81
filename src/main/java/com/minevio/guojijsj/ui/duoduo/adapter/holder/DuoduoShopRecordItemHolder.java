/*
 * Holds one trade-record row: a Fresco logo plus title, time, amount and tag texts, all bound from
 * duoduo_item_shop_record_list. The constructor does nothing beyond BaseHolder, so any formatting,
 * such as of the amount text, is done wherever these public fields are set.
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
 * 交易记录--列表
 */
@RecyclerItemViewId(R.layout.duoduo_item_shop_record_list)
public class DuoduoShopRecordItemHolder extends BaseHolder {
    @BindView(R.id.iv_logo)
    public SimpleDraweeView ivLogo;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_amount)
    public TextView tvAmount;
    @BindView(R.id.tv_tag)
    public TextView tvTag;

    public DuoduoShopRecordItemHolder(Context context, ViewGroup parent, Class<?> cls) {
        super(context, parent, cls);
    }
}
