/*
 * Robolectric tests of CommentListActivity, the paged list of a product's reviews, run against
 * each test's stub server. The review helper builds a real review the way a member would: it
 * registers an account with an avatar, signs in, adds a receiver, orders product 101, has the stub
 * server ship the order, completes it and posts the review. The tests then open the list by
 * product id and wait for rows through waitRows. They check that a refresh rebinds rows correctly,
 * that pages hold 20 reviews, that the end-of-list footer appears, and that a failed page can be
 * asked for again by scrolling.
 */
package com.minevio.guojijsj.ui.comment;

import android.content.Intent;
import android.widget.TextView;

import com.dorrovo.base.utils.RetrofitUtils;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.TestUtil;
import com.minevio.guojijsj.api.IAccountApiService;
import com.minevio.guojijsj.api.IOrderApiService;
import com.minevio.guojijsj.api.IReceiverApiService;
import com.minevio.guojijsj.api.IReviewApiService;
import com.minevio.guojijsj.server.StubServer;
import com.minevio.guojijsj.ui.comment.adapter.holder.CommentListItemHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The product's reviews (CommentListActivity), as the detail's review row opens them. */
@RunWith(RobolectricTestRunner.class)
public class CommentJobsTest {

    @Before
    public void setUp() {
        TestUtil.server(this);
    }

    private static void waitRows(final CommentListActivity a, final int rows) {
        // Waits for the refresh spinner to be off as well as for the count, so a list that is
        // still refreshing is not taken as finished.
        TestUtil.waitFor(() -> a.commentListAdapter.getItemSize() == rows && !a.swipeRefresh.isRefreshing());
    }

    /**
     * Used only as a marker: the tests look for this exact text in the row image's controller.
     */
    private static final String AVATAR = "http://127.0.0.1:1/avatar-a.png";

    private static CommentListActivity open(long productId) {
        // The product id goes in as a boxed Long under the "id" extra.
        return Robolectric.buildActivity(CommentListActivity.class, new Intent().putExtra("id", Long.valueOf(productId))).setup().get();
    }

    private static CommentListItemHolder row(CommentListActivity a, int position) {
        TestUtil.waitFor(() -> a.rv.findViewHolderForAdapterPosition(position) != null);
        return (CommentListItemHolder) a.rv.findViewHolderForAdapterPosition(position);
    }

    /** A new member with this avatar reviews 红富士苹果 (product 101) from a received order. */
    private void review(String nickname, String avatar, String content) throws Exception {
        RetrofitUtils.getRetrofit().create(IAccountApiService.class)
                .loginThird("wechat", "openid-" + nickname, nickname, avatar, 0L, "unionid-" + nickname).execute();
        TestUtil.signIn(nickname);
        IReceiverApiService receivers = RetrofitUtils.getRetrofit().create(IReceiverApiService.class);
        receivers.receiverAdd("张三", "13800000000", "浙江省杭州市西湖区", "文三路 1 号", "310000", true).execute();
        IOrderApiService orders = RetrofitUtils.getRetrofit().create(IOrderApiService.class);
        // Orders one unit of product 101 for the member's first receiver, then reads back the id
        // of the only order this new member has.
        orders.create(101L, receivers.receivers(1, 20).execute().body().getData().get(0).getId(), 1, null, null, "3", "app", "").execute();
        long id = orders.list(1, 1, "0", "0").execute().body().getData().get(0).getId();
        // The stub server marks the order shipped. The member then completes it and reviews it
        // with 5 stars.
        TestUtil.server(this).ship(id);
        orders.complete(id).execute();
        RetrofitUtils.getRetrofit().create(IReviewApiService.class).add(101L, id, 5, content).execute();
    }

    /** The row of a commenter with an avatar, rebound by a refresh to a newer review of one without. */
    @Test
    public void aRowReboundToACommenterWithoutAvatarShowsNone() throws Exception {
        // Product 101 already has one review, so this one makes two rows and, being newer, takes
        // row 0.
        review("评论甲", AVATAR, "甲的评价");
        final CommentListActivity a = open(101);
        waitRows(a, 2);
        assertTrue(String.valueOf(row(a, 0).ivLogo.getController()).contains(AVATAR));
        review("评论乙", "", "乙的评价");
        // The refresh reloads the first page. It now has three rows, and the review without an
        // avatar is newest, so it lands in the row-0 holder that showed the avatar before.
        a.onRefresh();
        waitRows(a, 3);
        TestUtil.waitFor(() -> "乙的评价".equals(row(a, 0).tvCommentContent.getText().toString()));
        // The avatar must be cleared on rebinding, not left over from the holder's previous
        // review.
        assertFalse(String.valueOf(row(a, 0).ivLogo.getController()).contains(AVATAR));
    }

    /** The second page of product 104's reviews fails once; the next scroll asks for it again. */
    @Test
    public void aFailedPageIsAskedAgain() {
        StubServer server = TestUtil.server(this);
        final CommentListActivity a = open(104);
        waitRows(a, 20);
        // Requests for page 2 fail until the finally block clears the failure, even if the wait
        // throws.
        server.fail("pageNumber=2");
        try {
            a.rv.scrollBy(0, 100000);
            TestUtil.waitFor(() -> !a.isLoading);
        } finally {
            server.fail(null);
        }
        // A failed page does not advance the page number, so the next load asks for page 2 again.
        assertEquals(1, a.pageNumber);
        // Scrolling up and then back to the end makes the list reach its bottom again, which
        // retries page 2.
        a.rv.scrollBy(0, -500);
        a.rv.scrollBy(0, 100000);
        waitRows(a, 21);
        assertEquals("每天一袋，很方便。", a.commentListAdapter.getItem(20).getContent());
    }

    /** 21 reviews of product 104: a page of 20, the last one at the end of the list, then a pull starts again. */
    @Test
    public void reviewsPageAndRefresh() {
        final CommentListActivity a = Robolectric.buildActivity(CommentListActivity.class,
                new Intent().putExtra("id", Long.valueOf(104))).setup().get();
        waitRows(a, 20);
        TestUtil.waitFor(() -> a.rv.findViewHolderForAdapterPosition(0) != null);
        CommentListItemHolder row = (CommentListItemHolder) a.rv.findViewHolderForAdapterPosition(0);
        // Newest first: row 0 holds the 21st review of product 104, with its author, text and
        // time.
        assertEquals("孙丽", row.tvName.getText().toString());
        assertEquals("第21次回购，品质稳定。", row.tvCommentContent.getText().toString());
        assertEquals("2024-02-21 10:00:00", row.tvTime.getText().toString());

        a.rv.scrollBy(0, 100000);
        waitRows(a, 21);
        assertEquals("每天一袋，很方便。", a.commentListAdapter.getItem(20).getContent());
        // Page 2 brings the 21st review, after which the adapter reports no more data.
        assertFalse(a.commentListAdapter.hasMoreData());
        a.rv.scrollBy(0, 100000);
        // Scrolling past the last review brings the footer into view at position 21 with the
        // end-of-list text. The page number stays at 2.
        TestUtil.waitFor(() -> a.rv.findViewHolderForAdapterPosition(21) != null);
        assertEquals(2, a.pageNumber);
        assertEquals(a.getString(R.string.load_end),
                ((TextView) a.rv.findViewHolderForAdapterPosition(21).itemView.findViewById(R.id.button)).getText().toString());

        // A pull refresh drops the loaded pages and starts again with 20 rows and page 1.
        a.onRefresh();
        waitRows(a, 20);
        assertEquals(1, a.pageNumber);
    }
}
