/*
 * Exercises the group-buy detail, history and commission-ranking screens under Robolectric against
 * the stub server. setUp signs out; tests sign members in or create paid upgrades through the
 * account and order APIs, build a screen and read its rows through row, which scrolls the
 * RecyclerView until the holder at a position exists. Navigation is checked by clicking through
 * next and reading the Intent the activity started. Screen fields such as rv, dataBean, the
 * adapters and isLoading are read directly.
 */
package com.minevio.guojijsj.ui.niwopin;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorrovo.base.preference.UserPreference;
import com.dorrovo.base.utils.RetrofitUtils;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.TestUtil;
import com.minevio.guojijsj.api.IAccountApiService;
import com.minevio.guojijsj.api.IOrderApiService;
import com.minevio.guojijsj.javascript.WebAppInterface;
import com.minevio.guojijsj.ui.account.LoginActivity;
import com.minevio.guojijsj.ui.niwopin.adapter.holder.NiwopinDetailHeadHolder;
import com.minevio.guojijsj.ui.order.MyOrderActivity;
import com.minevio.guojijsj.ui.order.OrderPayActivity;
import com.minevio.guojijsj.ui.shop.ShopDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 你我拼: the current group-buy product, its history and the commission ranking. */
@RunWith(RobolectricTestRunner.class)
public class NiwopinJobsTest {

    @Before
    public void setUp() {
        TestUtil.server(this);
        // The signed-out detail test depends on this reset.
        UserPreference.getInstance().logout();
    }

    /** The current group buy with the signed-in member as sharer; its entries and buying. */
    @Test
    public void detailShowsCurrentGroupBuyAndOpensEntries() {
        TestUtil.signIn("拼单客");
        NiwopinDetailActivity a = Robolectric.buildActivity(NiwopinDetailActivity.class).setup().get();
        assertEquals("你我拼", text(a.findViewById(R.id.tv_toolbar_title)));
        // Row 1 holds the product; the sharer line carries the signed-in member's name.
        TestUtil.waitFor(() -> text(row(a, 1), R.id.tv_reference).equals("分享人：拼单客"));
        assertEquals("珍珠米", text(row(a, 1), R.id.tv_subhead));
        assertEquals("￥32.90", text(row(a, 1), R.id.tv_price));
        assertEquals("包邮", text(row(a, 1), R.id.tv_freight));
        // The header holder at position 0 shows two entries.
        assertEquals(2, ((NiwopinDetailHeadHolder) a.rv.findViewHolderForAdapterPosition(0)).adapter.getCount());
        Object js = shadowOf((WebView) row(a, 3).findViewById(R.id.web_view)).getJavascriptInterface(WebAppInterface.JAVASCRIPT_INTERFACE_TAG);
        assertEquals("<p>颗粒饱满，软糯香甜。</p>", ((WebAppInterface) js).getHTML());

        assertEquals(NiwopinHistoryActivity.class.getName(), next(a, row(a, 2).findViewById(R.id.llt_history)).getComponent().getClassName());
        assertEquals(RankListActivity.class.getName(), next(a, row(a, 2).findViewById(R.id.llt_rank)).getComponent().getClassName());
        Intent orders = next(a, row(a, 2).findViewById(R.id.llt_my_order));
        assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
        // My orders opens filtered with orderNature 1.
        assertEquals(1, orders.getIntExtra("orderNature", 0));
        Intent buy = next(a, a.findViewById(R.id.btn_buy));
        assertEquals(OrderPayActivity.class.getName(), buy.getComponent().getClassName());
        // Buying opens payment for product 142 with a quantity of 1.
        assertEquals(142L, buy.getLongExtra("productId", 0));
        assertEquals(1, buy.getIntExtra("num", 0));
    }

