/*
 * Row holder for the integral_item_filter_date layout, named by the class annotation, exposing one
 * public title text view for the binder to fill.
 */
package com.minevio.guojijsj.ui.integral.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseGridAndListHolder;
import com.minevio.guojijsj.R;

@RecyclerItemViewId(R.layout.integral_item_filter_date)
public class FilterRecordDateHolder extends BaseGridAndListHolder {

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    public FilterRecordDateHolder(Context context, ViewGroup parent, Class<?> cls) {
        super(context, parent, cls);
    }
}
