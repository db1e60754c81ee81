/*
 * Holds the image and title views of one article grid cell. The layout is named by
 * RecyclerItemViewId and the public fields are bound by ButterKnife for the adapter to fill.
 */
package com.minevio.guojijsj.ui.index.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseGridAndListHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minevio.guojijsj.R;

@RecyclerItemViewId(R.layout.index_item_channel_grid)
public class ArticleGridItemHolder extends BaseGridAndListHolder {
    @BindView(R.id.iv_logo)
    public SimpleDraweeView ivLogo;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    public ArticleGridItemHolder(Context context, ViewGroup parent, Class<?> clazz) {
        super(context, parent, clazz);
    }
}
