/*
 * View holder for one review row. The annotation names the row layout, and each public field is
 * marked with @BindView for a view in it. CommentListAdapter writes these fields directly in
 * onBindItemViewHolder.
 */
package com.minevio.guojijsj.ui.comment.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minevio.guojijsj.R;

/**
 * 评论项
 */

@RecyclerItemViewId(R.layout.comment_item_list)
public class CommentListItemHolder extends BaseHolder {

    @BindView(R.id.iv_logo)
    public SimpleDraweeView ivLogo;
    @BindView(R.id.tv_name)
    public TextView tvName;
    /**
     * Bound here, but the adapter blanks and hides it on every bind.
     */
    @BindView(R.id.tv_rank)
    public TextView tvRank;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_specifications)
    public TextView tvSpecifications;
    @BindView(R.id.tv_comment_content)
    public TextView tvCommentContent;

    /**
     * Passes its own class up to BaseHolder and adds no further setup.
     */
    public CommentListItemHolder(Context context, ViewGroup parent, Class<?> aClass) {
        super(context, parent, aClass);
    }

}
