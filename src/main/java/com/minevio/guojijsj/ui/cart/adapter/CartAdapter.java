/*
 * Binds each cart item to a row and reports row actions as EventBus events rather than calling the
 * activity: ticking the checkbox posts a CartItemCheckedEvent, tapping the delete area posts a
 * CartItemDelEvent, each carrying the item and its adapter position. setList swaps in a whole list
 * and redraws every row, so those positions match indexes of the list last set. A horizontal swipe
 * on a row shows or hides its delete area.
 */
package com.minevio.guojijsj.ui.cart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.dorrovo.base.holder.BaseHolder;
import com.minevio.guojijsj.ui.cart.adapter.hoder.CartItemHolder;
import com.minevio.guojijsj.ui.cart.bean.CartBean;
import com.minevio.guojijsj.ui.cart.event.CartItemCheckedEvent;
import com.minevio.guojijsj.ui.cart.event.CartItemDelEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CartAdapter extends RecyclerView.Adapter<BaseHolder> {

    Context context;
    List<CartBean.DataBean.CartItemsBean> list;

    /**
     * Keeps the caller's list itself, not a copy, so changes the activity makes to those items
     * appear on the next redraw.
     */
    public void setList(List<CartBean.DataBean.CartItemsBean> cartList) {
        list = cartList;
        notifyDataSetChanged();
    }

    public CartAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is one row type, so every holder is a CartItemHolder.
        return new CartItemHolder(context, parent, CartItemHolder.class);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, final int position) {
        final CartItemHolder cartItemHolder = (CartItemHolder) holder;
        final CartBean.DataBean.CartItemsBean dataBean = list.get(position);
        // With an empty image the view is left as it was, so a recycled row can keep the previous
        // item's image.
        if(!TextUtils.isEmpty(dataBean.getImage())){
            cartItemHolder.ivLogo.setImageURI(dataBean.getImage());
        }
        cartItemHolder.tvTitle.setText(dataBean.getProductName());
        cartItemHolder.tvPrice.setText(dataBean.getPrice() + "");
        cartItemHolder.tvScore.setText(dataBean.getPoint() + "");
        cartItemHolder.tvSize.setText("x" + dataBean.getQuantity());

        // Builds "name:value " for each specification, e.g. "Color:Red Size:L ", with a trailing
        // space.
        StringBuilder builder = new StringBuilder("");

        List<CartBean.DataBean.CartItemsBean.SpecificationItemsBean> specificationItems = dataBean.getSpecificationItems();
        for (CartBean.DataBean.CartItemsBean.SpecificationItemsBean specificationItemsBean : specificationItems) {
            builder.append(specificationItemsBean.getSpecificationName()).append(":").append(specificationItemsBean.getName()).append(" ");
        }

        cartItemHolder.tvSpecifications.setText(builder.toString());

        // Detached before setting the state so binding a recycled row does not post an event for
        // the stored selection.
        cartItemHolder.checkbox.setOnCheckedChangeListener(null);
        if (dataBean.getSelected()) {
            cartItemHolder.checkbox.setChecked(true);
        } else {
            cartItemHolder.checkbox.setChecked(false);
        }
        cartItemHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Position is the one captured at bind time; it stays valid because list changes
                // go through setList, which rebinds every row.
                EventBus.getDefault().post(new CartItemCheckedEvent(dataBean, position, isChecked));
            }
        });

        // Swipe left to reveal the delete button, swipe right to hide it
        cartItemHolder.rltItem.setOnTouchListener(new View.OnTouchListener() {
            // Down coordinates kept per row listener and compared on the matching up event.
            int oriX, oriY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        oriX = (int) event.getX();
                        oriY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        int endX = (int) event.getX();
                        int endY = (int) event.getY();

                        // Leftward swipe of at least 100 px with at most 50 px vertical drift
                        // reveals delete; e.g. down at x=300, up at x=180 with y moved 20 gives
                        // 120, so it shows. The rightward case below hides it. Only a recognized
                        // swipe consumes the event.
                        if (oriX > endX && (oriX - endX) >= 100 && Math.abs(endY - oriY) <= 50) {
                            cartItemHolder.rltDel.setVisibility(View.VISIBLE);
                            return true;
                        }
                        if (endX > oriX && (endX - oriX) >= 100 && Math.abs(endY - oriY) <= 50) {
                            cartItemHolder.rltDel.setVisibility(View.GONE);
                            return true;
                        }
                        break;
                    default:
                        break;
                }

                return false;
            }
        });

        // Hidden on every bind so a recycled row does not show another item's delete area.
        cartItemHolder.rltDel.setVisibility(View.GONE);
        cartItemHolder.rltDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new CartItemDelEvent(dataBean, position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns the default type, consistent with the single holder type created above.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
