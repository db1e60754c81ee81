/*
 * Holder for one collect-list row. The outer holder exposes a tag area and two LinearLayout
 * containers through ButterKnife bindings. The nested ViewHolder wraps a single card view and
 * finds its two images and four texts when it is constructed.
 */
package com.minevio.guojijsj.ui.duoduo.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minevio.guojijsj.R;

/**
 * 我的收藏：两行容器，每张卡片是一个 duoduo_item_shop_collect_view
 */
@RecyclerItemViewId(R.layout.duoduo_item_shop_collect)
public class DuoduoShopCollectHolder extends BaseHolder {
    /**
     * ButterKnife's generated binder assigns these fields directly, so they must not be private.
     */
    @BindView(R.id.rlt_tag)
    public RelativeLayout rltTag;
    @BindView(R.id.llt_container1)
    public LinearLayout lltContainer1;
    @BindView(R.id.llt_container2)
    public LinearLayout lltContainer2;

    public DuoduoShopCollectHolder(Context context, ViewGroup parent, Class<?> cls) {
        super(context, parent, cls);
    }

    /**
     * One card. Its views are found directly: this file's binding is committed and only covers the
     * outer holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * ivBg1 and ivLogo1 are Fresco SimpleDraweeViews, so their images are loaded through
         * setImageURI.
         */
        public SimpleDraweeView ivBg1;
        public SimpleDraweeView ivLogo1;
        public TextView tvTitle1;
        public TextView tvContent1;
        public TextView tvPosition;
        public TextView tvTag;

        /**
         * findViewById returns null for any id the card layout lacks, so every field stays null if
         * the wrong view is passed in.
         */
        public ViewHolder(View view) {
            super(view);
            ivBg1 = view.findViewById(R.id.iv_bg1);
            ivLogo1 = view.findViewById(R.id.iv_logo1);
            tvTitle1 = view.findViewById(R.id.tv_title1);
            tvContent1 = view.findViewById(R.id.tv_content1);
            tvPosition = view.findViewById(R.id.tv_position);
            tvTag = view.findViewById(R.id.tv_tag);
        }
    }
}
