/*
 * Keeps adapter data in a mutable ArrayList that subclasses read directly and the add methods
 * change, with a full data-set refresh after each edit. getItem and getItemCount read the same
 * list, so adapter positions match list indexes.
 */
package com.dorrovo.base.adapter;

import android.support.v7.widget.RecyclerView;

import com.dorrovo.base.holder.BaseHolder;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 列表适配器抽象类,封装了数据处理
 */
public abstract class RecyclerArrayAdapter<T, VH extends BaseHolder> extends RecyclerView.Adapter<VH> {

    protected ArrayList<T> currentItems = new ArrayList<>();

    public void add(T object) {
        currentItems.add(object);
        notifyDataSetChanged();
    }

    public void add(int index, T object) {
        currentItems.add(index, object);
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> collection) {
        // A null collection is ignored and triggers no refresh.
        if (collection != null) {
            currentItems.addAll(collection);
            notifyDataSetChanged();
        }
    }

    public void replaceAll(Collection<? extends T> collection) {
        // With a null collection the list is still cleared, but no change is notified.
        currentItems.clear();
        addAll(collection);
    }

    public T getItem(int position) {
        return currentItems.get(position);
    }

    @Override
    public int getItemCount() {
        return currentItems.size();
    }
}
