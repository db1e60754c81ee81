/*
 * Drives SearchShopActivity against the stub server through Robolectric: typed keywords, the clear
 * button, the sort tabs, caller extras that narrow the list, paging and refresh, the price filter
 * round trip through ShopFilterActivity, and late replies that must not change the list. Each case
 * builds the activity from an Intent and then polls with waitRows until the adapter holds the
 * expected count and the refresh spinner is off. Clicks idle the main looper so that work they
 * post runs before assertions. With no filter the server lists 9 products, which gives the
 * expected names and counts.
 */
package com.minevio.guojijsj.ui.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.minevio.guojijsj.R;
import com.minevio.guojijsj.TestUtil;
import com.minevio.guojijsj.server.StubServer;
import com.minevio.guojijsj.ui.shop.adapter.holder.SearchShopItemHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Product search (SearchShopActivity) and the price filter (ShopFilterActivity). */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    @Before
    public void setUp() {
        // Prepares the server before each test; lateRepliesLeaveTheListRight later takes the
        // StubServer returned by the same call so it can hold replies.
        TestUtil.server(this);
    }

    private SearchShopActivity open(Intent intent, int rows) {
        SearchShopActivity a = Robolectric.buildActivity(SearchShopActivity.class, intent).setup().get();
        waitRows(a, rows);
        return a;
    }

    private static void waitRows(final SearchShopActivity a, final int rows) {
        // Both conditions matter: the count alone can already match while a reload is still
        // running and about to replace the rows.
        TestUtil.waitFor(() -> a.searchShopAdapter.getItemSize() == rows && !a.swipeRefresh.isRefreshing());
    }

    private static List<String> names(SearchShopActivity a) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < a.searchShopAdapter.getItemSize(); i++) {
            l.add(a.searchShopAdapter.getItem(i).getName());
        }
        return l;
    }

    private static void click(View v) {
        v.performClick();
        // Idling the main looper runs anything the click posted, such as starting an activity,
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Keyword, clear, 销量 tab and a tap on a row, as from the home page's search bar (no extras). */
    @Test
    public void searchSortAndOpenProduct() {
        SearchShopActivity a = open(new Intent(), 9);
        assertEquals("有机大米", names(a).get(0)); // 综合: newest first

        // Setting the text is enough to start a search with no button press; waitRows then polls
        // for the single match.
        a.etContent.setText("苹果");
        waitRows(a, 1);
        assertEquals(Arrays.asList("红富士苹果"), names(a));
        assertEquals(View.VISIBLE, a.ivDel.getVisibility());

        click(a.ivDel);
        assertEquals("", a.etContent.getText().toString());
        // Checked straight after the click with no waitFor, so clearing empties the list at once;
        // the icon turns INVISIBLE rather than GONE, so it keeps its space.
        assertEquals(0, a.searchShopAdapter.getItemSize());
        assertEquals(View.INVISIBLE, a.ivDel.getVisibility());

        // Tab 1 sorts by sales, and with the keyword cleared it lists all 9 products again.
        a.tabLayout.getTabAt(1).select();
        waitRows(a, 9);
        assertEquals(Arrays.asList("每日坚果", "牛肉干", "赣南脐橙"), names(a).subList(0, 3));

        TestUtil.waitFor(() -> a.rv.findViewHolderForAdapterPosition(0) != null);
        RecyclerView.ViewHolder row = a.rv.findViewHolderForAdapterPosition(0);
        // For this row the bonus points shown equal the price: 79 and 赠送积分：79.
        assertEquals("79", ((SearchShopItemHolder) row).tvPrice.getText().toString());
        assertEquals("赠送积分：79", ((SearchShopItemHolder) row).tvIntegral.getText().toString());
        click(row.itemView);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), started.getComponent().getClassName());
        // The detail screen gets the product id as a long extra, 104 for the first row by sales.
        assertEquals(104L, started.getLongExtra("id", 0));
    }

    /** A category (shop tab) or the points nature (points shop) narrows the list. */
    @Test
    public void callerNarrowsList() {
        SearchShopActivity a = open(new Intent().putExtra("categoryId", 1L).putExtra("categoryName", "水果"), 2);
        // The category name goes into the search hint, and categoryId 1 leaves only the two
        // fruits.
        assertEquals("搜索 水果 的商品", a.etContent.getHint().toString());
        assertEquals(Arrays.asList("赣南脐橙", "红富士苹果"), names(a));

        final SearchShopActivity p = open(new Intent().putExtra("productNature", "point"), 2);
        assertEquals(Arrays.asList("餐具套装", "帆布袋"), names(p));
        TestUtil.waitFor(() -> p.rv.findViewHolderForAdapterPosition(0) != null);
        SearchShopItemHolder row = (SearchShopItemHolder) p.rv.findViewHolderForAdapterPosition(0);
        // For a points product the price reads as points, the bonus row is GONE and the freight
        // tag appears.
        assertEquals("800 积分", row.tvPrice.getText().toString());
        assertEquals(View.GONE, row.tvIntegral.getVisibility());
        assertEquals("快递：10", row.tvFreightTag.getText().toString());
    }

    /** Scrolling to the end loads the next page until a short one; a pull starts again from page 1. */
    @Test
    public void pagingAndRefresh() {
        SearchShopActivity a = open(new Intent(), 9);
        // Changing pageSize alone reloads nothing; onRefresh below restarts from page 1 with the
        // new size.
        a.pageSize = 4; // 9 products: pages of 4, 4 and 1
        a.onRefresh();
        waitRows(a, 4);
        // Each long scroll reaches the end and asks for the next page.
        a.rv.scrollBy(0, 10000);
        waitRows(a, 8);
        a.rv.scrollBy(0, 10000);
        waitRows(a, 9);
        // The last page of 1 is shorter than pageSize 4, so the adapter reports no more data.
        assertEquals(false, a.searchShopAdapter.hasMoreData());
        a.rv.scrollBy(0, 10000);
        TestUtil.waitFor(() -> a.rv.findViewHolderForAdapterPosition(9) != null);
        // The extra scroll asked for nothing, so pageNumber stays 3; position 9, one past the last
        // product, is the footer row, which shows the load_end text.
        assertEquals(3, a.pageNumber);
        assertEquals(a.getString(R.string.load_end),
                ((TextView) a.rv.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.button)).getText().toString());

        a.onRefresh();
        waitRows(a, 4);
        // After the pull, page 1 again starts with the newest product.
        assertEquals("有机大米", names(a).get(0));
    }

    /**
     * A tile of 0 or more taps that preset; otherwise ok types start and end and confirms with the
     * toolbar's right button, and a false ok presses the toolbar's back icon.
     */
    private static ShopFilterActivity filter(SearchShopActivity a, boolean ok, String start, String end, int tile) {
        click(a.findViewById(R.id.llt_filter));
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        // 1010 is the request code the search screen uses for the filter, and the started intent
        // is reused to build ShopFilterActivity.
        assertEquals(1010, request.requestCode);
        ShopFilterActivity f = Robolectric.buildActivity(ShopFilterActivity.class, request.intent).setup().get();
        if (tile >= 0) {
            GridView grid = f.gridView;
            grid.performItemClick(grid.getAdapter().getView(tile, null, grid), tile, tile);
        } else if (ok) {
            f.etStart.setText(start);
            f.etEnd.setText(end);
            click(f.tvToolbarRight);
        } else {
            click(f.findViewById(R.id.iv_toolbar_left));
        }
        // The filter's result code and intent are handed back to the search screen through
        // receiveResult, which calls its onActivityResult.
        shadowOf(a).receiveResult(request.intent, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
        return f;
    }

    /** A preset tile or a typed range returns min/max and narrows the list; back keeps it; empty fields lift it. */
    @Test
    public void priceFilter() {
        SearchShopActivity a = open(new Intent(), 9);
        // Tapping a tile applies its range without any confirm press.
        filter(a, true, null, null, 1); // 50-80
        waitRows(a, 3);
        assertEquals(Arrays.asList("有机大米", "洗面奶", "每日坚果"), names(a));

        ShopFilterActivity f = filter(a, true, "30", "40", -1);
        // The filter screen opens with the range already applied, passed to it as the min and max
        // extras.
        assertEquals("50", f.getIntent().getStringExtra("min"));
        assertEquals("80", f.getIntent().getStringExtra("max"));
        waitRows(a, 3);
        assertEquals(Arrays.asList("纯棉毛巾", "牛肉干", "红富士苹果"), names(a));

        // Back leaves the result RESULT_CANCELED, so the applied range and its rows stay as they
        // were.
        f = filter(a, false, null, null, -1);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(f).getResultCode());
        assertEquals("30", a.min);
        assertEquals(3, a.searchShopAdapter.getItemSize());

        filter(a, true, "", "40", -1); // a maximum alone still narrows
        waitRows(a, 4);
        assertEquals(Arrays.asList("纯棉毛巾", "牛肉干", "赣南脐橙", "红富士苹果"), names(a));

        // With both fields empty the range is lifted and all 9 products come back.
        filter(a, true, "", "", -1);
        waitRows(a, 9);
    }

    /**
     * Counts the log entries under the tag guojijsj whose message contains part; the trailing & in
     * "pageNumber=1&" keeps it from matching numbers such as 10 or 11.
     */
    private static int asked(String part) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("guojijsj")) {
            if (item.msg.contains(part)) {
                n++;
            }
        }
        return n;
    }

    /** A late page 2 after a pull, or a late reply for text typed over, is dropped. */
    @Test
    public void lateRepliesLeaveTheListRight() {
        StubServer server = TestUtil.server(this);
        SearchShopActivity a = open(new Intent(), 9);
        List<String> all = names(a);
        a.pageSize = 4;
        a.onRefresh();
        waitRows(a, 4);
        // Replies to requests containing pageNumber=2 are held until release, so page 2 can arrive
        // after the refresh below.
        server.hold("pageNumber=2");
        // These counts are taken before the scroll, so the waits below only see new entries.
        final int pages1 = asked("pageNumber=1&"), pages2 = asked("pageNumber=2");
        try {
            // Up then down, so that the downward scroll really moves and asks for page 2 even
            // though the list is already at its end.
            a.rv.scrollBy(0, -10000);
            a.rv.scrollBy(0, 10000);
            assertEquals(true, a.isLoading);
            // A pull while page 2 is still pending; the new page 1 has to win.
            a.onRefresh();
            TestUtil.waitFor(() -> asked("pageNumber=1&") > pages1);
        } finally {
            // Released in finally, so a failed assertion does not leave the reply held.
            server.release("pageNumber=2");
        }
        TestUtil.waitFor(() -> asked("pageNumber=2") > pages2);
        // The late page 2 was dropped: the list still shows only the first 4 products.
        assertEquals(all.subList(0, 4), names(a));

        // Holds the reply for the keyword x, then types 苹果 over it, whose reply comes first.
        server.hold("searchValue=x&");
        try {
            a.etContent.setText("x");
            a.etContent.setText("苹果");
            waitRows(a, 1);
        } finally {
            server.release("searchValue=x&");
        }
        TestUtil.waitFor(() -> asked("searchValue=x&") > 0);
        // The late reply for x did not replace the 苹果 result.
        assertEquals(Arrays.asList("红富士苹果"), names(a));
    }
}
