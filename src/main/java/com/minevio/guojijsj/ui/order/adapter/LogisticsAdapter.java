/*
 * Binds each logistics tracking entry into a list row. Each entry's time string is shown split
 * into a date part and an HH:mm part beside the entry text. Only the first row is emphasised, and
 * every row starts from the hint colour.
 */
package com.minevio.guojijsj.ui.order.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dorrovo.base.adapter.BaseGridAndListAdapter;
import com.dorrovo.base.holder.BaseGridAndListHolder;
import com.dorrovo.base.utils.DateUtils;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.ui.order.adapter.holder.LogisticsItemHolder;
import com.minevio.guojijsj.ui.order.bean.OrderExpressBean;

import java.util.Date;

public class LogisticsAdapter extends BaseGridAndListAdapter<OrderExpressBean.DataBeanX.ExpressBean.DataBean> {
    Context context;

    public LogisticsAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected BaseGridAndListHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new LogisticsItemHolder(context, parent, LogisticsItemHolder.class);
    }

    @Override
    protected void onBindItemViewHolder(BaseGridAndListHolder holder, int position) {
        LogisticsItemHolder logisticsItemHolder = (LogisticsItemHolder) holder;
        OrderExpressBean.DataBeanX.ExpressBean.DataBean data = getItem(position);

        // The time string is parsed once to get the date text, while the HH:mm text is taken
        // directly from the raw string.
        Date date = DateUtils.parseDate(data.getTime());

        String yyyyMmDd = DateUtils.getYyyyMmDd(date);
        String hhMm = DateUtils.getHHmm(data.getTime());

        // All three colours are reset to the hint colour on every bind because holders are
        // recycled and could still carry the black colour from row 0.
        logisticsItemHolder.tvContent.setTextColor(context.getResources().getColor(R.color.txt_hint));
        logisticsItemHolder.tvDate.setTextColor(context.getResources().getColor(R.color.txt_hint));
        logisticsItemHolder.tvTime.setTextColor(context.getResources().getColor(R.color.txt_hint));

        logisticsItemHolder.tvContent.setText(data.getContext());
        logisticsItemHolder.tvDate.setText(yyyyMmDd);
        logisticsItemHolder.tvTime.setText(hhMm);

        // Only the top row gets black content and time text; its date stays in the hint colour.
        if (position == 0){
            logisticsItemHolder.tvContent.setTextColor(context.getResources().getColor(R.color.black_real));
            logisticsItemHolder.tvTime.setTextColor(context.getResources().getColor(R.color.black_real));
        }
    }
}
