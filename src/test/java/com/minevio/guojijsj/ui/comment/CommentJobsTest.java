package com.minevio.guojijsj.ui.comment;

import android.content.Intent;
import android.widget.TextView;

import com.minevio.guojijsj.R;
import com.minevio.guojijsj.TestUtil;
import com.minevio.guojijsj.ui.comment.adapter.holder.CommentListItemHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The product's reviews (CommentListActivity), as the detail's review row opens them. */
@RunWith(RobolectricTestRunner.class)
public class CommentJobsTest {

    @Before
    public void setUp() {
        TestUtil.server(this);
    }

    private static void waitRows(final CommentListActivity a, final int rows) {
        TestUtil.waitFor(() -> a.commentListAdapter.getItemSize() == rows && !a.swipeRefresh.isRefreshing());
    }

    /** 21 reviews of product 104: a page of 20, the last one at the end of the list, then a pull starts again. */
    @Test
    public void reviewsPageAndRefresh() {
        final CommentListActivity a = Robolectric.buildActivity(CommentListActivity.class,
                new Intent().putExtra("id", Long.valueOf(104))).setup().get();
        waitRows(a, 20);
        TestUtil.waitFor(() -> a.rv.findViewHolderForAdapterPosition(0) != null);
        CommentListItemHolder row = (CommentListItemHolder) a.rv.findViewHolderForAdapterPosition(0);
        assertEquals("孙丽", row.tvName.getText().toString());
        assertEquals("第21次回购，品质稳定。", row.tvCommentContent.getText().toString());
        assertEquals("2024-02-21 10:00:00", row.tvTime.getText().toString());

        a.rv.scrollBy(0, 100000);
        waitRows(a, 21);
        assertEquals("每天一袋，很方便。", a.commentListAdapter.getItem(20).getContent());
        assertFalse(a.commentListAdapter.hasMoreData());
        a.rv.scrollBy(0, 100000);
        TestUtil.waitFor(() -> a.rv.findViewHolderForAdapterPosition(21) != null);
        assertEquals(2, a.pageNumber);
        assertEquals(a.getString(R.string.load_end),
                ((TextView) a.rv.findViewHolderForAdapterPosition(21).itemView.findViewById(R.id.button)).getText().toString());

        a.onRefresh();
        waitRows(a, 20);
        assertEquals(1, a.pageNumber);
    }
}
