/*
 * Declares the row layout through RecyclerItemViewId and exposes its views as public bound fields,
 * which GroupAdapter fills directly while BaseClickHolder supplies the click handling.
 */
package com.minevio.guojijsj.ui.group.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseClickHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minevio.guojijsj.R;

@RecyclerItemViewId(value = R.layout.group_item_list)
public class GroupItemHolder extends BaseClickHolder {

    @BindView(R.id.iv_log1)
    public SimpleDraweeView ivLogo;
    @BindView(R.id.flt_logo)
    public FrameLayout fltLogo;

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_subhead)
    public TextView tvSubhead;

    /**
     * GroupAdapter passes GroupItemHolder.class as cls.
     */
    public GroupItemHolder(Context context, ViewGroup parent, Class<?> cls) {
        super(context, parent, cls);
    }
}
