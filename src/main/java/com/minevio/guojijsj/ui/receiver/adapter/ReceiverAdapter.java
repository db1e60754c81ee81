/*
 * Shows receiver address entries in a load-more list, one row per entry with consignee, area plus
 * address, and phone. Tapping a row's logo opens AddAddressActivity for that entry's id. Clicking
 * the row itself posts a ReceiverItemClickEvent carrying the entry on the default EventBus.
 */
package com.minevio.guojijsj.ui.receiver.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dorrovo.base.adapter.BaseLoadMoreAdapter;
import com.dorrovo.base.holder.BaseClickHolder;
import com.dorrovo.base.holder.BaseHolder;
import com.minevio.guojijsj.ui.receiver.AddAddressActivity;
import com.minevio.guojijsj.ui.receiver.adapter.holder.ReceiverItemHolder;
import com.minevio.guojijsj.ui.receiver.bean.ReceiverBean;
import com.minevio.guojijsj.ui.receiver.event.ReceiverItemClickEvent;

import org.greenrobot.eventbus.EventBus;

public class ReceiverAdapter extends BaseLoadMoreAdapter<ReceiverBean.DataBean> implements BaseClickHolder.OnItemClickListener {

    Context context;

    public ReceiverAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected BaseHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ReceiverItemHolder(context, parent, ReceiverItemHolder.class);
    }

    @Override
    protected void onBindItemViewHolder(BaseHolder baseHolder, int position) {
        ReceiverItemHolder holder = (ReceiverItemHolder) baseHolder;
        // The adapter registers itself on every bind, so a row click comes back through
        // onItemClick with that row's position.
        holder.setOnItemClickListener(this);
        ReceiverBean.DataBean bean = getItem(position);
        holder.tvName.setText(bean.getConsignee());
        // Area and street are joined by one space; for example "North" and "12 Main St" show as
        // "North 12 Main St".
        holder.tvAddress.setText(bean.getAreaName() + " " + bean.getAddress());
        holder.tvPhone.setText(bean.getPhone());

        holder.ivLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddAddressActivity.class);
                // The id extra carries this bound entry's id, which the final local bean captures
                // for the click.
                intent.putExtra("id", bean.getId());
                context.startActivity(intent);
            }
        });
    }


    @Override
    public void onItemClick(View view, int position) {
        // The position from the holder is turned back into the entry, so subscribers get the bean
        // rather than an index.
        EventBus.getDefault().post(new ReceiverItemClickEvent(getItem(position)));
    }
}
