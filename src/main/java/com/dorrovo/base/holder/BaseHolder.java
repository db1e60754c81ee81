/*
 * Base RecyclerView holder that takes its item view either from the class's RecyclerItemViewId
 * layout or from the caller, then binds the subclass's ButterKnife fields to it.
 */
package com.dorrovo.base.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dorrovo.base.annotation.AnnotationUtil;

/**
 * Description:列表基类Holder
 */

@SuppressWarnings({"WeakerAccess", "unused"})
public class BaseHolder extends RecyclerView.ViewHolder {

    public BaseHolder(Context c, ViewGroup root, Class<?> recyclerItemHolderClass) {
        // Inflation is static because the view must exist before the super constructor runs;
        // fields are bound only after itemView is set.
        super(inflateView(c, root, recyclerItemHolderClass));
        ButterKnife.bind(this, itemView);
    }

    public BaseHolder(View view) {
        super(view);
        ButterKnife.bind(this, itemView);
    }

    // Throws NullPointerException when the class has no RecyclerItemViewId.
    protected static View inflateView(Context c, ViewGroup root, Class<?> recyclerItemHolderClass) {
        return AnnotationUtil.getRecyclerItemView(c, root, recyclerItemHolderClass);
    }
}
