/*
 * Implements getView for a single-layout grid or list adapter. Subclasses create a holder whose
 * itemView becomes the row, then bind data into it by position. A recycled row reuses the holder
 * stored in its view tag unless hasCacheViewHolder returns false.
 */
package com.dorrovo.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.dorrovo.base.holder.BaseGridAndListHolder;

/**
 * 单布局类型的列表Adapter
 */
public abstract class BaseGridAndListAdapter<T> extends GridAndListArrayAdapter<T, BaseGridAndListHolder> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseGridAndListHolder holder;
        if (convertView == null) {
            holder = onCreateItemViewHolder(parent, position);
            convertView = holder.itemView;
            // The reuse branch reads the holder back from this tag, so every new row must have it
            // set.
            convertView.setTag(holder);
        } else {
            if (hasCacheViewHolder()) {
                holder = (BaseGridAndListHolder) convertView.getTag();
            } else {
                // Without caching, the recycled view is discarded, and the new holder is not
                // stored as a tag.
                holder = onCreateItemViewHolder(parent, position);
                convertView = holder.itemView;
            }
        }
        onBindItemViewHolder(holder, position);
        return convertView;
    }

    /**
     * 是否复用缓存的ViewHolder,返回false时每次都重新创建
     */
    protected boolean hasCacheViewHolder() {
        return true;
    }

    protected abstract BaseGridAndListHolder onCreateItemViewHolder(ViewGroup parent, int position);

    protected abstract void onBindItemViewHolder(BaseGridAndListHolder holder, int position);
}
