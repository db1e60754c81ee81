/*
 * Grid adapter for the month strings in the record screen's popup; it marks one chosen position by
 * setting the selected state on that cell's title.
 */
package com.minevio.guojijsj.ui.integral.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dorrovo.base.adapter.BaseGridAndListAdapter;
import com.dorrovo.base.holder.BaseGridAndListHolder;
import com.minevio.guojijsj.ui.duoduo.adapter.holder.FilterCategoryItemHolder;
import com.minevio.guojijsj.ui.integral.adapter.holder.FilterRecordDateHolder;

public class FilterRecordDateAdapter extends BaseGridAndListAdapter<String> {


    Context context;
    /**
     * -1 matches no position, so no month is highlighted until one is picked.
     */
    int selectedPos = -1;

    /**
     * Only stores the index; the caller must ask the grid to redraw.
     */
    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }

    public FilterRecordDateAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected BaseGridAndListHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        return new FilterRecordDateHolder(context, parent, FilterCategoryItemHolder.class);
    }

    @Override
    protected void onBindItemViewHolder(BaseGridAndListHolder holder, int position) {
        FilterRecordDateHolder dateHolder = (FilterRecordDateHolder) holder;
        dateHolder.tvTitle.setText(getItem(position));
        // Both branches set the state, so a reused cell loses an earlier highlight.
        if (position == selectedPos) {
            dateHolder.tvTitle.setSelected(true);
        } else {
            dateHolder.tvTitle.setSelected(false);
        }
    }


}
