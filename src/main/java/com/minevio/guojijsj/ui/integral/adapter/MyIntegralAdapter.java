/*
 * Feeds a list with one summary header followed by the point records held by the base load-more
 * adapter. The host stores header state through the setters (date text, income and spending
 * totals, selected type) before binding. Position 0 binds a MyIntegralHeadHolder; other positions
 * bind a MyIntegralItemHolder with record position-1. Tapping the income or spending panel
 * restyles both panels and posts a RecordTypeEvent on the default EventBus, and tapping the date
 * area posts a RecordClickDateEvent; subscribers decide what follows. wealthOption switches the
 * labels and the record field shown between two units.
 */
package com.minevio.guojijsj.ui.integral.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dorrovo.base.adapter.BaseLoadMoreAdapter;
import com.dorrovo.base.holder.BaseHolder;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.ui.bean.bean.RecordBean;
import com.minevio.guojijsj.ui.integral.adapter.holder.MyIntegralHeadHolder;
import com.minevio.guojijsj.ui.integral.adapter.holder.MyIntegralItemHolder;
import com.minevio.guojijsj.ui.integral.event.RecordClickDateEvent;
import com.minevio.guojijsj.ui.integral.event.RecordTypeEvent;

import org.greenrobot.eventbus.EventBus;

public class MyIntegralAdapter extends BaseLoadMoreAdapter<RecordBean.DataBean> {

    /**
     * View type for position 0 only; any other view type falls to the record row in both create
     * and bind.
     */
    public static final int TYPE_HEAD = 1;

    Context context;
    /**
     * Null or empty selects the 积分 (points) labels and each record's point value; any other string
     * selects the 银豆 (silver beans) labels and the amount value.
     */
    String wealthOption;
    /**
     * Totals are shown exactly as given; they start as empty strings so the header binds blank
     * text before the setters run.
     */
    String addTotal = "";
    String subTotal = "";
    /**
     * Chooses the total shown as the big header number: 1 shows addTotal, and any other value,
     * including the default 0, shows subTotal. This matches the codes the panel clicks post: 1 for
     * income, 0 for spending.
     */
    int type;
    String dateStr = "";

    public MyIntegralAdapter(Context context, String wealthOption) {
        this.context = context;
        this.wealthOption = wealthOption;
    }

    /**
     * Setters only store values and nothing here refreshes the list, so the header changes on
     * screen only at its next bind.
     */
    public void setDateStr(String dateStr){this.dateStr = dateStr;}

    public void setType(int type) {
        this.type = type;
    }

    public void setAddTotal(String addTotal) {
        this.addTotal = addTotal;
    }

    public void setSubTotal(String subTotal) {
        this.subTotal = subTotal;
    }

