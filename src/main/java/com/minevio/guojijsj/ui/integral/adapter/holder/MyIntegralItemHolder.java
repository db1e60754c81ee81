/*
 * Row holder for one record in MyIntegralAdapter, with title, subhead and value texts that the
 * adapter fills with the record's content, date string, and point or amount.
 */
package com.minevio.guojijsj.ui.integral.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseHolder;
import com.minevio.guojijsj.R;

@RecyclerItemViewId(R.layout.integral_item_my_list)
public class MyIntegralItemHolder extends BaseHolder {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_subhead)
    public TextView tvSubhead;
    @BindView(R.id.tv_integral)
    public TextView tvIntegral;

    public MyIntegralItemHolder(Context context, ViewGroup parent, Class<?> cls) {
        super(context, parent, cls);
    }
}
