/*
 * Row holder for the record list: the annotation names the bean_item_cash_record layout, and the
 * BindView fields expose its five text views for RecordListAdapter to fill. It extends BaseHolder
 * rather than BaseClickHolder, and the adapter attaches no row click.
 */
package com.minevio.guojijsj.ui.record.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseHolder;
import com.minevio.guojijsj.R;

@RecyclerItemViewId(R.layout.bean_item_cash_record)
public class RecordListItemHolder extends BaseHolder {

    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.tv_money)
    public TextView tvMoney;
    @BindView(R.id.tv_status)
    public TextView tvStatus;
    @BindView(R.id.tv_time)
    public TextView tvTime;

    public RecordListItemHolder(Context context, ViewGroup parent, Class<?> thisClass) {
        super(context, parent, thisClass);
    }
}