    @Override
    protected BaseHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        BaseHolder holder;
        switch (viewType) {
            case TYPE_HEAD:
                holder = new MyIntegralHeadHolder(context, parent, MyIntegralHeadHolder.class);
                break;
            default:
                holder = new MyIntegralItemHolder(context, parent, MyIntegralItemHolder.class);
                break;
        }
        return holder;
    }

    @Override
    protected void onBindItemViewHolder(BaseHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_HEAD:
                final MyIntegralHeadHolder myIntegralHeadHolder = (MyIntegralHeadHolder) holder;
                myIntegralHeadHolder.tvDate.setText(dateStr);
                // Example: a wealthOption of null gives the 积分 labels, while any non-empty string
                // gives the 银豆 labels.
                if (TextUtils.isEmpty(wealthOption)) {
                    myIntegralHeadHolder.tvIntegralSuffix.setText("积分");
                    myIntegralHeadHolder.tvAddSuffix.setText("积分获取");
                    myIntegralHeadHolder.tvSubtractSuffix.setText("积分支出");
                } else {
                    myIntegralHeadHolder.tvIntegralSuffix.setText("银豆");
                    myIntegralHeadHolder.tvAddSuffix.setText("银豆获取");
                    myIntegralHeadHolder.tvSubtractSuffix.setText("银豆支出");
                }
                myIntegralHeadHolder.tvAdd.setText(addTotal);
                myIntegralHeadHolder.tvSubtract.setText(subTotal);
                // INVISIBLE hides the hint but keeps its layout space, unlike GONE.
                myIntegralHeadHolder.tvIntegralHint.setVisibility(View.INVISIBLE);
                if (type == 1)
                    myIntegralHeadHolder.tvIntegral.setText(addTotal);
                else
                    myIntegralHeadHolder.tvIntegral.setText(subTotal);
                // Listeners are set again on every header bind and capture this holder, so a
                // recycled header view always acts on its current views. The highlight lives only
                // in view colors: a rebind resets texts but not colors, so the last clicked panel
                // stays highlighted.
                myIntegralHeadHolder.lltAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Greys the spending panel, highlights the income panel, then posts type
                        // 1; the restyle does not wait on any subscriber.
                        myIntegralHeadHolder.lltSubtract.setBackgroundColor(context.getResources().getColor(R.color.white));
                        myIntegralHeadHolder.tvSubtract.setTextColor(context.getResources().getColor(R.color.txt_grey));
                        myIntegralHeadHolder.tvSubtractHint.setTextColor(context.getResources().getColor(R.color.txt_grey));
                        myIntegralHeadHolder.tvSubtractSuffix.setTextColor(context.getResources().getColor(R.color.txt_grey));

                        myIntegralHeadHolder.lltAdd.setBackgroundResource(R.drawable.button_item_shape_theme_empty_4dp);
                        myIntegralHeadHolder.tvAddHint.setTextColor(context.getResources().getColor(R.color.theme_color));
                        myIntegralHeadHolder.tvAdd.setTextColor(context.getResources().getColor(R.color.theme_color));
                        myIntegralHeadHolder.tvAddSuffix.setTextColor(context.getResources().getColor(R.color.theme_color));
                        EventBus.getDefault().post(new RecordTypeEvent(1));
                    }
                });
                // Mirror of the income click: greys income, highlights spending, and posts type 0.
                myIntegralHeadHolder.lltSubtract.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myIntegralHeadHolder.lltAdd.setBackgroundColor(context.getResources().getColor(R.color.white));
                        myIntegralHeadHolder.tvAdd.setTextColor(context.getResources().getColor(R.color.txt_grey));
                        myIntegralHeadHolder.tvAddHint.setTextColor(context.getResources().getColor(R.color.txt_grey));
                        myIntegralHeadHolder.tvAddSuffix.setTextColor(context.getResources().getColor(R.color.txt_grey));

                        myIntegralHeadHolder.lltSubtract.setBackgroundResource(R.drawable.button_item_shape_theme_empty_4dp);
                        myIntegralHeadHolder.tvSubtractHint.setTextColor(context.getResources().getColor(R.color.theme_color));
                        myIntegralHeadHolder.tvSubtract.setTextColor(context.getResources().getColor(R.color.theme_color));
                        myIntegralHeadHolder.tvSubtractSuffix.setTextColor(context.getResources().getColor(R.color.theme_color));
                        EventBus.getDefault().post(new RecordTypeEvent(0));
                    }
                });
                // The posted event carries the tapped date view itself.
                myIntegralHeadHolder.lltDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBus.getDefault().post(new RecordClickDateEvent(view));
                    }
                });
                break;
            default:
                MyIntegralItemHolder myIntegralItemHolder = (MyIntegralItemHolder) holder;
                // position 0 is the header, so data items are shifted by one
                RecordBean.DataBean dataBean = getItem(position - 1);
                myIntegralItemHolder.tvTitle.setText(dataBean.getContent());
                myIntegralItemHolder.tvSubhead.setText(dataBean.getCreateDateStr());
                if (TextUtils.isEmpty(wealthOption)){
                    // Appending an empty string yields text, so the CharSequence overload of
                    // setText is used whatever numeric type the getter returns.
                    myIntegralItemHolder.tvIntegral.setText( dataBean.getPoint()+"");
                }else {
                    myIntegralItemHolder.tvIntegral.setText( dataBean.getAmount()+"");
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the header. For example, 5 base items give 6 rows, and positions 1 to
        // 5 map to records 0 to 4.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is forced to TYPE_HEAD; other positions keep whatever type the base
        // adapter assigns.
        return position == 0 ? TYPE_HEAD : super.getItemViewType(position);
    }
}
