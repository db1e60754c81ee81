/*
 * Adapter for the review list. It keeps the context to build one CommentListItemHolder per row and
 * fills each row from the ReviewBean.DataBean at that position. getItem, replaceAll, addAll and
 * the load-more notifications that the activity uses are inherited from BaseLoadMoreAdapter.
 */
package com.minevio.guojijsj.ui.comment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dorrovo.base.adapter.BaseLoadMoreAdapter;
import com.dorrovo.base.holder.BaseHolder;
import com.minevio.guojijsj.ui.comment.adapter.holder.CommentListItemHolder;
import com.minevio.guojijsj.ui.shop.bean.ReviewBean;

/**
 * 评论列表
 */
public class CommentListAdapter extends BaseLoadMoreAdapter<ReviewBean.DataBean> {


    Context context;

    public CommentListAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected BaseHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // viewType is not read, so every item row gets the same holder type.
        return new CommentListItemHolder(context, parent, CommentListItemHolder.class);
    }

    @Override
    protected void onBindItemViewHolder(BaseHolder holder, int position) {
        CommentListItemHolder commentListItemHolder = (CommentListItemHolder) holder;
        ReviewBean.DataBean bean = getItem(position);
        // An empty or null avatar URL clears the image view, so a recycled row shows no other
        // commenter's avatar.
        if (!TextUtils.isEmpty(bean.getAvatar())) {
            commentListItemHolder.ivLogo.setImageURI(bean.getAvatar());
        } else {
            commentListItemHolder.ivLogo.setImageURI((String) null);
        }
        commentListItemHolder.tvName.setText(bean.getMemberName());
        // Rank and specifications are cleared on every bind, and rank is made INVISIBLE rather
        // than GONE, so it keeps its space. As a result, row layout never depends on which review
        // the recycled row showed before.
        commentListItemHolder.tvRank.setText("");
        commentListItemHolder.tvRank.setVisibility(View.INVISIBLE);
        commentListItemHolder.tvTime.setText(bean.getCreateDateStr());
        commentListItemHolder.tvSpecifications.setText("");
        commentListItemHolder.tvCommentContent.setText(bean.getContent());


    }
}