    /** Signed out: no sharer, and my orders and buying ask for the sign-in. */
    @Test
    public void detailSignedOutAsksForSignIn() {
        NiwopinDetailActivity a = Robolectric.buildActivity(NiwopinDetailActivity.class).setup().get();
        // Waiting on dataBean as well ensures the row reflects loaded data and not an empty bind.
        TestUtil.waitFor(() -> a.dataBean != null && text(row(a, 1), R.id.tv_subhead).equals("珍珠米"));
        // With nobody signed in the sharer line is hidden.
        assertEquals(View.GONE, row(a, 1).findViewById(R.id.tv_reference).getVisibility());
        assertEquals(LoginActivity.class.getName(), next(a, row(a, 2).findViewById(R.id.llt_my_order)).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), next(a, a.findViewById(R.id.btn_buy)).getComponent().getClassName());
    }

    /** The past group buys; a row opens its product. */
    @Test
    public void historyListsPastGroupBuys() {
        NiwopinHistoryActivity a = Robolectric.buildActivity(NiwopinHistoryActivity.class).setup().get();
        assertEquals("历史拼单品", text(a.findViewById(R.id.tv_toolbar_title)));
        // Waits for both the single item and its bound holder before reading the row.
        TestUtil.waitFor(() -> a.niwopinHistoryAdapter.getItemSize() == 1 && a.rv.findViewHolderForAdapterPosition(0) != null);
        assertFalse(a.niwopinHistoryAdapter.hasMoreData());
        View row = a.rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("车厘子", text(row, R.id.tv_title));
        assertEquals("3120 人拼单", text(row, R.id.tv_subhead));
        assertEquals("￥59.90", text(row, R.id.tv_price));
        // Clicking a row opens the shop detail for product 143.
        Intent detail = next(a, row);
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(143L, detail.getLongExtra("id", 0));
        a.findViewById(R.id.tv_toolbar_left).performClick();
        assertTrue(a.isFinishing());
    }

    /** This month's commissions from paid upgrades: medals for the first three, a number from the fourth; a pull reloads; a failed page is asked again. */
    @Test
    public void rankListsMonthCommissions() throws Exception {
        long top = TestUtil.signIn("榜首").getMember().getId(), fourth = TestUtil.signIn("第四").getMember().getId();
        // The expected sums are a tenth of what each referrer's fans paid: 2 × 999 × 0.1 = 199.80
        // and 99 × 0.1 = 9.90; the middle two rows come from the stub's own data.
        upgrade("榜首粉丝1", top, "999");
        upgrade("榜首粉丝2", top, "999");
        upgrade("第四粉丝", fourth, "99");
        RankListActivity a = Robolectric.buildActivity(RankListActivity.class).setup().get();
        assertEquals("佣金排行榜", text(a.findViewById(R.id.tv_toolbar_title)));
        TestUtil.waitFor(() -> a.rankListAdapter.getItemSize() == 4);
        String[][] want = {{"榜首", "￥199.80"}, {"李晓梅", "￥99.90"}, {"王建国", "￥39.90"}, {"第四", "￥9.90"}};
        for (int i = 0; i < 4; i++) {
            View row = row(a, i + 1);
            assertEquals(want[i][0], text(row, R.id.tv_name));
            assertEquals(want[i][1], text(row, R.id.tv_subhead));
            // Positions 0 to 2 show the medal image; from the fourth on it is hidden.
            assertEquals(i < 3 ? View.VISIBLE : View.GONE, row.findViewById(R.id.iv_tag).getVisibility());
        }
        assertEquals("4", text(row(a, 4), R.id.tv_tag));

        // onRefresh empties the adapter at once, then reloads the four rows.
        a.onRefresh();
        assertEquals(0, a.rankListAdapter.getItemSize());
        TestUtil.waitFor(() -> a.rankListAdapter.getItemSize() == 4);

        // 21 ranked: a failed second page is asked for again by the next scroll.
        for (int i = 1; i <= 17; i++)
            upgrade("新粉丝" + i, TestUtil.signIn("推荐人" + i).getMember().getId(), "99");
        a.onRefresh();
        TestUtil.waitFor(() -> a.rankListAdapter.getItemSize() == 20);
        // Every request for page 2 fails until fail(null) clears it in the finally block.
        TestUtil.server(this).fail("pageNumber=2");
        try {
            a.rv.scrollBy(0, 100000);
            // isLoading is set as soon as the scroll asks for page 2 and is cleared after the
            // failure is handled.
            assertTrue(a.isLoading);
            TestUtil.waitFor(() -> !a.isLoading);
        } finally {
            TestUtil.server(this).fail(null);
        }
        // Scrolling away and back asks for page 2 again, which now succeeds and brings the list to
        // 21.
        a.rv.scrollBy(0, -100000);
        a.rv.scrollBy(0, 100000);
        TestUtil.waitFor(() -> a.rankListAdapter.getItemSize() == 21);
    }

    /** A fan of the referrer joins and pays an upgrade with points, which earns the referrer a commission. */
    private static void upgrade(String fan, long referrer, String money) throws Exception {
        RetrofitUtils.getRetrofit().create(IAccountApiService.class).loginThird("wechat", "openid-" + fan, fan, "", referrer, "unionid-" + fan).execute();
        TestUtil.signIn(fan);
        // The referrer's commission comes from this payment; its amount is the money argument.
        RetrofitUtils.getRetrofit().create(IOrderApiService.class).upgrade(new BigDecimal(money), "3", "android", "").execute();
    }

    /**
     * scrollToPosition is repeated inside the wait until the holder is laid out; the returned view
     * may be recycled by later scrolls.
     */
    private static View row(Activity a, int position) {
        RecyclerView rv = a.findViewById(R.id.rv);
        TestUtil.waitFor(() -> {
            rv.scrollToPosition(position);
            return rv.findViewHolderForAdapterPosition(position) != null;
        });
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Idles the main looper after the click so posted work runs, then pops the next Intent the
     * activity started.
     */
    private static Intent next(Activity a, View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    private static String text(View v, int id) {
        return text(v.findViewById(id));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}
