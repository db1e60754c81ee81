/*
 * Header holder for the integral_item_head layout, exposing a hint and a value text plus two texts
 * with the record and recharge ids; the binder sets text and listeners on these public fields.
 */
package com.minevio.guojijsj.ui.integral.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseHolder;
import com.minevio.guojijsj.R;

@RecyclerItemViewId(R.layout.integral_item_head)
public class IntegralShopHeadHolder extends BaseHolder {

    @BindView(R.id.tv_integral_hint)
    public TextView tvIntegralHint;
    @BindView(R.id.tv_integral)
    public TextView tvIntegral;
    @BindView(R.id.tv_record)
    public TextView tvRecord;
    @BindView(R.id.tv_recharge)
    public TextView tvRecharge;

    public IntegralShopHeadHolder(Context context, ViewGroup parent, Class<?> cls) {
        super(context, parent, cls);
    }
}
