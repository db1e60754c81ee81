/*
 * Header holder that MyIntegralAdapter binds at position 0. It holds a date row, the main value
 * with its hint and suffix, and two panels, income (add) and spending (subtract). Each panel has a
 * hint, an amount and a suffix text.
 */
package com.minevio.guojijsj.ui.integral.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseHolder;
import com.minevio.guojijsj.R;

@RecyclerItemViewId(R.layout.integral_item_my_head)
public class MyIntegralHeadHolder extends BaseHolder {

    @BindView(R.id.tv_date)
    public TextView tvDate;
    /**
     * lltDate is the click target for the date, while tvDate only shows the date text.
     */
    @BindView(R.id.llt_date)
    public LinearLayout lltDate;
    @BindView(R.id.tv_integral)
    public TextView tvIntegral;
    @BindView(R.id.tv_add_hint)
    public TextView tvAddHint;
    @BindView(R.id.tv_add)
    public TextView tvAdd;
    @BindView(R.id.tv_add_suffix)
    public TextView tvAddSuffix;
    @BindView(R.id.tv_subtract_hint)
    public TextView tvSubtractHint;
    @BindView(R.id.tv_subtract)
    public TextView tvSubtract;
    @BindView(R.id.tv_subtract_suffix)
    public TextView tvSubtractSuffix;
    /**
     * These two panels are the click targets that MyIntegralAdapter restyles; their child texts
     * are recolored together with them.
     */
    @BindView(R.id.llt_add)
    public LinearLayout lltAdd;
    @BindView(R.id.llt_subtract)
    public LinearLayout lltSubtract;
    @BindView(R.id.tv_integral_hint)
    public TextView tvIntegralHint;
    @BindView(R.id.tv_integral_suffix)
    public TextView tvIntegralSuffix;

    public MyIntegralHeadHolder(Context context, ViewGroup parent, Class<?> cls) {
        super(context, parent, cls);
    }
}
