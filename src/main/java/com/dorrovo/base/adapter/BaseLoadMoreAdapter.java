/*
 * Adds a load-more footer row after the data items whenever the status is anything but INVISIBLE.
 * After each page request, callers change the status through the notify methods, which also tell
 * RecyclerView whether the footer was inserted or only changed. getItemCount and getItemViewType
 * read the status to place the footer at the last position. onBindViewHolder shows the footer as a
 * spinner for MORE, a disabled end label for END and a retry button for RETRY. All other rows go
 * to the subclass hooks.
 */
package com.dorrovo.base.adapter;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import com.dorrovo.base.R;
import com.dorrovo.base.holder.BaseHolder;

/**
 * 上拉加载的Adapter
 */
public abstract class BaseLoadMoreAdapter<T> extends RecyclerArrayAdapter<T, BaseHolder> {

    /**
     * INVISIBLE means there is no footer row; each of the other three values adds one row at the
     * end.
     */
    public enum LoadMoreStatus {

        INVISIBLE,

        MORE,

        END,

        RETRY
    }

    public interface OnRetryListener {
        void onRetry();
    }

    /**
     * FOOTER类型布局
     */
    public static final int TYPE_FOOTER = -1;

    /**
     * 重试监听
     */
    protected OnRetryListener mListener;
    /**
     * 当前FOOTER状态
     */
    protected LoadMoreStatus mStatus = LoadMoreStatus.INVISIBLE;

    /**
     * When true, the footer is made to span every column of a StaggeredGridLayoutManager.
     */
    protected boolean isStaggered = false;

    public void setStaggered(boolean staggered) {
        isStaggered = staggered;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHolder holder;
        // The footer always uses the shared layout_loadmore layout; every other view type is built
        // by the subclass.
        if (viewType == TYPE_FOOTER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loadmore, parent, false);
            holder = new LoadMoreHolder(v);
        } else {
            holder = onCreateItemViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // The footer is identified by its view type, the last row while it is shown.
        if (getItemViewType(position) == TYPE_FOOTER) {
            LoadMoreHolder h = (LoadMoreHolder) holder;
            checkStaggered(h);
            switch (mStatus) {
                case MORE: {
                    h.button.setVisibility(View.GONE);
                    h.progressBar.setVisibility(View.VISIBLE);
                    break;
                }
                case END: {
                    h.progressBar.setVisibility(View.GONE);
                    h.button.setVisibility(View.VISIBLE);
                    h.button.setEnabled(false);
                    // Clearing the listener drops any retry handler left on this recycled holder
                    // by an earlier RETRY bind.
                    h.button.setOnClickListener(null);
                    h.button.setText(R.string.load_end);
                    break;
                }
                case RETRY: {
                    h.progressBar.setVisibility(View.GONE);
                    h.button.setVisibility(View.VISIBLE);
                    h.button.setEnabled(true);
                    h.button.setText(R.string.load_retry);
                    // A click first switches the footer back to a spinner, then asks the listener
                    // to reload.
                    h.button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            notifyLoadMoreData();
                            mListener.onRetry();
                        }
                    });
                    break;
                }
            }
        } else {
            onBindItemViewHolder(holder, position);
        }
    }

    protected abstract BaseHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindItemViewHolder(BaseHolder holder, int position);

    /**
     * 设置重试监听
     */
    public void setOnRetryListener(OnRetryListener listener) {
        mListener = listener;
    }

    /**
     * 继续加载更多
     */
    public void notifyLoadMoreData() {
        // The status is set before reading the count, so the last position already includes the
        // footer row; a footer that was hidden is reported as inserted.
        boolean added = mStatus == LoadMoreStatus.INVISIBLE;
        mStatus = LoadMoreStatus.MORE;
        // Example: with 10 items and a hidden footer, the count becomes 11 and position 10 is
        // reported as inserted; if the footer was already shown, position 10 is reported as
        // changed.
        if (added) notifyItemInserted(getItemCount() - 1); else notifyItemChanged(getItemCount() - 1);
    }

    /**
     * 加载全部
     */
    public void notifyLoadWholeData() {
        boolean added = mStatus == LoadMoreStatus.INVISIBLE;
        mStatus = LoadMoreStatus.END;
        if (added) notifyItemInserted(getItemCount() - 1); else notifyItemChanged(getItemCount() - 1);
    }

    /**
     * 继续加载更多
     */
    public void notifyLoadMoreData(int size) {
        mStatus = LoadMoreStatus.MORE;
        // Marks every row from size to the end as changed, covering the rows after size and the
        // footer. Example: 20 items with the footer shown and size 10 give a count of 21, so rows
        // 10 through 20 are refreshed.
        notifyItemRangeChanged(size, getItemCount() - size);
    }

    /**
     * 加载全部
     */
    public void notifyLoadWholeData(int size) {
        mStatus = LoadMoreStatus.END;
        notifyItemRangeChanged(size, getItemCount() - size);
    }

    /**
     * 通知加载失败
     */
    public void notifyLoadWrong() {
        boolean added = mStatus == LoadMoreStatus.INVISIBLE;
        mStatus = LoadMoreStatus.RETRY;
        if (added) notifyItemInserted(getItemCount() - 1); else notifyItemChanged(getItemCount() - 1);
    }

    /**
     * 隐藏加载提示
     */
    public void hideProgress() {
        // Hiding the footer removes a row, so the whole data set is refreshed rather than a single
        // position.
        mStatus = LoadMoreStatus.INVISIBLE;
        notifyDataSetChanged();
    }

    public boolean hasMoreData() {
        // True for MORE and RETRY, false for END and INVISIBLE.
        return mStatus == LoadMoreStatus.MORE ||
                mStatus == LoadMoreStatus.RETRY;
    }

    public int getItemSize() {
        // Counts data items only, without the footer row that getItemCount adds.
        return currentItems.size();
    }

    @Override
    public int getItemCount() {
        return mStatus == LoadMoreStatus.INVISIBLE ? super.getItemCount() : super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 5 items with status END give a count of 6, so position 5 is the footer and
        // positions 0 to 4 use the base type.
        return mStatus != LoadMoreStatus.INVISIBLE && position == getItemCount() - 1 ? TYPE_FOOTER : super.getItemViewType(position);
    }

    private void checkStaggered(LoadMoreHolder h) {
        if (isStaggered && h.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) h.itemView.getLayoutParams();
            // Checks isFullSpan first so the layout params are changed only when needed.
            if (!lp.isFullSpan()) {
                lp.setFullSpan(true);
            }
        }
    }

    /**
     * Holds the footer's spinner and button, looked up by id in layout_loadmore.
     */
    public class LoadMoreHolder extends BaseHolder {

        ProgressBar progressBar;

        Button button;

        public LoadMoreHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progress_bar);
            button = itemView.findViewById(R.id.button);
        }
    }
}
