/*
 * View holder for one cart row: the annotation names the row layout, and each public field is
 * marked with @BindView so it is tied to a view of that layout. Nothing here fills the views; code
 * holding the holder writes the checkbox, image, texts and the two layouts through these public
 * fields.
 */
package com.minevio.guojijsj.ui.cart.adapter.hoder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minevio.guojijsj.R;

@RecyclerItemViewId(R.layout.cart_item_list)
public class CartItemHolder extends BaseHolder {

    @BindView(R.id.checkbox)
    public CheckBox checkbox;
    @BindView(R.id.iv_logo)
    public SimpleDraweeView ivLogo;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_specifications)
    public TextView tvSpecifications;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_score)
    public TextView tvScore;
    @BindView(R.id.tv_size)
    public TextView tvSize;
    @BindView(R.id.rlt_item)
    public View rltItem;
    @BindView(R.id.rlt_del)
    public RelativeLayout rltDel;

    /**
     * Passes the context, parent and its own class up to BaseHolder and adds no setup of its own.
     */
    public CartItemHolder(Context context, ViewGroup parent, Class<?> aClass) {
        super(context, parent, aClass);

    }

}
