/*
 * Binds a list of product beans into pay-screen rows. Each row shows the price as points, or with
 * a ￥ prefix, plus an optional silver-bean amount, followed by the specification names. One count
 * field, num, is shared by every row: binding writes it into the row's count box, and the add and
 * subtract buttons reread that box, move num within 1..100 and post an OrderPayUpdateNumEvent on
 * the default EventBus. Callers read back the count with getNum and the note of the most recently
 * bound row with getNote.
 */
package com.minevio.guojijsj.ui.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorrovo.base.holder.BaseHolder;
import com.minevio.guojijsj.ui.order.adapter.holder.OrderPayProductItemHolder;
import com.minevio.guojijsj.ui.order.event.OrderPayUpdateNumEvent;
import com.minevio.guojijsj.ui.shop.bean.ProductDetailBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderPayProductAdapter extends RecyclerView.Adapter<BaseHolder> {
    Context context;
    /**
     * Overwritten on every bind, so getNote returns the note of whichever row was bound last.
     */
    EditText etNote;
    List<ProductDetailBean.DataBean> list;

    public OrderPayProductAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }

    public String getNote() {
        return etNote != null ? etNote.getText().toString() : "";
    }

    /**
     * A single count for the whole adapter rather than one per item; it starts at 1.
     */
    int num = 1;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Keeps the given list reference and redraws all rows; getItemCount calls size on it, so the
     * list must not be null.
     */
    public void setList(List<ProductDetailBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderPayProductItemHolder(context, parent, OrderPayProductItemHolder.class);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        final OrderPayProductItemHolder productItemHolder = (OrderPayProductItemHolder) holder;
        ProductDetailBean.DataBean dataBean = list.get(position);
        etNote = productItemHolder.etNote;
        if (!TextUtils.isEmpty(dataBean.getImage())) {
            productItemHolder.ivLogo.setImageURI(dataBean.getImage());
        }
        productItemHolder.tvTitle.setText(dataBean.getName());
        // Products whose nature equals "point" are priced in points; all others get a ￥ prefix.
        // The silver-bean suffix is added only when that amount is non-null and above zero, e.g.
        // price 10 with silverBean 2 gives "10 积分 +2银豆", while silverBean 0 gives "10 积分".
        if (TextUtils.equals(dataBean.getProductNature(), "point")) {
            if (dataBean.getSilverBean() != null && dataBean.getSilverBean().compareTo(BigDecimal.ZERO) > 0) {
                productItemHolder.tvPrice.setText(dataBean.getPrice() + " 积分 +" + dataBean.getSilverBean() + "银豆");
            } else {
                productItemHolder.tvPrice.setText(dataBean.getPrice() + " 积分");
            }
        } else {
            if (dataBean.getSilverBean() != null && dataBean.getSilverBean().compareTo(BigDecimal.ZERO) > 0) {
                productItemHolder.tvPrice.setText("￥" + dataBean.getPrice() + " +" + dataBean.getSilverBean() + "银豆");
            } else {
                productItemHolder.tvPrice.setText("￥" + dataBean.getPrice());
            }
        }
        StringBuilder stringBuilder = new StringBuilder("");
        // Each name gets a trailing space, e.g. Red and L give "Red L "; getSpecifications must
        // not return null.
        for (ProductDetailBean.DataBean.SpecificationsBean bean : dataBean.getSpecifications()) {
            stringBuilder.append(bean.getName()).append(" ");
        }
        productItemHolder.tvSpecifications.setText(stringBuilder.toString());
        // Every row shows the same shared num.
        productItemHolder.etNum.setText(num + "");
        productItemHolder.tvFreight.setText("￥" + dataBean.getFreight());
        productItemHolder.ivSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String numText = productItemHolder.etNum.getText().toString();
                try {
                    // Rereads the box so that typed edits are counted; text that is not an integer
                    // leaves num unchanged.
                    num = Integer.parseInt(numText);
                } catch (NumberFormatException e) {

                }
                // Stops at 1; the event carries the new count with isAdd false, e.g. 3 becomes 2
                // and posts (2, false).
                if (num > 1) {
                    num--;
                    productItemHolder.etNum.setText(num + "");
                    EventBus.getDefault().post(new OrderPayUpdateNumEvent(num, false));
                }
            }
        });
        productItemHolder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String numText = productItemHolder.etNum.getText().toString();
                try {
                    // Same reread as subtract; a failed parse keeps the previous num.
                    num = Integer.parseInt(numText);
                } catch (NumberFormatException e) {

                }
                // Caps at 100; here the event carries 1 with isAdd true rather than the new count,
                // e.g. 5 becomes 6 and posts (1, true).
                if (num < 100) {
                    num++;
                    productItemHolder.etNum.setText(num + "");
                    EventBus.getDefault().post(new OrderPayUpdateNumEvent(1, true));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
