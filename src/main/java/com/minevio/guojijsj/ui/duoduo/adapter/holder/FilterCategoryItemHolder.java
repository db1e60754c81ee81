/*
 * Holds one category cell of a filter grid or list: a single title text bound from
 * duoduo_item_filter_category. The constructor only forwards to BaseGridAndListHolder.
 */
package com.minevio.guojijsj.ui.duoduo.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseGridAndListHolder;
import com.minevio.guojijsj.R;

@RecyclerItemViewId(R.layout.duoduo_item_filter_category)
public class FilterCategoryItemHolder extends BaseGridAndListHolder {
    @BindView(R.id.tv_title)
    public TextView tvTitle;


    public FilterCategoryItemHolder(Context context, ViewGroup parent, Class<?> cls) {
        super(context, parent, cls);
    }
}
