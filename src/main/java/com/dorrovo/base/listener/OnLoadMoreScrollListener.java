/*
 * Scroll listener that calls loadMore when a RecyclerView scrolled downward shows its last item.
 * Grid layouts are covered too, as GridLayoutManager extends LinearLayoutManager.
 */
package com.dorrovo.base.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Description:RecyclerView滑到最后一项时回调loadMore(线性与网格布局)
 */
public class OnLoadMoreScrollListener extends RecyclerView.OnScrollListener implements OnLoadMoreListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // With 20 items the call fires once position 19 is visible, and again on each further
        // downward scroll event while it stays visible.
        if (dy > 0 && manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
            loadMore();
        }
    }

    /**
     * Does nothing here; subclasses override it.
     */
    @Override
    public void loadMore() {
    }
}
