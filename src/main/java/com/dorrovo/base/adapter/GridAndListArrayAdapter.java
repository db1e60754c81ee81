/*
 * Keeps a ListView or GridView adapter's items in one list. replaceAll swaps the contents, with
 * null leaving the list empty, and refreshes the view; count, item and id all read from that list,
 * and the id is the position.
 */
package com.dorrovo.base.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;

/**
 * ListView/GridView适配器抽象类,封装了数据处理
 */
public abstract class GridAndListArrayAdapter<T, VH> extends BaseAdapter {

    protected ArrayList<T> currentItems = new ArrayList<>();

    public void replaceAll(Collection<? extends T> collection) {
        currentItems.clear();
        if (collection != null) {
            // The elements are copied into this list, so later changes to the passed collection
            // don't reach the adapter.
            currentItems.addAll(collection);
        }
        notifyDataSetChanged();
    }

    @Override
    public T getItem(int position) {
        return currentItems.get(position);
    }

    @Override
    public int getCount() {
        return currentItems.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
