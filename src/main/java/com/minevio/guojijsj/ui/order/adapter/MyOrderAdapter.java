/*
 * Binds one card per order in a paged list. Each bind first hides the three action buttons and
 * clears their listeners. It then fills the title, price, totals and specification from the order
 * and its first item, and picks a status label and buttons from the payment, order and shipping
 * status strings. Cancel, pay, extend, confirm and delete buttons post events to the default
 * EventBus carrying the order and the adapter's type. Logistics and review buttons open
 * OrderDetailActivity or AddCommentActivity directly.
 */
package com.minevio.guojijsj.ui.order.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dorrovo.base.adapter.BaseLoadMoreAdapter;
import com.dorrovo.base.holder.BaseClickHolder;
import com.dorrovo.base.holder.BaseHolder;
import com.minevio.guojijsj.ui.comment.AddCommentActivity;
import com.minevio.guojijsj.ui.order.OrderDetailActivity;
import com.minevio.guojijsj.ui.order.adapter.holder.MyOrderItemHolder;
import com.minevio.guojijsj.ui.order.bean.OrderBean;
import com.minevio.guojijsj.ui.order.event.OrderItemCancelEvent;
import com.minevio.guojijsj.ui.order.event.OrderItemCompleteEvent;
import com.minevio.guojijsj.ui.order.event.OrderItemDelEvent;
import com.minevio.guojijsj.ui.order.event.OrderItemDelayEvent;
import com.minevio.guojijsj.ui.order.event.OrderItemPayEvent;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class MyOrderAdapter extends BaseLoadMoreAdapter<OrderBean.DataBean> implements BaseClickHolder.OnItemClickListener {
    Context context;
    /**
     * Tag forwarded unchanged in every posted event; it stays 0 until setType is called, so it
     * should be set before rows are bound.
     */
    int type;

    public void setType(int type) {
        this.type = type;
    }

    public MyOrderAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected BaseHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new MyOrderItemHolder(context, parent, MyOrderItemHolder.class);
    }

    @Override
    protected void onBindItemViewHolder(BaseHolder holder, int position) {
        MyOrderItemHolder myOrderItemHolder = (MyOrderItemHolder) holder;
        // Row taps reach onItemClick, which is empty, so only the action buttons react to clicks.
        myOrderItemHolder.setOnItemClickListener(this);

        // Resetting here means an order whose statuses match none of the branches below shows no
        // buttons, and a recycled holder never keeps the previous order's buttons.
        myOrderItemHolder.tvOne.setVisibility(View.GONE);
        myOrderItemHolder.tvTwo.setVisibility(View.GONE);
        myOrderItemHolder.tvThree.setVisibility(View.GONE);

        myOrderItemHolder.tvOne.setOnClickListener(null);
        myOrderItemHolder.tvTwo.setOnClickListener(null);
        myOrderItemHolder.tvThree.setOnClickListener(null);

        OrderBean.DataBean dataBean = getItem(position);
        myOrderItemHolder.tvTitle.setText(dataBean.getName());
        // The order's paid amount is shown as a double, so a BigDecimal of 12.50 appears as
        // "12.5"; it is replaced by the first item's price when items exist.
        myOrderItemHolder.tvPrice.setText(dataBean.getAmountPaid().doubleValue() + "");
        //退款成功时显示
        myOrderItemHolder.tvOrderHint.setText("");
        // Cleared because it is only set again when the first item has specification entries.
        myOrderItemHolder.tvSpecification.setText("");

        //显示赠送积分
        if (TextUtils.equals(dataBean.getOrderNature(), "isPoint")) {
            // Point-nature orders show no award; for other orders intValue truncates, so 12.9
            // points shows as "赠送积分 12分".
            myOrderItemHolder.tvAward.setText("");
        } else {
            myOrderItemHolder.tvAward.setText("赠送积分 " + dataBean.getPoint().intValue() + "分");
        }

        // With no order items, the count is shown as 1 and the image, quantity and specification
        // are left blank.
        if (dataBean.getOrderItems() == null || dataBean.getOrderItems().isEmpty()) {
            myOrderItemHolder.ivLogo.setImageURI((String) null);
            myOrderItemHolder.tvSize.setText("");
            // Silver beans are added only when the value is non-null and greater than zero. For
            // example, amountPaid 99.00, silverBean 5 and freight 10 give "共1件商品 合计：￥99.00 +5银豆
            // (包含运费 ￥10)", because BigDecimal keeps its scale in the text.
            if (dataBean.getSilverBean() != null && dataBean.getSilverBean().compareTo(BigDecimal.ZERO) > 0) {
                myOrderItemHolder.tvTotal.setText("共" + 1 + "件商品 合计：￥" + dataBean.getAmountPaid() + " +" + dataBean.getSilverBean() + "银豆" + " (包含运费 ￥" + dataBean.getFreight() + ")");
            } else {
                myOrderItemHolder.tvTotal.setText("共" + 1 + "件商品 合计：￥" + dataBean.getAmountPaid() + " (包含运费 ￥" + dataBean.getFreight() + ")");
            }
        } else {
            // Only the first item is drawn. The count in the total is the number of item entries,
            // not the summed quantities, so two items with quantities 3 and 1 show "共2件商品".
            OrderBean.DataBean.OrderItemsBean orderItemsBean = dataBean.getOrderItems().get(0);

            if (!TextUtils.isEmpty(orderItemsBean.getThumbnail())) {
                myOrderItemHolder.ivLogo.setImageURI(orderItemsBean.getThumbnail());
            } else {
                // Passing null clears any image left in the recycled view.
                myOrderItemHolder.ivLogo.setImageURI((String) null);
            }
            myOrderItemHolder.tvSize.setText("x" + orderItemsBean.getQuantity());
            myOrderItemHolder.tvTitle.setText(orderItemsBean.getName());
            myOrderItemHolder.tvPrice.setText(orderItemsBean.getPrice().doubleValue() + "");

            if (orderItemsBean.getSpecificationItems() != null && !orderItemsBean.getSpecificationItems().isEmpty()) {
                StringBuilder stringBuilder = new StringBuilder();
                for (OrderBean.DataBean.OrderItemsBean.SpecificationItemsBean specificationItemsBean : orderItemsBean.getSpecificationItems()) {
                    // Each specification contributes its name, a space and its value, and pairs
                    // are appended with nothing between them.
                    stringBuilder.append(specificationItemsBean.getSpecificationName())
                            .append(" ").append(specificationItemsBean.getName());
                }
                myOrderItemHolder.tvSpecification.setText(stringBuilder.toString());
            }

            if (dataBean.getSilverBean() != null && dataBean.getSilverBean().compareTo(BigDecimal.ZERO) > 0) {
                myOrderItemHolder.tvTotal.setText("共" + dataBean.getOrderItems().size() + "件商品 合计：￥" + dataBean.getAmountPaid() + " +" + dataBean.getSilverBean() + "银豆" + " (包含运费 ￥" + dataBean.getFreight() + ")");
            } else {
                myOrderItemHolder.tvTotal.setText("共" + dataBean.getOrderItems().size() + "件商品 合计：￥" + dataBean.getAmountPaid() + " (包含运费 ￥" + dataBean.getFreight() + ")");
            }
        }

        //待付款	取消订单,立即付款
        if (TextUtils.equals(dataBean.getPaymentStatus(), "unpaid") && TextUtils.equals(dataBean.getOrderStatus(), "unconfirmed")) {
            myOrderItemHolder.tvOrderStatus.setText("待付款");

            myOrderItemHolder.tvOne.setText("取消订单");
            myOrderItemHolder.tvOne.setVisibility(View.VISIBLE);
            myOrderItemHolder.tvOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures this row's order, so the event carries the order that
                    // was bound, together with the current type.
                    EventBus.getDefault().post(new OrderItemCancelEvent(dataBean, type));
                }
            });

            myOrderItemHolder.tvThree.setVisibility(View.VISIBLE);
            myOrderItemHolder.tvThree.setText("立即付款");
            myOrderItemHolder.tvThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new OrderItemPayEvent(dataBean, type));
                }
            });
        }
        //待发货  取消订单,查看物流
        else if (TextUtils.equals(dataBean.getPaymentStatus(), "paid") && TextUtils.equals(dataBean.getOrderStatus(), "confirmed") && TextUtils.equals(dataBean.getShippingStatus(), "unshipped")) {
            myOrderItemHolder.tvOrderStatus.setText("待发货");

            myOrderItemHolder.tvOne.setText("取消订单");
            myOrderItemHolder.tvOne.setVisibility(View.GONE);
            myOrderItemHolder.tvOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new OrderItemCancelEvent(dataBean, type));
                }
            });

            myOrderItemHolder.tvTwo.setVisibility(View.VISIBLE);
            myOrderItemHolder.tvTwo.setText("查看物流");
            myOrderItemHolder.tvTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The logistics button opens the order detail screen, passing the order id
                    // under the key "id".
                    Intent orderDetails = new Intent(context, OrderDetailActivity.class);
                    orderDetails.putExtra("id", dataBean.getId());
                    context.startActivity(orderDetails);
                }
            });
        }
        //待收货	查看物流,延长收货,确认收货
        else if (TextUtils.equals(dataBean.getPaymentStatus(), "paid") && TextUtils.equals(dataBean.getOrderStatus(), "confirmed") && TextUtils.equals(dataBean.getShippingStatus(), "shipped")) {
            myOrderItemHolder.tvOrderStatus.setText("待收货");

            myOrderItemHolder.tvOne.setText("查看物流");
            myOrderItemHolder.tvOne.setVisibility(View.VISIBLE);
            myOrderItemHolder.tvOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent orderDetails = new Intent(context, OrderDetailActivity.class);
                    orderDetails.putExtra("id", dataBean.getId());
                    context.startActivity(orderDetails);
                }
            });

            // Extending receipt is offered only while delayComplete is null; once the order has a
            // value there, the button is hidden.
            if (dataBean.getDelayComplete() == null) {
                myOrderItemHolder.tvTwo.setVisibility(View.VISIBLE);
                myOrderItemHolder.tvTwo.setText("延长收货");
                myOrderItemHolder.tvTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new OrderItemDelayEvent(dataBean, type));
                    }
                });
            } else {
                myOrderItemHolder.tvTwo.setVisibility(View.GONE);
            }

            myOrderItemHolder.tvThree.setVisibility(View.VISIBLE);
            myOrderItemHolder.tvThree.setText("确认收货");
            myOrderItemHolder.tvThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new OrderItemCompleteEvent(dataBean, type));
                }
            });
        }
        //交易成功	查看物流,评价
        else if (TextUtils.equals(dataBean.getOrderStatus(), "completed")) {
            myOrderItemHolder.tvOrderStatus.setText("交易成功");

            myOrderItemHolder.tvOne.setVisibility(View.VISIBLE);
            myOrderItemHolder.tvOne.setText("查看物流");
            myOrderItemHolder.tvOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent orderDetails = new Intent(context, OrderDetailActivity.class);
                    orderDetails.putExtra("id", dataBean.getId());
                    context.startActivity(orderDetails);
                }
            });

            // evaluate is a Boolean, so null is treated the same as not yet reviewed.
            if (dataBean.getEvaluate() != null && dataBean.getEvaluate()) {
                myOrderItemHolder.tvThree.setVisibility(View.VISIBLE);
                myOrderItemHolder.tvThree.setText("已评价");
                // The listener is removed so the "已评价" label does nothing when tapped.
                myOrderItemHolder.tvThree.setOnClickListener(null);
            } else {
                myOrderItemHolder.tvThree.setVisibility(View.VISIBLE);
                myOrderItemHolder.tvThree.setText("评价");
                myOrderItemHolder.tvThree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cast requires the adapter's context to be an Activity, and that
                        // Activity's onActivityResult receives request code 1111 when the review
                        // screen returns.
                        Intent evaluate = new Intent(context, AddCommentActivity.class);
                        evaluate.putExtra("orderId", dataBean.getId());
                        ((Activity) context).startActivityForResult(evaluate, 1111);
                    }
                });
            }
        }
        //交易关闭	删除订单,显示"退款成功"
        else if (TextUtils.equals(dataBean.getOrderStatus(), "cancelled") && TextUtils.equals(dataBean.getPaymentStatus(), "refunded")) {
            myOrderItemHolder.tvOrderStatus.setText("交易关闭");
            // Only this branch fills the hint, which was cleared earlier in the bind.
            myOrderItemHolder.tvOrderHint.setText("退款成功");

            myOrderItemHolder.tvOne.setVisibility(View.VISIBLE);
            myOrderItemHolder.tvOne.setText("删除订单");
            myOrderItemHolder.tvOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new OrderItemDelEvent(dataBean, type));
                }
            });
        } else if (TextUtils.equals(dataBean.getOrderStatus(), "cancelled")) {
            // Cancelled orders that are not refunded get the same delete button, but the hint
            // stays empty.
            myOrderItemHolder.tvOrderStatus.setText("交易关闭");

            myOrderItemHolder.tvOne.setVisibility(View.VISIBLE);
            myOrderItemHolder.tvOne.setText("删除订单");
            myOrderItemHolder.tvOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new OrderItemDelEvent(dataBean, type));
                }
            });
        }
    }

    @Override
    public void onItemClick(View view, int position) {
    }
}
