/*
 * Robolectric tests for paying a shop from its scanned code (DuoduoShopQrcodeActivity) and for the
 * member's shop bills (DuoduoShopRecordActivity and its date filter screen). The stub server holds
 * members, points, shops and bills. The pay helpers fill in the amount, pick a method from the
 * dialog and wait for a toast; the tests then read the member's points and bills back through the
 * API to check what the server settled. The bill helpers pay shops directly through the recharge
 * call. Adapter rows are counted as one header, the bill rows and one footer. The row, click,
 * more, settle and next helpers come from DuoduoShopJobsTest.
 */
package com.minevio.guojijsj.ui.duoduo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.sdk.app.AlipaySwitch;
import com.dorrovo.base.utils.RetrofitUtils;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.TestUtil;
import com.minevio.guojijsj.api.IAccountApiService;
import com.minevio.guojijsj.api.IOrderApiService;
import com.minevio.guojijsj.api.IShopApiService;
import com.minevio.guojijsj.server.StubServer;
import com.minevio.guojijsj.ui.duoduo.bean.ShopListBean;
import com.minevio.guojijsj.ui.duoduo.bean.ShopOrderListBean;
import com.minevio.guojijsj.ui.order.OrderPayResultActivity;
import com.minevio.guojijsj.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WechatSwitch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static com.minevio.guojijsj.ui.duoduo.DuoduoShopJobsTest.click;
import static com.minevio.guojijsj.ui.duoduo.DuoduoShopJobsTest.more;
import static com.minevio.guojijsj.ui.duoduo.DuoduoShopJobsTest.next;
import static com.minevio.guojijsj.ui.duoduo.DuoduoShopJobsTest.row;
import static com.minevio.guojijsj.ui.duoduo.DuoduoShopJobsTest.settle;
import static com.minevio.guojijsj.ui.duoduo.DuoduoShopJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DuoduoPayJobsTest {

    @Before
    public void setUp() throws Exception {
        TestUtil.server(this);
        // Both payment SDK switches are set to answer unpaid in every test, so no test sees a
        // completed third-party payment.
        AlipaySwitch.paid(false);
        WechatSwitch.paid(false);
    }

    /**
     * Builds a Retrofit proxy for the given API interface from the shared Retrofit instance.
     */
    private static <T> T api(Class<T> c) {
        return RetrofitUtils.getRetrofit().create(c);
    }

    /** The pay screen as a scanned shop code opens it (ScanUrlParseUtil). */
    private static ActivityController<DuoduoShopQrcodeActivity> payScreen(long shopId) {
        ActivityController<DuoduoShopQrcodeActivity> c = Robolectric.buildActivity(DuoduoShopQrcodeActivity.class,
                new Intent().putExtra("id", shopId)).setup();
        final DuoduoShopQrcodeActivity a = c.get();
        // Waits until the shop lookup has filled shopDetailBean, since the pay tests need the shop
        // known before paying.
        TestUtil.waitFor(() -> a.shopDetailBean != null);
        return c;
    }

    private static void method(DuoduoShopQrcodeActivity a, int option) {
        // Opens the pay-method dialog and clicks the option with the given view id. click idles
        // the main looper, so the dialog is showing before it is searched.
        click(a.rltPayMethod);
        click(ShadowDialog.getLatestDialog().findViewById(option));
    }

    private static void pay(DuoduoShopQrcodeActivity a, String amount, final String toast) {
        a.etMoney.setText(amount);
        // Waiting for the exact toast shows which validation or result the screen reached for that
        // amount.
        click(a.tvCash);
        TestUtil.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static List<ShopOrderListBean.DataBean> bills() throws Exception {
        // First page of up to 20 of the member's shop payments; the tests read item 0 as the
        // latest.
        return api(IShopApiService.class).orders(1, 20, "", "isAmount", null).execute().body().getData();
    }

    private static long score() throws Exception {
        // Current points of the signed-in member. A new member starts with 1000, as the asserts
        // below rely on.
        return api(IAccountApiService.class).get().execute().body().getData().getScore();
    }

    @Test
    public void payingAShopWithPointsIsSettledByTheServer() throws Exception {
        TestUtil.signIn("付款人甲");
        DuoduoShopQrcodeActivity a = payScreen(201).get();
        assertEquals("收款人：老街牛肉面", a.tvSubhead.getText().toString());
        // The checks run in this order: no method, then an empty amount, a zero amount, more
        // points than the 1000 held, and finally 30, which succeeds and closes the screen.
        pay(a, "30", "请选择支付方式！");
        method(a, R.id.llt_integral);
        assertEquals("积分支付", a.tvPayMethod.getText().toString());
        pay(a, "", "请输入金额！");
        pay(a, "0", "请输入有效金额！");
        pay(a, "2000", "积分不足！");
        pay(a, "30", "支付成功");
        assertTrue(a.isFinishing());

        Intent result = next(a, OrderPayResultActivity.class);
        // Pay type 3 is the points method, the same code that paid() sends to recharge.
        assertEquals(3, result.getIntExtra("payType", 0));
        assertEquals("老街牛肉面", ((ShopListBean.DataBean) result.getSerializableExtra("bean")).getName());
        OrderPayResultActivity r = Robolectric.buildActivity(OrderPayResultActivity.class, result).setup().get();
        assertEquals("30 积分", ((TextView) r.findViewById(R.id.tv_money)).getText().toString());
        // Spending 30 points from 1000 leaves 970. The single bill names the shop and is for
        // 30.00.
        assertEquals(1000 - 30, score());
        assertEquals("老街牛肉面", bills().get(0).getShopName());
        assertEquals(new BigDecimal("30.00"), bills().get(0).getAmountPaid());
    }

    @Test
    public void payingBeforeTheShopIsKnownSendsNoOrderAndAsksForTheShopAgain() throws Exception {
        TestUtil.signIn("付款人丙");
        StubServer server = TestUtil.server(this);
        // The shop lookup fails, so the screen never gets its shop details. The failure is lifted
        // in finally so later requests work.
        server.fail("getShopAlsoCollect");
        final DuoduoShopQrcodeActivity a;
        try {
            a = Robolectric.buildActivity(DuoduoShopQrcodeActivity.class, new Intent().putExtra("id", 201L)).setup().get();
            TestUtil.waitFor(() -> "获取商户信息失败！请重新扫描！".equals(ShadowToast.getTextOfLatestToast()));
            method(a, R.id.llt_integral);
            a.etMoney.setText("30");
            click(a.tvCash);
            // settle waits until no request is in flight, so the asserts below would catch any
            // order the click had sent.
            settle();
        } finally {
            server.fail(null);
        }
        assertEquals(1000, score());
        assertTrue(bills().isEmpty());
        // No waiting dialog is left open by the refused attempt.
        assertNull(a.getSupportFragmentManager().findFragmentByTag("waiting"));
        // With the server answering again, pressing pay asks for the shop once more, and only
        // after that can the payment go through.
        click(a.tvCash);
        TestUtil.waitFor(() -> a.shopDetailBean != null);
        pay(a, "30", "支付成功");
        assertEquals(1000 - 30, score());
    }

    @Test
    public void alipayAndWechatAnswerUnpaidAndNothingIsBilled() throws Exception {
        TestUtil.signIn("付款人乙");
        ActivityController<DuoduoShopQrcodeActivity> c = payScreen(202);
        final DuoduoShopQrcodeActivity a = c.get();
        method(a, R.id.llt_alipay);
        // With the switch set to unpaid in setUp, the first method answers at once with this
        // cancel toast.
        pay(a, "25", "用户取消");
        method(a, R.id.llt_wechat);
        a.tvCash.performClick();
        // peek leaves the started intent queued, so next() below can still take it. The pay screen
        // is paused and resumed around the payment-entry activity, which reports the cancel.
        TestUtil.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        c.pause();
        Robolectric.buildActivity(WXPayEntryActivity.class, next(a, WXPayEntryActivity.class)).setup();
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        c.resume();
        // A cancelled payment keeps the pay screen open and changes neither bills nor points.
        assertFalse(a.isFinishing());
        assertTrue(bills().isEmpty());
        assertEquals(1000, score());
    }

    /** Pays the shops by points through the server, as the pay screen does. */
    private static void paid(long shopId, int times, int yuan) throws Exception {
        // Each call is one separate bill of the given whole amount at the shop, paid with the
        // points code "3".
        for (int i = 0; i < times; i++)
            api(IOrderApiService.class).recharge(shopId, new BigDecimal(yuan), "3", "app", "").execute();
    }

    private static ActivityController<DuoduoShopRecordActivity> billsScreen(final int rows) {
        ActivityController<DuoduoShopRecordActivity> c = Robolectric.buildActivity(DuoduoShopRecordActivity.class).setup();
        final RecyclerView rv = c.get().rv;
        // The expected count adds one header row and one footer row to the bill rows.
        TestUtil.waitFor(() -> rv.getAdapter().getItemCount() == 1 + rows + 1);
        return c;
    }

    @Test
    public void billsPageThroughTheMembersShopPaymentsAndADateRangeOrACategoryStartsAgainAtPageOne() throws Exception {
        TestUtil.signIn("账单甲");
        // 21 bills: 20 of 10 at shop 201 and one of 5 at shop 203. The header totals 20 x 10 + 5 =
        // 205.00, and shop 203, paid last, is row 1.
        paid(201, 20, 10);
        paid(203, 1, 5);
        final DuoduoShopRecordActivity a = billsScreen(20).get();
        assertEquals("送多多账单", a.tvToolbarTitle.getText().toString());
        assertEquals("支出 ￥205.00", text(row(a.rv, 0), R.id.tv_hint));
        View first = row(a.rv, 1);
        assertEquals("星光KTV", text(first, R.id.tv_title));
        assertEquals("娱乐", text(first, R.id.tv_tag));
        assertEquals("￥5.00", text(first, R.id.tv_amount));
        // Page 2 holds the 21st bill, giving 1 + 21 + 1 rows.
        more(a.rv, 1 + 21 + 1);

        click(row(a.rv, 0).findViewById(R.id.rlt_time));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Answers the filter screen with today's range and RESULT_OK (-1). The list starts again
        // at page one with 20 rows.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, -1,
                new Intent().putExtra("start", today).putExtra("end", today));
        TestUtil.waitFor(() -> a.rv.getAdapter().getItemCount() == 1 + 20 + 1);
        more(a.rv, 1 + 21 + 1);

        click(row(a.rv, 0).findViewById(R.id.llt_category));
        // The category popup offers 3 categories. Choosing the first keeps only shop 201's 20
        // bills, totalled 20 x 10 = 200.00.
        GridView grid = a.popupWindow.getContentView().findViewById(R.id.grid_view);
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        TestUtil.waitFor(() -> a.rv.getAdapter().getItemCount() == 1 + 20 + 1);
        assertEquals("老街牛肉面", text(row(a.rv, 1), R.id.tv_title));
        assertEquals("支出 ￥200.00", text(row(a.rv, 0), R.id.tv_hint));

        // a second page still pending when a pull reloads page 1 is dropped and leaves the total
        StubServer server = TestUtil.server(this);
        // Page 2 requests are held unanswered, so a load-more is still pending when the refresh
        // starts.
        server.hold("pageNumber=2");
        try {
            // Scrolling to the top and back to the end triggers the load-more for page 2.
            a.rv.scrollBy(0, -100000);
            a.rv.scrollBy(0, 100000);
            assertTrue(a.isLoading);
            a.onRefresh();
            TestUtil.waitFor(() -> !a.isLoading);
        } finally {
            // The held answer is released only after the refresh has finished. settle then lets it
            // reach the screen before the counts are checked.
            server.release("pageNumber=2");
        }
        settle();
        assertEquals(1 + 20 + 1, a.rv.getAdapter().getItemCount());
        assertEquals("支出 ￥200.00", text(row(a.rv, 0), R.id.tv_hint));
    }

    private static void pick(View field, int year, int month, int day) {
        // Opens the field's date dialog, sets the picker and confirms with the positive button.
        // Months are zero-based as in DatePicker, so 11 is December.
        click(field);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        DatePicker p = find((ViewGroup) d.getWindow().getDecorView());
        p.updateDate(year, month, day);
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static DatePicker find(ViewGroup g) {
        // Depth-first search through the view tree that returns the first DatePicker found, or
        // null if there is none.
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            DatePicker p = v instanceof DatePicker ? (DatePicker) v : v instanceof ViewGroup ? find((ViewGroup) v) : null;
            if (p != null)
                return p;
        }
        return null;
    }

    @Test
    public void billsOfTheDateRangeChosenOnTheFilterScreen() throws Exception {
        TestUtil.signIn("账单乙");
        paid(202, 1, 12);
        final DuoduoShopRecordActivity a = billsScreen(1).get();
        click(row(a.rv, 0).findViewById(R.id.rlt_time));
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        // The filter screen is started for a result under this request code, which receiveResult
        // answers below.
        assertEquals(1010, req.requestCode);
        DuoduoShopRecordFilterActivity f = Robolectric.buildActivity(DuoduoShopRecordFilterActivity.class, req.intent).setup().get();
        click(f.tvToolbarRight);
        // Confirming with no dates chosen shows a toast and keeps the filter screen open.
        assertEquals("请选择有效的时间!", ShadowToast.getTextOfLatestToast());
        assertFalse(f.isFinishing());
        pick(f.ctvStart, 2020, 0, 1);
        pick(f.ctvEnd, 2020, 11, 31);
        // Month 11 in the picker shows as 12 in the field.
        assertEquals("2020-12-31", f.ctvEnd.getText().toString());
        click(f.tvToolbarRight);
        // The filter screen's own result code and intent are handed back to the bills screen as if
        // it had returned.
        shadowOf(a).receiveResult(req.intent, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
        TestUtil.waitFor(() -> a.rv.getAdapter().getItemCount() == 1 + 1);
        // The 2020 range holds no bills: only the header remains, labelled start-end, with a total
        // of 0.
        assertEquals("2020-01-01-2020-12-31", text(row(a.rv, 0), R.id.tv_date));
        assertEquals("支出 ￥0", text(row(a.rv, 0), R.id.tv_hint));

        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Today's range includes the one payment of 12 made above, which adds one row between the
        // header and the footer.
        shadowOf(a).receiveResult(req.intent, -1, new Intent().putExtra("start", today).putExtra("end", today));
        TestUtil.waitFor(() -> a.rv.getAdapter().getItemCount() == 1 + 1 + 1);
        assertEquals("鲜果时光", text(row(a.rv, 1), R.id.tv_title));
    }
}
