/*
 * Puts a nested grid inside one list row. On construction the holder makes its own
 * ShopCategoryGridAdapter and attaches it to the bound grid view. Callers reach that adapter
 * through the public field to give it items.
 */
package com.minevio.guojijsj.ui.main.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseHolder;
import com.dorrovo.base.view.MeasureHeightGridView;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.ui.main.adapter.ShopCategoryGridAdapter;

@RecyclerItemViewId(R.layout.main_item_shop_category)
public class ShopCategoryHolder extends BaseHolder {

    @BindView(R.id.grid_view)
    public MeasureHeightGridView gridView;

    public ShopCategoryGridAdapter shopCategoryGridAdapter;

    public ShopCategoryHolder(Context context, ViewGroup parent, Class<?> itemViewClass) {
        super(context, parent, itemViewClass);
        // Must run after super, because gridView is only bound by then. It takes the parent's
        // context, not the context argument.
        shopCategoryGridAdapter = new ShopCategoryGridAdapter(parent.getContext());
        gridView.setAdapter(shopCategoryGridAdapter);
    }
}
