/*
 * Wraps the niwopin_item_rank_head layout without binding any view, so callers cannot change its
 * contents through this holder.
 */
package com.minevio.guojijsj.ui.niwopin.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseHolder;
import com.minevio.guojijsj.R;

@RecyclerItemViewId(R.layout.niwopin_item_rank_head)
public class RankListHeadHolder extends BaseHolder {

    public RankListHeadHolder(Context context, ViewGroup parent, Class<?> clazz) {
        super(context, parent, clazz);
    }
}
