/*
 * Row holder that nests a grid inside a list row. Each instance builds its own
 * IntegralCategoryAdapter and attaches it to the bound grid view, so callers fill the grid through
 * the public adapter field.
 */
package com.minevio.guojijsj.ui.integral.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseHolder;
import com.dorrovo.base.view.MeasureHeightGridView;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.ui.integral.adapter.IntegralCategoryAdapter;

@RecyclerItemViewId(R.layout.integral_item_category)
public class IntegralCategoryHolder extends BaseHolder {

    @BindView(R.id.grid_view)
    public MeasureHeightGridView gridView;

    public IntegralCategoryAdapter adapter;

    /**
     * gridView is used right after super returns, so the base constructor must already have bound
     * the views; otherwise setAdapter throws NullPointerException.
     */
    public IntegralCategoryHolder(Context context, ViewGroup parent, Class<?> cls) {
        super(context, parent, cls);
        adapter = new IntegralCategoryAdapter(context);
        gridView.setAdapter(adapter);
    }

}
