/*
 * Lists category tags as text cells and marks at most one as selected by its position.
 * setSelectedPos only stores the index and does not notify, so the caller must refresh the list
 * for the change to show.
 */
package com.minevio.guojijsj.ui.duoduo.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dorrovo.base.adapter.BaseGridAndListAdapter;
import com.dorrovo.base.holder.BaseGridAndListHolder;
import com.minevio.guojijsj.ui.duoduo.adapter.holder.FilterCategoryItemHolder;
import com.minevio.guojijsj.ui.duoduo.bean.TagBean;

public class FilterCategoryAdapter extends BaseGridAndListAdapter<TagBean.DataBean> {

    Context context;

    /**
     * Starts at -1, which matches no position, so no cell is selected.
     */
    int selectedPos = -1;

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }

    public FilterCategoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected BaseGridAndListHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new FilterCategoryItemHolder(context, parent, FilterCategoryItemHolder.class);
    }

    @Override
    protected void onBindItemViewHolder(BaseGridAndListHolder holder, int position) {
        FilterCategoryItemHolder categoryItemHolder = (FilterCategoryItemHolder) holder;
        TagBean.DataBean dataBean = getItem(position);
        categoryItemHolder.tvTitle.setText(dataBean.getName());
        // Both branches set the state, so a recycled cell that was once selected is reset.
        if (position == selectedPos) {
            categoryItemHolder.tvTitle.setSelected(true);
        } else {
            categoryItemHolder.tvTitle.setSelected(false);
        }
    }

}
