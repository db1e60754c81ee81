/*
 * RecyclerView holder that registers itself as click listener on the whole item view and forwards
 * each click, with its layout position, to an optional OnItemClickListener.
 */
package com.dorrovo.base.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Description:带监听事件的RecyclerView Holder,需要给item加点击事件时继承
 */

public class BaseClickHolder extends BaseHolder implements View.OnClickListener {

    protected OnItemClickListener listener = null;

    public BaseClickHolder(Context c, ViewGroup root, Class<?> recyclerItemHolderClass) {
        super(c, root, recyclerItemHolderClass);
        itemView.setOnClickListener(this);
    }

    public BaseClickHolder(View view) {
        super(view);
        itemView.setOnClickListener(this);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks before a listener is set, or after it is set to null, are ignored.
        if (listener != null) {
            // The position is read at click time, not when the item was bound.
            listener.onItemClick(v, getLayoutPosition());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
