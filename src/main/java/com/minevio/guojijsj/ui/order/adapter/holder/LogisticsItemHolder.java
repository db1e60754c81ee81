/*
 * Row holder for one logistics tracking entry. It inflates the layout named in its annotation and
 * exposes the content, date and time views for an adapter to fill. It holds no data or logic of
 * its own.
 */
package com.minevio.guojijsj.ui.order.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseGridAndListHolder;
import com.minevio.guojijsj.R;

@RecyclerItemViewId(R.layout.order_item_logistics)
public class LogisticsItemHolder extends BaseGridAndListHolder {
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.tv_date)
    public TextView tvDate;
    @BindView(R.id.tv_time)
    public TextView tvTime;

    public LogisticsItemHolder(Context context, ViewGroup parent, Class<?> cls) {
        super(context, parent, cls);
    }
}
