/*
 * Adapter for a grid or list of ChannelBean items that shows each item's name as a title and loads
 * its url into the logo image.
 */
package com.minevio.guojijsj.ui.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.dorrovo.base.adapter.BaseGridAndListAdapter;
import com.dorrovo.base.holder.BaseGridAndListHolder;
import com.minevio.guojijsj.ui.main.adapter.holder.MainGridChannelHolder;
import com.minevio.guojijsj.ui.main.bean.ChannelBean;

public class ChannelAdapter extends BaseGridAndListAdapter<ChannelBean> {

    Context context;

    public ChannelAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected BaseGridAndListHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets a MainGridChannelHolder, which is what makes the cast in
        // onBindItemViewHolder hold.
        return new MainGridChannelHolder(context, parent, MainGridChannelHolder.class);
    }

    @Override
    protected void onBindItemViewHolder(BaseGridAndListHolder holder, int position) {
        MainGridChannelHolder mainGridChannelHolder = (MainGridChannelHolder) holder;
        mainGridChannelHolder.tvTitle.setText(getItem(position).name);
        // A null or empty url skips setImageURI, so the logo keeps whatever image the view already
        // had.
        if (!TextUtils.isEmpty(getItem(position).url)) {
            mainGridChannelHolder.ivLogo.setImageURI(getItem(position).url);
        }
    }
}
