/*
 * Holds three LinearLayout containers from the niwopin_item_common layout, each exposed publicly
 * so callers can reach it directly.
 */
package com.minevio.guojijsj.ui.niwopin.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseHolder;
import com.minevio.guojijsj.R;

@RecyclerItemViewId(R.layout.niwopin_item_common)
public class NiwopinDetailCommonHolder extends BaseHolder {
    @BindView(R.id.llt_rank)
    public LinearLayout lltRank;
    @BindView(R.id.llt_history)
    public LinearLayout lltHistory;
    @BindView(R.id.llt_my_order)
    public LinearLayout lltMyOrder;

    /**
     * The bound fields are filled by NiwopinDetailCommonHolder_ViewBinding, which looks each one
     * up by id under the item view.
     */
    public NiwopinDetailCommonHolder(Context context, ViewGroup parent, Class<?> clazz) {
        super(context, parent, clazz);
    }
}
