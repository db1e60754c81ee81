/*
 * Binds message items into a load-more list. Each row comes from MessageItemHolder and shows the
 * item's image, its title and its content as the subhead. On every bind the adapter also registers
 * itself as the row holder's item click listener.
 */
package com.minevio.guojijsj.ui.index.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dorrovo.base.adapter.BaseLoadMoreAdapter;
import com.dorrovo.base.holder.BaseClickHolder;
import com.dorrovo.base.holder.BaseHolder;
import com.minevio.guojijsj.ui.index.adapter.holder.MessageItemHolder;
import com.minevio.guojijsj.ui.index.bean.MessageBean;

public class MessageAdapter extends BaseLoadMoreAdapter<MessageBean.DataBean> implements BaseClickHolder.OnItemClickListener{
    Context context;

    public MessageAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected BaseHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new MessageItemHolder(context, parent, MessageItemHolder.class);
    }

    @Override
    protected void onBindItemViewHolder(BaseHolder viewHolder, int position) {
        MessageItemHolder holder = (MessageItemHolder) viewHolder;
        // Set on each bind because holders are recycled and may not have had this listener yet.
        holder.setOnItemClickListener(this);
        MessageBean.DataBean dataBean = getItem(position);

        // A null or empty image URL clears the picture a recycled row still shows.
        if (!TextUtils.isEmpty(dataBean.getImage())) {
            holder.ivLogo.setImageURI(dataBean.getImage());
        } else {
            holder.ivLogo.setImageURI((String) null);
        }
        holder.tvTitle.setText(dataBean.getTitle());
        // The message content goes into the subhead view under the title.
        holder.tvSubhead.setText(dataBean.getContent());
    }

    @Override
    public void onItemClick(View view, int position) {
    }
}
