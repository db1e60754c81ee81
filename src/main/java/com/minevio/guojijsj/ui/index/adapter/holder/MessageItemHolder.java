/*
 * View holder for one message row, laid out by the layout named in RecyclerItemViewId. It exposes
 * the image, its frame, a tag icon, the title and the subhead as ButterKnife-bound public fields.
 * It extends the click holder so an adapter can attach an item click listener.
 */
package com.minevio.guojijsj.ui.index.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseClickHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minevio.guojijsj.R;

@RecyclerItemViewId(R.layout.index_item_message_list)
public class MessageItemHolder extends BaseClickHolder {
    @BindView(R.id.iv_logo)
    public SimpleDraweeView ivLogo;
    @BindView(R.id.flt_logo)
    public FrameLayout fltLogo;
    @BindView(R.id.iv_tag)
    public ImageView ivTag;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_subhead)
    public TextView tvSubhead;

    public MessageItemHolder(Context context, ViewGroup parent, Class<?> clazz) {
        super(context, parent, clazz);
    }
}
