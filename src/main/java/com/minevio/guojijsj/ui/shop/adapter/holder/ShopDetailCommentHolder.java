/*
 * Holder for the review row of the product detail list, inflating the layout named in its
 * annotation. It exposes three containers (lltReview, lltComment and rltComment) alongside the
 * reviewer's avatar, name, rank, time, specifications and text, so an adapter can show or hide
 * whole sections as well as fill the individual fields.
 */
package com.minevio.guojijsj.ui.shop.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minevio.guojijsj.R;

@RecyclerItemViewId(R.layout.shop_item_detail_comment)
public class ShopDetailCommentHolder extends BaseHolder {
    @BindView(R.id.llt_review)
    public LinearLayout lltReview;
    @BindView(R.id.llt_comment)
    public LinearLayout lltComment;
    @BindView(R.id.rlt_comment)
    public RelativeLayout rltComment;
    /**
     * A Fresco SimpleDraweeView, so the avatar is set from a URI rather than from a bitmap.
     */
    @BindView(R.id.iv_logo)
    public SimpleDraweeView ivLogo;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_rank)
    public TextView tvRank;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_specifications)
    public TextView tvSpecifications;
    @BindView(R.id.tv_comment_content)
    public TextView tvCommentContent;

    public ShopDetailCommentHolder(Context context, ViewGroup parent, Class<?> cls) {
        super(context, parent, cls);
    }
}
