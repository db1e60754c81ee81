/*
 * Row holder for the receiver list: the RecyclerItemViewId annotation names the receiver_item_list
 * layout, and the BindView fields expose its views for ReceiverAdapter to fill and attach clicks
 * to. Extending BaseClickHolder gives the holder the setOnItemClickListener that the adapter
 * calls.
 */
package com.minevio.guojijsj.ui.receiver.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseClickHolder;
import com.minevio.guojijsj.R;

@RecyclerItemViewId(R.layout.receiver_item_list)
public class ReceiverItemHolder extends BaseClickHolder {

    @BindView(R.id.iv_logo)
    public ImageView ivLogo;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.rlt_item)
    public RelativeLayout rltItem;

    public ReceiverItemHolder(Context context, ViewGroup parent, Class<?> thisClass) {
        super(context, parent, thisClass);
    }
}
