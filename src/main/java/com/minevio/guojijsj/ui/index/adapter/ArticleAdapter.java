/*
 * Binds article items into grid cells. Each cell comes from ArticleGridItemHolder and shows the
 * item's image and title. A tap opens ArticleDetailActivity with the item's id under the extra key
 * "id". The context given to the constructor is used both to build the cells and to start the
 * detail screen.
 */
package com.minevio.guojijsj.ui.index.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dorrovo.base.adapter.BaseGridAndListAdapter;
import com.dorrovo.base.holder.BaseGridAndListHolder;
import com.minevio.guojijsj.ui.group.bean.ArticleBean;
import com.minevio.guojijsj.ui.index.ArticleDetailActivity;
import com.minevio.guojijsj.ui.index.adapter.holder.ArticleGridItemHolder;

public class ArticleAdapter extends BaseGridAndListAdapter<ArticleBean.DataBean> {
    private Context context;

    public ArticleAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected BaseGridAndListHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ArticleGridItemHolder(context, parent, ArticleGridItemHolder.class);
    }

    @Override
    protected void onBindItemViewHolder(BaseGridAndListHolder viewHolder, final int position) {
        final ArticleGridItemHolder holder = (ArticleGridItemHolder) viewHolder;
        final ArticleBean.DataBean dataBean = getItem(position);

        // A null or empty image URL clears the picture a recycled card still shows.
        if (!TextUtils.isEmpty(dataBean.getImage())) {
            holder.ivLogo.setImageURI(dataBean.getImage());
        } else {
            holder.ivLogo.setImageURI((String) null);
        }
        holder.tvTitle.setText(dataBean.getTitle());

        // A fresh listener is set on every bind, so a recycled cell opens the article it now shows
        // rather than the one it showed before. dataBean is final so the anonymous listener can
        // capture it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ArticleDetailActivity.class);
                intent.putExtra("id",dataBean.getId());
                context.startActivity(intent);
            }
        });
    }
}
