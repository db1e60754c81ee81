/*
 * Holds one rank upgrade card: a title, a subhead and the outer item view. The adapter recolors
 * these views and attaches the tap listener to the outer view. The layout comes from
 * RecyclerItemViewId.
 */
package com.minevio.guojijsj.ui.index.adapter.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseGridAndListHolder;
import com.minevio.guojijsj.R;

@RecyclerItemViewId(R.layout.group_item_upgrade_grid)
public class UserUpgradeGridItemHolder extends BaseGridAndListHolder {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_subhead)
    public TextView tvSubhead;
    @BindView(R.id.llt_item)
    public View lltItem;
    public UserUpgradeGridItemHolder(Context context, ViewGroup parent, Class<?> clazz) {
        super(context, parent, clazz);
    }
}
