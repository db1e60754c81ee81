/*
 * Grid or list cell holder that inflates shop_item_filter_grid and exposes a single bound title
 * TextView for the caller to fill.
 */
package com.minevio.guojijsj.ui.shop.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseGridAndListHolder;
import com.minevio.guojijsj.R;

@RecyclerItemViewId(R.layout.shop_item_filter_grid)
public class ShopFilterItemHolder extends BaseGridAndListHolder {
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    /**
     * Binding comes entirely from the base class.
     */
    public ShopFilterItemHolder(Context context, ViewGroup parent, Class<?> cls) {
        super(context, parent, cls);
    }
}
