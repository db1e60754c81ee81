/*
 * Resolves a holder class's item layout from its RecyclerItemViewId annotation and inflates it,
 * with -1 standing for a class that has no annotation; getRecyclerItemView throws
 * NullPointerException in that case rather than inflate an invalid id.
 */
package com.dorrovo.base.annotation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Description:注解工具类
 */

public class AnnotationUtil {

    public static int getRecyclerItemLayoutId(Class<?> recyclerItemHolderClass) {
        RecyclerItemViewId recyclerItemViewId = recyclerItemHolderClass.getAnnotation(RecyclerItemViewId.class);
        return recyclerItemViewId == null ? -1 : recyclerItemViewId.value();
    }

    public static View getRecyclerItemView(Context c, ViewGroup root, Class<?> recyclerItemHolderClass) {
        int layoutId = AnnotationUtil.getRecyclerItemLayoutId(recyclerItemHolderClass);
        if (layoutId == -1)
            throw new NullPointerException("layout id is null, Please check holder @RecyclerItemViewId");
        // Passing false lets root supply the layout params without adding the view to it.
        return LayoutInflater.from(c).inflate(layoutId, root, false);
    }
}
