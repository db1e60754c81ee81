/*
 * Holds the views of one row from niwopin_item_rank_list: a Fresco logo, name and subhead texts,
 * tag views in two forms (a FrameLayout with a TextView, and a separate ImageView) and a
 * RelativeLayout container, all public for the caller to fill or toggle.
 */
package com.minevio.guojijsj.ui.niwopin.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minevio.guojijsj.R;

@RecyclerItemViewId(R.layout.niwopin_item_rank_list)
public class RankListItemHolder extends BaseHolder {
    @BindView(R.id.iv_logo)
    public SimpleDraweeView ivLogo;
    @BindView(R.id.flt_tag)
    public FrameLayout fltTag;
    @BindView(R.id.tv_tag)
    public TextView tvTag;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_subhead)
    public TextView tvSubhead;
    @BindView(R.id.rlt_bank)
    public RelativeLayout rltBank;
    @BindView(R.id.iv_tag)
    public ImageView ivTag;

    /**
     * Needs no setup beyond BaseHolder.
     */
    public RankListItemHolder(Context context, ViewGroup parent, Class<?> clazz) {
        super(context, parent, clazz);
    }
}
