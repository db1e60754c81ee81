/*
 * Holds the head of the trade-record list: a category container, a hint text, a time container and
 * a date text. The holder only exposes these views; filling the date and hint is left to the code
 * that uses the fields.
 */
package com.minevio.guojijsj.ui.duoduo.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseHolder;
import com.minevio.guojijsj.R;

/**
 * 交易记录--头部
 */
@RecyclerItemViewId(R.layout.duoduo_item_shop_record_head)
public class DuoduoShopRecordHeadHolder extends BaseHolder {
    @BindView(R.id.llt_category)
    public LinearLayout lltCategory;
    @BindView(R.id.tv_hint)
    public TextView tvHint;
    @BindView(R.id.rlt_time)
    public RelativeLayout rltTime;
    @BindView(R.id.tv_date)
    public TextView tvDate;

    public DuoduoShopRecordHeadHolder(Context context, ViewGroup parent, Class<?> cls) {
        super(context, parent, cls);
    }
}
