/*
 * Holds the logo and title views of one channel cell; the constructor only delegates to
 * BaseGridAndListHolder, and the public fields are left for the code that fills the cell.
 */
package com.minevio.guojijsj.ui.main.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseGridAndListHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minevio.guojijsj.R;

@RecyclerItemViewId(R.layout.main_item_channel_grid)
public class MainGridChannelHolder extends BaseGridAndListHolder {
    @BindView(R.id.iv_logo)
    public SimpleDraweeView ivLogo;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    public MainGridChannelHolder(Context context, ViewGroup parent, Class<?> cls) {
        super(context, parent, cls);
    }
}
