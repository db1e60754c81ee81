/*
 * Callback for when a list is scrolled to its end, so the next page can be loaded.
 */
package com.dorrovo.base.listener;

/**
 * Description:滑到底加载更多回调
 */

public interface OnLoadMoreListener {
    void loadMore();
}
