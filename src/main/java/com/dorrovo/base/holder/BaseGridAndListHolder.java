/*
 * Holder for plain grid and list adapters that mirrors BaseHolder without extending
 * RecyclerView.ViewHolder: it keeps an item view, either inflated from the class's annotated
 * layout or passed in, and binds ButterKnife fields to it.
 */
package com.dorrovo.base.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dorrovo.base.annotation.AnnotationUtil;

/**
 * Description:列表基类Holder
 */

@SuppressWarnings({"WeakerAccess", "unused"})
public class BaseGridAndListHolder {

    public final View itemView;

    public BaseGridAndListHolder(Context c, ViewGroup root, Class<?> recyclerItemHolderClass) {
        this.itemView = inflateView(c, root, recyclerItemHolderClass);
        // Binding needs itemView set, so inflation comes first.
        ButterKnife.bind(this, itemView);
    }

    public BaseGridAndListHolder(View view) {
        itemView = view;
        ButterKnife.bind(this, view);
    }

    // Throws NullPointerException when the class has no RecyclerItemViewId.
    protected static View inflateView(Context c, ViewGroup root, Class<?> recyclerItemHolderClass) {
        return AnnotationUtil.getRecyclerItemView(c, root, recyclerItemHolderClass);
    }
}
