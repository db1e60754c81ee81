/*
 * Binds record entries into RecordListItemHolder rows for RecordActivity's load-more list. Each
 * row shows the entry's name, content, amount and creation date text, with the status view left
 * blank.
 */
package com.minevio.guojijsj.ui.record.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dorrovo.base.adapter.BaseLoadMoreAdapter;
import com.dorrovo.base.holder.BaseHolder;
import com.minevio.guojijsj.ui.bean.bean.RecordBean;
import com.minevio.guojijsj.ui.record.adapter.holder.RecordListItemHolder;

public class RecordListAdapter extends BaseLoadMoreAdapter<RecordBean.DataBean> {

    Context context;

    public RecordListAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected BaseHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new RecordListItemHolder(context, parent, RecordListItemHolder.class);
    }

    @Override
    protected void onBindItemViewHolder(BaseHolder baseHolder, int position) {
        RecordListItemHolder holder = (RecordListItemHolder) baseHolder;
        RecordBean.DataBean bean = getItem(position);
        // Status is reset to empty on every bind, so a reused row never shows text left from an
        // earlier one.
        holder.tvStatus.setText("");
        holder.tvName.setText(bean.getName());
        holder.tvContent.setText(bean.getContent());
        // Appending an empty string turns the amount into its string form before it is shown.
        holder.tvMoney.setText(bean.getAmount() + "");
        holder.tvTime.setText(bean.getCreateDateStr());
    }
}
