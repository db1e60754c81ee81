/*
 * Robolectric tests for BaseLoadMoreAdapter's footer states. An anonymous subclass with plain
 * TextView items is filled with three strings before each test; footer binds the last row as a
 * LoadMoreHolder so the tests can read its progress bar and button, and the tests cover loading,
 * end, failure with retry, and hiding the footer.
 */
package com.dorrovo.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorrovo.base.holder.BaseHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseLoadMoreAdapterTest {

    /**
     * Item rows are bare TextViews and bind nothing, leaving only the footer's behaviour under
     * test.
     */
    private final BaseLoadMoreAdapter<String> adapter = new BaseLoadMoreAdapter<String>() {
        @Override
        protected BaseHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return new BaseHolder(new TextView(parent.getContext()));
        }

        @Override
        protected void onBindItemViewHolder(BaseHolder holder, int position) {
        }
    };
    private int retries;

    @Before
    public void fill() {
        adapter.addAll(Arrays.asList("a", "b", "c"));
    }

    /** Binds the footer row (the last one) and returns it. */
    private BaseLoadMoreAdapter<String>.LoadMoreHolder footer() {
        int last = adapter.getItemCount() - 1;
        // Fails at once if the last row is not a footer.
        assertEquals(BaseLoadMoreAdapter.TYPE_FOOTER, adapter.getItemViewType(last));
        // A fresh holder is created and bound on each call, so every call reflects the adapter's
        // current state.
        BaseHolder h = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), BaseLoadMoreAdapter.TYPE_FOOTER);
        adapter.onBindViewHolder(h, last);
        return (BaseLoadMoreAdapter<String>.LoadMoreHolder) h;
    }

    @Test
    public void moreShowsProgressAfterTheItems() {
        final List<String> heard = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                heard.add("inserted " + start);
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                heard.add("changed " + start);
            }
        });
        // Entering loading from the plain list adds the footer row at index 3, after the three
        // items.
        adapter.notifyLoadMoreData();
        adapter.notifyLoadWrong();
        // the hidden footer's row is new; later states change it
        assertEquals(Arrays.asList("inserted 3", "changed 3"), heard);
        adapter.notifyLoadMoreData();
        // Three items plus the footer make four rows.
        assertEquals(4, adapter.getItemCount());
        assertEquals(View.VISIBLE, footer().progressBar.getVisibility());
        assertEquals(View.GONE, footer().button.getVisibility());
        assertTrue(adapter.hasMoreData());
    }

    @Test
    public void endShowsDisabledEndLabel() {
        adapter.notifyLoadWholeData();
        BaseLoadMoreAdapter<String>.LoadMoreHolder f = footer();
        assertEquals(View.GONE, f.progressBar.getVisibility());
        // At the end the button serves as a disabled label reading 没有更多了.
        assertFalse(f.button.isEnabled());
        assertEquals("没有更多了", f.button.getText().toString());
        assertFalse(adapter.hasMoreData());
    }

    @Test
    public void retryButtonCallsListenerAndGoesBackToMore() {
        adapter.setOnRetryListener(() -> retries++);
        adapter.notifyLoadWrong();
        BaseLoadMoreAdapter<String>.LoadMoreHolder f = footer();
        assertEquals("加载失败，点击重试", f.button.getText().toString());
        assertTrue(f.button.isEnabled());
        // A click calls the retry listener once and returns the footer to its loading state.
        f.button.performClick();
        assertEquals(1, retries);
        assertEquals(View.VISIBLE, footer().progressBar.getVisibility());
    }

    @Test
    public void hideProgressDropsTheFooter() {
        adapter.notifyLoadMoreData();
        adapter.hideProgress();
        // Hiding removes the footer row: the count drops back to the three items, row 2 is an
        // ordinary item, and hasMoreData turns false.
        assertEquals(3, adapter.getItemCount());
        assertNotEquals(BaseLoadMoreAdapter.TYPE_FOOTER, adapter.getItemViewType(2));
        assertFalse(adapter.hasMoreData());
    }
}
