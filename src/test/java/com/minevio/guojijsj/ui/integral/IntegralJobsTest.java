/*
 * Robolectric tests for the points and silver shop screen and the records screen, run against the
 * stub server that setUp prepares through TestUtil.server(this). Each test signs in under its own
 * name and opens screens through start, which keeps every controller in screens so tearDown can
 * take each one down. The helpers wait for a RecyclerView row to be bound, read a TextView inside
 * it, click with the main looper drained on both sides, and pop the next started intent after
 * checking its target class. Tests then compare row texts and the extras carried by the intents
 * that taps start.
 */
package com.minevio.guojijsj.ui.integral;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dorrovo.base.utils.DateUtils;
import com.dorrovo.base.utils.RetrofitUtils;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.TestUtil;
import com.minevio.guojijsj.api.IAccountApiService;
import com.minevio.guojijsj.api.IOrderApiService;
import com.minevio.guojijsj.ui.integral.adapter.MyIntegralAdapter;
import com.minevio.guojijsj.ui.order.MyOrderActivity;
import com.minevio.guojijsj.ui.shop.SearchShopActivity;
import com.minevio.guojijsj.ui.shop.ShopDetailActivity;
import com.minevio.guojijsj.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntegralJobsTest {

    /** Screens of a test, destroyed after it so that they leave EventBus. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        // Runs before any screen is built, so the first requests a screen sends already reach the
        // stub server.
        TestUtil.server(this);
    }

    @After
    public void tearDown() {
        // Takes each controller through the lifecycle order pause, stop, destroy; a screen built
        // without start, like the pay entry screen below, is not in the list and is left alone.
        for (ActivityController<?> c : screens)
            c.pause().stop().destroy();
    }

    /**
     * setup() takes the activity through create, start, resume and visible before it is returned,
     * so its first requests have already been sent.
     */
    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        screens.add(c);
        return c.get();
    }

    /**
     * A view holder exists only for a position that has been laid out, so the scroll is retried
     * inside waitFor until the holder is bound; after that the second lookup is expected to be
     * non-null.
     */
    private static View row(RecyclerView rv, int position) {
        TestUtil.waitFor(() -> {
            rv.scrollToPosition(position);
            return rv.findViewHolderForAdapterPosition(position) != null;
        });
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        // A null parent yields null instead of throwing, so waitFor conditions written as
        // "1000".equals(text(...)) just stay false.
        return parent == null ? null : ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void click(View parent, int id) {
        // Draining the looper first lets posted layout and binding finish before the click;
        // draining it after runs whatever the click posted, such as an activity start, before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        parent.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(Activity a, Class<?> cls) {
        // getNextStartedActivity removes the intent from the shadow's queue, so consecutive calls
        // check consecutive starts; if nothing was started, i is null and the next line throws.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void pointsShopShowsPointsHotProductsAndCategories() {
        TestUtil.signIn("积分商城甲");
        // A phone's height, so the category row is laid out before its categories arrive.
        RuntimeEnvironment.setQualifiers("h1000dp");
        final IntegralShopActivity a = start(IntegralShopActivity.class, new Intent());
        // Waits for three things at once: the header balance, the first hot product title, and the
        // categories field on the activity, since the grid in row 2 is filled from it.
        TestUtil.waitFor(() -> "1000".equals(text(row(a.rv, 0), R.id.tv_integral)) && "帆布袋".equals(text(row(a.rv, 1), R.id.tv_title1))
                && a.productCategoryBean != null);
        View head = row(a.rv, 0);
        assertEquals("我的积分", text(head, R.id.tv_integral_hint));
        // Without a type extra the screen is the points shop, whose header hides the recharge
        // button.
        assertEquals(View.GONE, head.findViewById(R.id.tv_recharge).getVisibility());
        click(head, R.id.tv_record);
        // In the points shop the records tap starts the records screen with no wealthOption extra.
        assertNull(next(a, MyIntegralRecordActivity.class).getStringExtra("wealthOption"));

        View hot = row(a.rv, 1);
        assertEquals("积分好礼", text(hot, R.id.tv_tag));
        assertEquals("餐具套装", text(hot, R.id.tv_title2));
        assertEquals("800", text(hot, R.id.tv_subhead2));
        click(hot, R.id.llt_item2);
        // The second hot item opens the product detail with id 122.
        assertEquals(122L, next(a, ShopDetailActivity.class).getLongExtra("id", 0));

        GridView grid = row(a.rv, 2).findViewById(R.id.grid_view);
        // Seven category cells are expected; the cell at position 5 maps to category id 6.
        TestUtil.waitFor(() -> grid.getChildCount() == 7);
        assertEquals("积分好礼", text(grid.getChildAt(5), R.id.tv_title));
        // The item click goes through the grid's listener, which starts the search with the
        // category id, its name and the point nature.
        grid.performItemClick(grid.getChildAt(5), 5, 0);
        Intent search = next(a, SearchShopActivity.class);
        assertEquals(Long.valueOf(6), search.getSerializableExtra("categoryId"));
        assertEquals("积分好礼", search.getStringExtra("categoryName"));
        assertEquals("point", search.getStringExtra("productNature"));

        // Search and order are in the activity's own layout, not in a row, so they are looked up
        // from the decor view.
        click(a.getWindow().getDecorView(), R.id.llt_search);
        assertEquals("point", next(a, SearchShopActivity.class).getStringExtra("productNature"));
        click(a.getWindow().getDecorView(), R.id.llt_order);
        // The order list opens with orderNature 4.
        assertEquals(4, next(a, MyOrderActivity.class).getIntExtra("orderNature", 0));
    }

    @Test
    public void silverShopRechargesThroughWechatLeftUnpaid() throws Exception {
        TestUtil.signIn("银豆商城甲");
        Intent intent = new Intent();
        // type 1 turns the same activity into the silver shop: its own hint, balance, tag and
        // recharge button.
        intent.putExtra("type", 1);
        final IntegralShopActivity a = start(IntegralShopActivity.class, intent);
        TestUtil.waitFor(() -> "我的银豆".equals(text(row(a.rv, 0), R.id.tv_integral_hint)) && "有机大米".equals(text(row(a.rv, 1), R.id.tv_title1)));
        View head = row(a.rv, 0);
        assertEquals("0", text(head, R.id.tv_integral));
        assertEquals("银豆专区", text(row(a.rv, 1), R.id.tv_tag));
        click(head, R.id.tv_record);
        // The records screen is started with the very intent the tap produced, so its title shows
        // which kind of record it was asked for.
        MyIntegralRecordActivity records = start(MyIntegralRecordActivity.class, next(a, MyIntegralRecordActivity.class));
        assertEquals("银豆明细", records.tvToolbarTitle.getText().toString());

        click(head, R.id.tv_recharge);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The recharge sheet offers only the wechat option; the alipay and points options are
        // hidden.
        assertEquals(View.GONE, sheet.findViewById(R.id.llt_alipay).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.llt_integral).getVisibility());
        // Holding the endpoint keeps the call pending so the sent money can be read; the finally
        // block releases it even if the assertion fails, so the response still arrives.
        TestUtil.server(this).hold("/app/member/order/rechargeSliver");
        try {
            sheet.findViewById(R.id.llt_wechat).performClick();
            assertEquals("9.9", TestUtil.sent("/app/member/order/rechargeSliver", "money"));
        } finally {
            TestUtil.server(this).release("/app/member/order/rechargeSliver");
        }
        // The pay entry screen is started only after the released response comes back, hence the
        // wait.
        TestUtil.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent wechat = next(a, WXPayEntryActivity.class);
        // Built outside start, so tearDown does not destroy it; when started with this intent it
        // finishes itself at once.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, wechat).setup().get().isFinishing());
        // screens.get(0) is the shop; pausing and resuming it is what then removes its waiting
        // dialog.
        screens.get(0).pause().resume();
        TestUtil.waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("waiting") == null);
        // Read straight from the account API: the silver balance is still zero because the payment
        // was never completed.
        assertEquals(0, RetrofitUtils.getRetrofit().create(IAccountApiService.class).get().execute().body()
                .getData().getSilverBean().signum());
    }

    @Test
    public void recordsByKindAndMonthStartAgainAtPageOne() throws Exception {
        TestUtil.signIn("积分明细甲");
        IOrderApiService orders = RetrofitUtils.getRetrofit().create(IOrderApiService.class);
        // Creates 21 recharges of 1 each before the screen opens, enough for more than one page of
        // subtract records.
        for (int i = 0; i < 21; i++)
            orders.recharge(201L, BigDecimal.ONE, "3", "app", "").execute();
        final MyIntegralRecordActivity a = start(MyIntegralRecordActivity.class, new Intent());
        final MyIntegralAdapter adapter = a.myIntegralAdapter;
        // The add list starts with a single entry; the header shows 1000 added and 21 subtracted,
        // the latter being 21 × 1.
        TestUtil.waitFor(() -> adapter.getItemSize() == 1);
        View head = row(a.rv, 0);
        assertEquals("积分明细", a.tvToolbarTitle.getText().toString());
        assertEquals(DateUtils.getMonthStr(new java.util.Date()), text(head, R.id.tv_date));
        assertEquals("1000", text(head, R.id.tv_add));
        assertEquals("21", text(head, R.id.tv_subtract));
        assertEquals("注册奖励", adapter.getItem(0).getName());

        click(head, R.id.llt_subtract);
        // The first page of the subtract list holds 20 records; scrolling far down loads page two,
        // bringing the count to 21.
        TestUtil.waitFor(() -> adapter.getItemSize() == 20);
        assertEquals("1", text(row(a.rv, 1), R.id.tv_integral));
        a.rv.scrollBy(0, 100000);
        TestUtil.waitFor(() -> adapter.getItemSize() == 21);
        click(row(a.rv, 0), R.id.llt_add);
        // Switching back to the add kind starts again at page one, so the adapter drops back to
        // its one entry.
        TestUtil.waitFor(() -> adapter.getItemSize() == 1);

        click(row(a.rv, 0), R.id.llt_date);
        // The month picker is a popup with a 12-month grid.
        GridView months = a.popupWindow.getContentView().findViewById(R.id.grid_view);
        assertEquals(12, months.getAdapter().getCount());
        Calendar before = Calendar.getInstance();
        before.add(Calendar.MONTH, -1);
        // Position 1 picks the month before the current one, computed above as before; the view
        // argument is null because only the position matters here.
        months.performItemClick(null, 1, 1);
        // That month has no records: the add total is 0, the adapter is empty, the header shows
        // the chosen month and the popup has closed.
        TestUtil.waitFor(() -> "0".equals(text(row(a.rv, 0), R.id.tv_add)));
        assertEquals(0, adapter.getItemSize());
        assertEquals(DateUtils.getMonthStr(before.getTime()), text(row(a.rv, 0), R.id.tv_date));
        assertFalse(a.popupWindow.isShowing());
    }
}
