/*
 * Lists the cart items on the order payment screen, each with a quantity stepper. setList replaces
 * the whole list and redraws every row. Both stepper buttons read the quantity from the row's text
 * field, update that text, and post a CartItemUpdateNumEvent with the item and its position.
 */
package com.minevio.guojijsj.ui.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dorrovo.base.holder.BaseHolder;
import com.minevio.guojijsj.ui.cart.bean.CartBean;
import com.minevio.guojijsj.ui.order.adapter.holder.OrderPayCartProductItemHolder;
import com.minevio.guojijsj.ui.order.event.CartItemUpdateNumEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderPayCartProductAdapter extends RecyclerView.Adapter<BaseHolder> {

    Context context;
    List<CartBean.DataBean.CartItemsBean> list;

    /**
     * The given list is stored as is, not copied, and notifyDataSetChanged rebinds every row.
     */
    public void setList(List<CartBean.DataBean.CartItemsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public OrderPayCartProductAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderPayCartProductItemHolder(context, parent, OrderPayCartProductItemHolder.class);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        OrderPayCartProductItemHolder cartItemHolder = (OrderPayCartProductItemHolder) holder;

        CartBean.DataBean.CartItemsBean cartItemsBean = list.get(position);

        if (!TextUtils.isEmpty(cartItemsBean.getImage())) {
            cartItemHolder.ivLogo.setImageURI(cartItemsBean.getImage());
        }
        cartItemHolder.tvTitle.setText(cartItemsBean.getProductName());
        cartItemHolder.tvPrice.setText("￥" + cartItemsBean.getPrice());
        StringBuilder specificationsBuilder = new StringBuilder("");

        // Each specification pair is followed by a space, so colour red and size L give "颜色 红 尺码 L
        // " with a trailing space.
        for (CartBean.DataBean.CartItemsBean.SpecificationItemsBean specificationItemsBean : cartItemsBean.getSpecificationItems()) {
            specificationsBuilder.append(specificationItemsBean.getSpecificationName()).append(" ").append(specificationItemsBean.getName()).append(" ");
        }
        cartItemHolder.tvSpecifications.setText(specificationsBuilder.toString());
        cartItemHolder.etNum.setText("" + cartItemsBean.getQuantity());
        cartItemHolder.tvFreight.setText("￥" + cartItemsBean.getFreight());

        cartItemHolder.ivSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity is read from the field, not from the bean. Text that does not parse
                // falls back to 1, so subtract then does nothing and add sets the field to 2.
                String num = cartItemHolder.etNum.getText().toString();
                int n = 1;
                try {
                    n = Integer.parseInt(num);
                } catch (NumberFormatException e) {
                }
                // The floor is 1. When 3 becomes 2, the event carries the new quantity 2 with the
                // flag false.
                if (n > 1) {
                    cartItemHolder.etNum.setText("" + --n);
                    // position is the value captured at bind time, not read again when the click
                    // happens.
                    EventBus.getDefault().post(new CartItemUpdateNumEvent(cartItemsBean, position, n, false));
                }
            }
        });

        cartItemHolder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = cartItemHolder.etNum.getText().toString();
                int n = 1;
                try {
                    n = Integer.parseInt(num);
                } catch (NumberFormatException e) {
                }
                // The ceiling is 100: a quantity of 99 can go up to 100, but at 100 nothing
                // happens. This event carries the step 1 with the flag true, whereas subtract
                // sends the resulting quantity.
                if (n < 100) {
                    cartItemHolder.etNum.setText("" + ++n);
                    // 增加时上报增量 1
                    EventBus.getDefault().post(new CartItemUpdateNumEvent(cartItemsBean, position, 1, true));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
