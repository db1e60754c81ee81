/*
 * ButterKnife view holder for order_item_pay_cart_product, created by OrderPayProductAdapter. The
 * adapter fills the image, title, price, specification and freight views, writes the shared count
 * into etNum, wires ivSubtract and ivAdd, and keeps etNote for getNote. tvCountHint is bound here
 * but is not touched by that adapter.
 */
package com.minevio.guojijsj.ui.order.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minevio.guojijsj.R;

@RecyclerItemViewId(R.layout.order_item_pay_cart_product)
public class OrderPayProductItemHolder extends BaseHolder {
    @BindView(R.id.iv_logo)
    public SimpleDraweeView ivLogo;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_specifications)
    public TextView tvSpecifications;
    /**
     * Editable, which is why the adapter parses its text on each button press instead of relying
     * only on its own count.
     */
    @BindView(R.id.et_num)
    public EditText etNum;
    @BindView(R.id.tv_freight)
    public TextView tvFreight;
    @BindView(R.id.tv_count_hint)
    public TextView tvCountHint;
    @BindView(R.id.iv_subtract)
    public ImageView ivSubtract;
    @BindView(R.id.iv_add)
    public ImageView ivAdd;
    @BindView(R.id.et_note)
    public EditText etNote;

    public OrderPayProductItemHolder(Context context, ViewGroup viewGroup, Class<?> clz) {
        super(context, viewGroup, clz);
    }

}
