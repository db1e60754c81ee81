/*
 * Holds MyBeanAdapter's member info row, with fields bound from the layout named in the
 * annotation. The adapter writes the member name into tvTitle, the avatar URL into ivLogo and the
 * level label into tvRank. It also makes the whole row open FansActivity.
 */
package com.minevio.guojijsj.ui.bean.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minevio.guojijsj.R;

@RecyclerItemViewId(R.layout.bean_item_info)
public class MyBeanInfoHolder extends BaseHolder {
    @BindView(R.id.iv_logo)
    public SimpleDraweeView ivLogo;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_rank)
    public TextView tvRank;
    @BindView(R.id.tv_fans)
    public TextView tvFans;
    @BindView(R.id.iv_arrow)
    public ImageView ivArrow;
    @BindView(R.id.rlt_bank)
    public RelativeLayout rltBank;

    public MyBeanInfoHolder(Context context, ViewGroup parent, Class<?> viewHolderType) {
        super(context, parent, viewHolderType);
    }

}
