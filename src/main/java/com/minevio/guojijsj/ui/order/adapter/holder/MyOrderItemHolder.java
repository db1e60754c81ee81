/*
 * ButterKnife view holder for the order_item_list_my layout, built on BaseClickHolder. Each public
 * field is a @BindView target looked up by id in that layout: a Fresco SimpleDraweeView for the
 * logo and text views for the order's title, pricing, totals and status lines. Code outside this
 * class fills these fields directly, since they are public.
 */
package com.minevio.guojijsj.ui.order.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseClickHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minevio.guojijsj.R;

@RecyclerItemViewId(R.layout.order_item_list_my)
public class MyOrderItemHolder extends BaseClickHolder {
    /**
     * Passes context, parent and class object unchanged to BaseClickHolder.
     */
    public MyOrderItemHolder(Context context, ViewGroup viewGroup, Class<?> clz) {
        super(context, viewGroup, clz);
    }

    @BindView(R.id.iv_logo)
    public SimpleDraweeView ivLogo;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_specification)
    public TextView tvSpecification;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_size)
    public TextView tvSize;
    @BindView(R.id.tv_award)
    public TextView tvAward;
    @BindView(R.id.tv_total)
    public TextView tvTotal;
    @BindView(R.id.tv_order_status)
    public TextView tvOrderStatus;
    @BindView(R.id.tv_order_hint)
    public TextView tvOrderHint;
    /**
     * tvOne, tvTwo and tvThree are three generic text slots bound like the rest.
     */
    @BindView(R.id.tv_one)
    public TextView tvOne;
    @BindView(R.id.tv_two)
    public TextView tvTwo;
    @BindView(R.id.tv_three)
    public TextView tvThree;

}
