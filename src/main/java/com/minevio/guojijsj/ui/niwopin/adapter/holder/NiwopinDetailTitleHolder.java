/*
 * Holds four TextViews from the niwopin_item_title layout (subhead, price, freight, reference),
 * public so the caller can write each value into the row.
 */
package com.minevio.guojijsj.ui.niwopin.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseHolder;
import com.minevio.guojijsj.R;

@RecyclerItemViewId(R.layout.niwopin_item_title)
public class NiwopinDetailTitleHolder extends BaseHolder {
    /**
     * No title field exists here; only these four texts are exposed.
     */
    @BindView(R.id.tv_subhead)
    public TextView tvSubhead;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_freight)
    public TextView tvFreight;
    @BindView(R.id.tv_reference)
    public TextView tvReference;

    public NiwopinDetailTitleHolder(Context context, ViewGroup parent, Class<?> clazz) {
        super(context, parent, clazz);
    }
}
