/*
 * Robolectric tests for the index screens: the direct-sales grid and its article page, the
 * member's notice list with paging and refresh, and the member upgrade with agreement, rank choice
 * and WeChat pay result. The notice tests use StubServer's fail, hold and release to lose or
 * reorder page replies, and read the activity's pageNumber, isLoading and swipeRefresh fields
 * directly to see which request is pending. Each test signs in where needed and waits on replies
 * with TestUtil.waitFor.
 */
package com.minevio.guojijsj.ui.index;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.dorrovo.base.adapter.BaseLoadMoreAdapter;
import com.dorrovo.base.utils.RetrofitUtils;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.TestUtil;
import com.minevio.guojijsj.api.IAccountApiService;
import com.minevio.guojijsj.api.IChatGroupApiService;
import com.minevio.guojijsj.api.IOrderApiService;
import com.minevio.guojijsj.base.BasePayActivity;
import com.minevio.guojijsj.javascript.WebAppInterface;
import com.minevio.guojijsj.server.StubServer;
import com.minevio.guojijsj.ui.mine.AboutActivity;
import com.minevio.guojijsj.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexJobsTest {

    @Before
    public void setUp() {
        TestUtil.server(this);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads only the grid's current child views, so tests first wait for the child count they
     * expect.
     */
    private static List<String> titles(GridView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            out.add(text(grid.getChildAt(i), R.id.tv_title));
        }
        return out;
    }

    @Test
    public void directSalesGridOpensTheTappedArticle() {
        ArticleListActivity activity = Robolectric.buildActivity(ArticleListActivity.class).setup().get();
        final GridView grid = activity.findViewById(R.id.grid_view);
        TestUtil.waitFor(() -> grid.getChildCount() == 1);
        assertEquals(Arrays.asList("科技园直营店"), titles(grid));

        // the grid's own item click (keyboard, accessibility) opens the article too
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(511L, shadowOf(activity).getNextStartedActivity().getLongExtra("id", 0));
        grid.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        // The decor view serves as the root for the text helper.
        View root = detail.getWindow().getDecorView();
        TestUtil.waitFor(() -> "科技园直营店".equals(text(root, R.id.tv_title)));
        assertEquals("国际金商家", text(root, R.id.tv_author));
        WebView web = detail.findViewById(R.id.web_view);
        assertEquals("<p>到店自提。</p>", ((WebAppInterface) shadowOf(web).getJavascriptInterface("AppActivity")).getHTML());
    }

    @Test
    public void noticesListTheMembersOwnAndRefresh() throws Exception {
        TestUtil.signIn("看公告的人");
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        final RecyclerView rv = activity.findViewById(R.id.rv);
        final BaseLoadMoreAdapter<?> adapter = (BaseLoadMoreAdapter<?>) rv.getAdapter();
        TestUtil.waitFor(() -> adapter.getItemSize() == 2 && rv.findViewHolderForAdapterPosition(0) != null);
        assertEquals("通知", text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.tv_title));
        assertEquals("积分商城上新", text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.tv_subhead));

        // An owner application sent directly through the API as this member adds a third notice,
        // which the refresh then lists first.
        RetrofitUtils.getRetrofit().create(IChatGroupApiService.class).upgrade("13600000000", "看公告", "科技园", "22.5,113.9").execute();
        activity.onRefresh();
        TestUtil.waitFor(() -> adapter.getItemSize() == 3 && rv.findViewHolderForAdapterPosition(0) != null
                && "群主申请".equals(text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.tv_title)));
        // Three notices fit on one page, so no further page is offered.
        assertEquals(false, adapter.hasMoreData());
    }

    /** Scrolls the list to its top and back to its end, as a user asking for more does. */
    private static void scrollToEnd(RecyclerView rv) {
        // Going to the top first means the scroll back always moves and reaches the end, even when
        // the list is already there.
        rv.scrollBy(0, -100000);
        rv.scrollBy(0, 100000);
    }

    @Test
    public void noticesAskAFailedPageAgainAndDropRepliesNoLongerAskedFor() throws Exception {
        TestUtil.signIn("翻公告的人");
        StubServer server = TestUtil.server(this);
        // each paid recharge tells the member: 19 of them and the 2 notices make two pages
        for (int i = 0; i < 19; i++) {
            // Each recharge order's data is handed to server.paid so that it counts as paid.
            server.paid(RetrofitUtils.getRetrofit().create(IOrderApiService.class).rechargeSliver(BigDecimal.ONE, "1", "app", "").execute().body().data);
        }
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        final RecyclerView rv = activity.findViewById(R.id.rv);
        final BaseLoadMoreAdapter<?> adapter = (BaseLoadMoreAdapter<?>) rv.getAdapter();
        TestUtil.waitFor(() -> adapter.getItemSize() == 20 && adapter.hasMoreData());
        // a second page lost to the network is asked for again by the next scroll
        server.fail("pageNumber=2");
        try {
            scrollToEnd(rv);
            TestUtil.waitFor(() -> !activity.isLoading);
        } finally {
            server.fail(null);
        }
        scrollToEnd(rv);
        TestUtil.waitFor(() -> adapter.getItemSize() == 21 && !adapter.hasMoreData());

        activity.onRefresh();
        TestUtil.waitFor(() -> adapter.getItemSize() == 20 && adapter.hasMoreData());
        // Kept to prove that the held refresh below replaces the list's items instead of keeping
        // them.
        final Object shown = adapter.getItem(0);
        server.hold("pageNumber=1");
        server.hold("pageNumber=2");
        try {
            // a scroll while a refresh is pending asks for no page 2, and the refresh then shows
            activity.onRefresh();
            scrollToEnd(rv);
            // Still 1: the scroll during the pending refresh requested no page 2.
            assertEquals(1, activity.pageNumber);
            server.release("pageNumber=1");
            TestUtil.waitFor(() -> !activity.isLoading);
            assertEquals(20, adapter.getItemSize());
            assertNotSame(shown, adapter.getItem(0));
            // Now that the refresh is done, the scroll asks for page 2, which stays held until
            // released.
            scrollToEnd(rv);
            server.release("pageNumber=2");
            TestUtil.waitFor(() -> adapter.getItemSize() == 21 && !adapter.hasMoreData());

            activity.onRefresh();
            TestUtil.waitFor(() -> adapter.getItemSize() == 20 && adapter.hasMoreData());
            server.hold("pageNumber=1");
            server.hold("pageNumber=2");
            // a refresh sent while a load-more is pending: the late second page replaces nothing
            // and leaves load-more held off until the refresh is answered
            scrollToEnd(rv);
            // Set by hand as a swipe gesture would, so the test can see when the screen ends the
            // refresh indicator.
            activity.swipeRefresh.setRefreshing(true);
            activity.onRefresh();
            server.release("pageNumber=2");
            TestUtil.waitFor(() -> !activity.swipeRefresh.isRefreshing());
            // The late page 2 was dropped: still 20 items, and isLoading stays true until the
            // refresh reply arrives.
            assertEquals(20, adapter.getItemSize());
            assertTrue(activity.isLoading);
            server.release("pageNumber=1");
            TestUtil.waitFor(() -> !activity.isLoading);
            assertEquals(20, adapter.getItemSize());
        } finally {
            // Released again in finally so no held request is left if an assertion fails.
            server.release("pageNumber=1");
            server.release("pageNumber=2");
        }
        // After all of this, load-more still works: page 2 adds its one item.
        scrollToEnd(rv);
        TestUtil.waitFor(() -> adapter.getItemSize() == 21 && !adapter.hasMoreData());
    }

    @Test
    public void upgradeNeedsAgreementAndRankThenPaysWithWechat() throws Exception {
        TestUtil.signIn("想升级的人");
        UserUpgradeActivity activity = Robolectric.buildActivity(UserUpgradeActivity.class).setup().get();
        final GridView grid = activity.findViewById(R.id.grid_view);
        // A member with no rank is offered three ranks.
        TestUtil.waitFor(() -> grid.getChildCount() == 3);
        assertEquals(Arrays.asList("银牌会员", "金牌会员", "钻石会员"), titles(grid));

        // Paying first requires the agreement, then a chosen rank; each check shows its own toast.
        activity.findViewById(R.id.tv_pay).performClick();
        assertEquals("请同意金商机用户协议！", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.checkbox).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_pay).performClick();
        assertEquals("请选择一个等级！", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        // Tapping the second item picks 金牌会员.
        grid.getChildAt(1).findViewById(R.id.llt_item).performClick();
        activity.findViewById(R.id.tv_pay).performClick();
        final Intent[] started = new Intent[1];
        // The array lets the lambda hand back the intent it took, since getNextStartedActivity
        // consumes it.
        TestUtil.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(WXPayEntryActivity.class.getName(), started[0].getComponent().getClassName());

        final List<Object> report = new ArrayList<>();
        // The listener must be in place before the entry activity is built, because building it
        // with the started intent reports the result.
        BasePayActivity.setOnPayResultListener(new BasePayActivity.OnPayResultListener() {
            @Override
            public void onCallback(String channel, boolean isSuccess, String msg) {
                report.addAll(Arrays.asList(channel, isSuccess, msg));
            }
        });
        Robolectric.buildActivity(WXPayEntryActivity.class, started[0]).setup();
        // The listener is static, so it is cleared to keep it out of later tests.
        BasePayActivity.setOnPayResultListener(null);
        assertEquals(Arrays.<Object>asList("wechat", false, "支付取消"), report);
        // The cancelled payment leaves the member level at 0.
        assertEquals(0, (int) RetrofitUtils.getRetrofit().create(IAccountApiService.class).get().execute().body().getData().getMemberLevel());
    }

    @Test
    public void upgradeOffersOnlyHigherRanksAndShowsTheAgreement() {
        TestUtil.signIn("张群主");
        // a rank list lost to the network leaves the screen uncovered
        StubServer server = TestUtil.server(this);
        // The rank list request fails for the first screen only.
        server.fail("/app/rank/list");
        try {
            UserUpgradeActivity failed = Robolectric.buildActivity(UserUpgradeActivity.class).setup().get();
            // Even on failure the progress overlay is hidden.
            TestUtil.waitFor(() -> failed.findViewById(R.id.flt_progress).getVisibility() == View.GONE);
        } finally {
            server.fail(null);
        }
        UserUpgradeActivity activity = Robolectric.buildActivity(UserUpgradeActivity.class).setup().get();
        final GridView grid = activity.findViewById(R.id.grid_view);
        // This owner already holds the lowest rank, so only the two above it are offered.
        TestUtil.waitFor(() -> grid.getChildCount() == 2);
        assertEquals(Arrays.asList("金牌会员", "钻石会员"), titles(grid));
        // The price shows as ￥ followed by the number, here 399.0.
        assertEquals("￥399.0", text(grid.getChildAt(0), R.id.tv_subhead));

        activity.findViewById(R.id.tv_about).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        assertEquals("用户协议", text(about.getWindow().getDecorView(), R.id.tv_toolbar_title));
        final WebView web = about.findViewById(R.id.web_view);
        // The interface is attached after the activity is set up, so the test waits for it.
        TestUtil.waitFor(() -> shadowOf(web).getJavascriptInterface("AppActivity") != null);
        assertEquals("<p>会员费用一经支付不予退还。</p>", ((WebAppInterface) shadowOf(web).getJavascriptInterface("AppActivity")).getHTML());
    }
}
