/*
 * Fills GroupItemHolder rows with article title, subhead and image for a load-more list, and opens
 * GroupDetailActivity for a tapped row. It registers itself as each holder's click listener during
 * binding, so the reported position maps back through getItem to the tapped item's id.
 */
package com.minevio.guojijsj.ui.group.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dorrovo.base.adapter.BaseLoadMoreAdapter;
import com.dorrovo.base.holder.BaseClickHolder;
import com.dorrovo.base.holder.BaseHolder;
import com.minevio.guojijsj.ui.group.GroupDetailActivity;
import com.minevio.guojijsj.ui.group.adapter.holder.GroupItemHolder;
import com.minevio.guojijsj.ui.group.bean.ArticleBean;

public class GroupAdapter extends BaseLoadMoreAdapter<ArticleBean.DataBean>  implements BaseClickHolder.OnItemClickListener {
    Context context;

    public GroupAdapter(Context context) {
        this.context =context;
    }

    @Override
    protected BaseHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new GroupItemHolder(context,parent,GroupItemHolder.class);
    }

    @Override
    protected void onBindItemViewHolder(BaseHolder viewHolder, int position) {

        GroupItemHolder holder = (GroupItemHolder)viewHolder;
        // The listener is set again on every bind because holders are reused for other positions.
        holder.setOnItemClickListener(this);
        ArticleBean.DataBean bean =getItem(position);
        // An empty image URL requests no image and clears the one a recycled row still shows.
        if(!TextUtils.isEmpty(bean.getImage())){
            holder.ivLogo.setImageURI(bean.getImage());
        }else{
            holder.ivLogo.setImageURI((String) null);
        }

        holder.tvTitle.setText(bean.getTitle());
        holder.tvSubhead.setText(bean.getSubhead());
    }

    @Override
    public void onItemClick(View v, int position) {
        // Started from the stored context. That requires an Activity context, since an application
        // context would also need FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(context, GroupDetailActivity.class);
        intent.putExtra("id",getItem(position).getId());
        context.startActivity(intent);

    }
}
