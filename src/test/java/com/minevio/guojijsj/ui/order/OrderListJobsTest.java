/*
 * Exercises the order list MyOrderActivity, the order detail and the review form under
 * Robolectric, with orders placed and moved through their states by direct API calls. setUp signs
 * in a member, saves one default address and keeps its id for order(). order() places an order and
 * reads back its id as the newest order of that nature. The helpers list(), size(), row() and
 * status() reach through the ViewPager's adapter to the current tab's RecyclerView. They return
 * null or -1 while that list is not ready, so TestUtil.waitFor can poll them. Action tests tap a
 * row button, confirm the dialog, then check the toast, the rebound row and the server.
 */
package com.minevio.guojijsj.ui.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrovo.base.adapter.BaseLoadMoreAdapter;
import com.dorrovo.base.utils.RetrofitUtils;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.TestUtil;
import com.minevio.guojijsj.api.IAccountApiService;
import com.minevio.guojijsj.api.IOrderApiService;
import com.minevio.guojijsj.api.IReceiverApiService;
import com.minevio.guojijsj.api.IReviewApiService;
import com.minevio.guojijsj.server.StubServer;
import com.minevio.guojijsj.ui.comment.AddCommentActivity;
import com.minevio.guojijsj.ui.main.MainActivity;
import com.minevio.guojijsj.ui.order.adapter.MyOrderPagerAdapter;
import com.minevio.guojijsj.ui.order.adapter.holder.MyOrderItemHolder;
import com.minevio.guojijsj.ui.order.fragment.MyOrderFragment;
import com.minevio.guojijsj.ui.shop.bean.ReviewBean;
import com.minevio.guojijsj.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderListJobsTest {
    /**
     * The stub server from setUp; shipped() uses it to mark an order shipped.
     */
    private StubServer server;
    private IOrderApiService api;
    /**
     * Id of the address saved in setUp, passed to every order the tests place.
     */
    private Long receiverId;

    @Before
    public void setUp() throws IOException {
        server = TestUtil.server(this);
        // nanoTime makes the nickname differ from one test to the next.
        TestUtil.signIn("买家" + System.nanoTime());
        IReceiverApiService receivers = RetrofitUtils.getRetrofit().create(IReceiverApiService.class);
        receivers.receiverAdd("张三", "13800000000", "浙江省杭州市西湖区", "文三路 1 号", "310000", true).execute();
        // Reads the id from the first listed address, which is the only one this member has.
        receiverId = receivers.receivers(1, 20).execute().body().getData().get(0).getId();
        api = RetrofitUtils.getRetrofit().create(IOrderApiService.class);
    }

    /** Orders one of the product as OrderPayActivity does: payType "1" leaves it unpaid, "3" pays with points. */
    private long order(long productId, String payType, int nature) throws IOException {
        // The arguments are positional: product, address, quantity 1, two nulls, then payType,
        // "app" and an empty string. The response is ignored, and the new order is found by
        // listing.
        api.create(productId, receiverId, 1, null, null, payType, "app", "").execute();
        // Page 1 with a page size of 1 returns only the newest order of that nature, which is the
        // one just placed; the nature is turned into a string with + "".
        return api.list(1, 1, nature + "", "0").execute().body().getData().get(0).getId();
    }

    private long shipped() throws IOException {
        // An order of 101, paid with points and then shipped on the stub server. The method
        // returns its id.
        long id = order(101, "3", 0);
        server.ship(id);
        return id;
    }

    private static MyOrderActivity start(int orderNature) {
        // orderNature picks which orders the screen lists and its title; for example, 0 gives 商城订单
        // and 4 gives 积分订单.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("orderNature", orderNature);
        return Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
    }

    private static RecyclerView list(MyOrderActivity a) {
        // Takes the current tab's fragment from the pager adapter and returns null instead of
        // throwing while the fragment or its view does not exist yet.
        Fragment f = ((MyOrderPagerAdapter) ((ViewPager) a.findViewById(R.id.vp)).getAdapter()).getCurrentFragment();
        return f == null || f.getView() == null ? null : (RecyclerView) f.getView().findViewById(R.id.rv);
    }

    private static int size(MyOrderActivity a) {
        // Returns -1 while the list is missing, so a wait for size(a) == 0 cannot pass before the
        // first load.
        return list(a) == null ? -1 : ((BaseLoadMoreAdapter) list(a).getAdapter()).getItemSize();
    }

    private static MyOrderItemHolder row(MyOrderActivity a, int i) {
        // Returns null when the position lies beyond the loaded items.
        // findViewHolderForAdapterPosition also gives null for a position that is not laid out.
        return list(a) == null || size(a) <= i ? null : (MyOrderItemHolder) list(a).findViewHolderForAdapterPosition(i);
    }

    private static String status(MyOrderActivity a, int i) {
        return row(a, i) == null ? null : row(a, i).tvOrderStatus.getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the positive button of the newest dialog, the support AlertDialog the row buttons
     * open before acting.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void waitForToast(String text) {
        TestUtil.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tabsListTheOrdersOfTheirNatureAndStatusPageByPage() throws IOException {
        // Places 22 orders in all: one shipped order of 101 (the oldest), twenty unpaid orders of
        // 103, and one unpaid points order under nature 4, which must not appear in the nature-0
        // list.
        shipped();
        for (int i = 0; i < 20; i++)
            order(103, "1", 0);
        order(121, "1", 4);
        MyOrderActivity a = start(0);
        assertEquals("商城订单", text(a.getWindow().getDecorView(), R.id.tv_toolbar_title));
        // The first page holds 20. Scrolling far down loads the second page, which holds the 21st
        // and oldest order, the shipped one.
        TestUtil.waitFor(() -> size(a) == 20);
        list(a).scrollBy(0, 100000);
        TestUtil.waitFor(() -> size(a) == 21 && row(a, 20) != null);
        assertEquals("待收货", status(a, 20));
        assertEquals("赠送积分 39分", row(a, 20).tvAward.getText().toString());
        assertEquals("共1件商品 合计：￥39.90 (包含运费 ￥0)", row(a, 20).tvTotal.getText().toString());

        ViewPager vp = a.findViewById(R.id.vp);
        // Expected counts and first-row statuses for tabs 1 to 4, indexed by tab - 1: 20 unpaid
        // orders, 1 awaiting receipt, and two empty tabs with no row 0, hence null.
        int[] sizes = {20, 1, 0, 0};
        String[] first = {"待付款", "待收货", null, null};
        for (int tab = 1; tab <= 4; tab++) {
            vp.setCurrentItem(tab);
            int n = sizes[tab - 1];
            // n is a fresh local on every pass, so the lambda captures that tab's count.
            TestUtil.waitFor(() -> size(a) == n);
            assertEquals(first[tab - 1], status(a, 0));
        }

        // A second screen for nature 4 lists only the points order, and its award text is empty.
        MyOrderActivity points = start(4);
        assertEquals("积分订单", text(points.getWindow().getDecorView(), R.id.tv_toolbar_title));
        TestUtil.waitFor(() -> size(points) == 1 && row(points, 0) != null);
        assertEquals("帆布袋", row(points, 0).tvTitle.getText().toString());
        assertEquals("", row(points, 0).tvAward.getText().toString());
    }

    /** The row of an order of 10斤装 apples, rebound by a refresh to a newer order with no specification. */
    @Test
    public void aRowReboundToAnOrderWithoutSpecificationShowsNone() throws IOException {
        // The array names specification 1002, which the row shows as 规格 10斤装.
        api.create(101L, receiverId, 1, null, new Long[]{1002L}, "1", "app", "").execute();
        MyOrderActivity a = start(0);
        TestUtil.waitFor(() -> row(a, 0) != null && row(a, 0).tvSpecification.length() > 0);
        assertEquals("规格 10斤装", row(a, 0).tvSpecification.getText().toString());
        // A newer order of 102 without specification. After the refresh it takes row 0, and the
        // first order moves to row 1.
        order(102, "1", 0);
        ((MyOrderFragment) ((MyOrderPagerAdapter) ((ViewPager) a.findViewById(R.id.vp)).getAdapter()).getCurrentFragment()).onRefresh();
        TestUtil.waitFor(() -> row(a, 1) != null && "红富士苹果".equals(row(a, 1).tvTitle.getText().toString()));
        // Row 0's holder showed the 10斤装 order before the refresh. An empty specification here
        // shows that the rebinding clears the old text instead of keeping it.
        assertEquals("", row(a, 0).tvSpecification.getText().toString());
        assertEquals("规格 10斤装", row(a, 1).tvSpecification.getText().toString());
    }

    @Test
    public void cancelThenDeleteAnUnpaidOrder() throws IOException {
        order(101, "1", 0);
        MyOrderActivity a = start(0);
        TestUtil.waitFor(() -> "待付款".equals(status(a, 0)));
        // For an unpaid order the first button cancels. Once the order is cancelled, the same
        // button deletes it.
        assertEquals("取消订单", row(a, 0).tvOne.getText().toString());
        row(a, 0).tvOne.performClick();
        confirm();
        TestUtil.waitFor(() -> "交易关闭".equals(status(a, 0)));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());

        assertEquals("删除订单", row(a, 0).tvOne.getText().toString());
        row(a, 0).tvOne.performClick();
        confirm();
        // Deleting removes the row from the screen and the order from the server list.
        TestUtil.waitFor(() -> size(a) == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(api.list(1, 20, "0", "0").execute().body().getData().isEmpty());
    }

    @Test
    public void anActionTheServerRefusesShowsItsReason() throws IOException {
        long id = order(101, "1", 0);
        MyOrderActivity a = start(0);
        TestUtil.waitFor(() -> "待付款".equals(status(a, 0)));
        // Pays the order through the API while the screen still shows it unpaid. Cancel is
        // therefore still offered, and the server's refusal reaches the screen as a toast.
        api.prepayment(id, null, "3", "app", "").execute();
        row(a, 0).tvOne.performClick();
        confirm();
        waitForToast("该订单不能取消！");
        // The order stays paid, since the refused cancel changed nothing.
        assertEquals("paid", api.list(1, 20, "0", "0").execute().body().getData().get(0).getPaymentStatus());
    }

    @Test
    public void delayThenConfirmReceipt() throws IOException {
        shipped();
        MyOrderActivity a = start(0);
        TestUtil.waitFor(() -> "待收货".equals(status(a, 0)));
        assertEquals("延长收货", row(a, 0).tvTwo.getText().toString());
        row(a, 0).tvTwo.performClick();
        confirm();
        // After the delay the row rebinds with tvTwo hidden.
        TestUtil.waitFor(() -> row(a, 0) != null && row(a, 0).tvTwo.getVisibility() == View.GONE);
        assertEquals("延迟成功", ShadowToast.getTextOfLatestToast());
        // The server now carries delayComplete on the order, read here from the list filtered by
        // status "2".
        assertNotNull(api.list(1, 20, "0", "2").execute().body().getData().get(0).getDelayComplete());

        // Confirming receipt turns the status to 交易成功 and the third button to 评价.
        assertEquals("确认收货", row(a, 0).tvThree.getText().toString());
        row(a, 0).tvThree.performClick();
        confirm();
        TestUtil.waitFor(() -> "交易成功".equals(status(a, 0)));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals("评价", row(a, 0).tvThree.getText().toString());
    }

    @Test
    public void pointOrdersWithFreightOfferWechatAndWithoutPayWithPoints() throws IOException {
        // 121 and 122 are both points products. Rows list newest first, so row 0 is 122, which
        // offers WeChat only, and row 1 is the 121 order whose id is kept, which offers points
        // only.
        long id = order(121, "1", 4);
        order(122, "1", 4);
        MyOrderActivity a = start(4);
        TestUtil.waitFor(() -> "待付款".equals(status(a, 0)) && "待付款".equals(status(a, 1)));
        assertEquals("立即付款", row(a, 0).tvThree.getText().toString());
        row(a, 0).tvThree.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.llt_wechat).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.llt_integral).getVisibility());
        // Dismisses the first sheet unused before the second row opens its own.
        sheet.cancel();
        row(a, 1).tvThree.performClick();
        sheet = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, sheet.findViewById(R.id.llt_wechat).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.llt_integral).getVisibility());
        sheet.findViewById(R.id.llt_integral).performClick();
        // Paying with points finishes the list screen and opens the result with payType 3 and
        // money 300. compareTo compares the BigDecimal by value, so a different scale still
        // matches.
        TestUtil.waitFor(a::isFinishing);
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderPayResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(3, result.getIntExtra("payType", 0));
        assertEquals(0, new BigDecimal(300).compareTo((BigDecimal) result.getSerializableExtra("money")));
        // The paid order is the 121 one, listed under nature 4 with status 4, and the member's
        // score afterwards is 700.
        assertEquals(id, (long) api.list(1, 20, "4", "4").execute().body().getData().get(0).getId());
        assertEquals(700L, (long) RetrofitUtils.getRetrofit().create(IAccountApiService.class).get().execute().body().getData().getScore());
    }

    @Test
    public void moneyOrdersOfferWechatOnly() throws IOException {
        order(101, "1", 0);
        MyOrderActivity a = start(0);
        TestUtil.waitFor(() -> "待付款".equals(status(a, 0)));
        // An unpaid money order offers WeChat only from the list, with the points and Alipay
        // options hidden.
        row(a, 0).tvThree.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, sheet.findViewById(R.id.llt_integral).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.llt_alipay).getVisibility());
        sheet.findViewById(R.id.llt_wechat).performClick();
        TestUtil.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent wx = shadowOf(a).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), wx.getComponent().getClassName());
        // Building WXPayEntryActivity from the request gives a cancel here: the toast 支付取消 appears
        // and the order stays unpaid.
        Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup();
        waitForToast("支付取消");
        assertEquals("unpaid", api.list(1, 20, "0", "0").execute().body().getData().get(0).getPaymentStatus());
    }

    @Test
    public void logisticsOfAnOrderFromItsRowAndFromTheMineTab() throws IOException {
        long id = shipped();
        MyOrderActivity a = start(0);
        TestUtil.waitFor(() -> "待收货".equals(status(a, 0)));
        // For a shipped order the first button opens the detail, passing the order id as "id".
        assertEquals("查看物流", row(a, 0).tvOne.getText().toString());
        row(a, 0).tvOne.performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(id, intent.getLongExtra("id", 0));

        OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        View w = d.getWindow().getDecorView();
        // flt_progress is hidden once the detail has loaded.
        TestUtil.waitFor(() -> w.findViewById(R.id.flt_progress).getVisibility() == View.GONE);
        assertEquals("红富士苹果", text(w, R.id.tv_title));
        assertEquals("顺丰速运", text(w, R.id.tv_specification));
        ListView lv = d.findViewById(R.id.list_view);
        assertEquals(1, lv.getAdapter().getCount());
        View trace = lv.getAdapter().getView(0, null, lv);
        // One trace line built from the ship call: the carrier and a waybill of SF plus the order
        // id, dated today, with an HH:mm time.
        assertEquals("商家已发货，顺丰速运 运单号 SF" + id, text(trace, R.id.tv_content));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(trace, R.id.tv_date));
        assertTrue(text(trace, R.id.tv_time).matches("\\d\\d:\\d\\d"));
        // Four step titles. The third step's icon shows and the fourth's is invisible, as the
        // order has shipped but is not yet signed for.
        assertEquals("已下单已付款已发货已签收", text(w, R.id.tv_title1) + text(w, R.id.tv_title2) + text(w, R.id.tv_title3) + text(w, R.id.tv_title4));
        assertEquals(View.VISIBLE, w.findViewById(R.id.iv_title3).getVisibility());
        assertEquals(View.INVISIBLE, w.findViewById(R.id.iv_title4).getVisibility());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // Tab 2 of MainActivity shows the shipment in llt_wuliu once it has loaded, and tapping it
        // opens the same detail for the same id.
        TestUtil.waitFor(() -> main.findViewById(R.id.llt_wuliu) != null && main.findViewById(R.id.llt_wuliu).getVisibility() == View.VISIBLE);
        View line = main.findViewById(R.id.llt_wuliu);
        assertEquals("运输中", text(line, R.id.tv_status));
        line.performClick();
        Intent fromMine = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), fromMine.getComponent().getClassName());
        assertEquals(id, fromMine.getLongExtra("id", 0));
    }

    @Test
    public void logisticsOfAnUnknownOrderShowsTheReason() {
        // Built without an id extra, the detail toasts 订单不存在！ and keeps tv_progress visible.
        OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class).setup().get();
        waitForToast("订单不存在！");
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_progress).getVisibility());
    }

    @Test
    public void reviewAReceivedOrder() throws IOException {
        long id = shipped();
        // Completing the order through the API brings it to 交易成功, where the third button reviews.
        api.complete(id).execute();
        MyOrderActivity a = start(0);
        TestUtil.waitFor(() -> "交易成功".equals(status(a, 0)));
        row(a, 0).tvThree.performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(a).getNextStartedActivityForResult();
        // The review form is started for result with request code 1111 and the order id as
        // "orderId".
        assertEquals(1111, forResult.requestCode);
        assertEquals(id, forResult.intent.getLongExtra("orderId", 0));

        AddCommentActivity c = Robolectric.buildActivity(AddCommentActivity.class, forResult.intent).setup().get();
        // An empty submit is refused with a toast, and the form stays open.
        c.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(c.isFinishing());
        // Idles between the two submit taps, so the first tap's posted work, such as the click
        // debounce the receiver tests describe, has run before the second.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) c.findViewById(R.id.et_content)).setText("苹果很甜，包装完好");
        c.findViewById(R.id.tv_submit).performClick();
        TestUtil.waitFor(c::isFinishing);
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
        // The review is stored on product 101, the product of the shipped order.
        ReviewBean reviews = RetrofitUtils.getRetrofit().create(IReviewApiService.class).list(101L, 1, 20).execute().body();
        assertEquals("苹果很甜，包装完好", reviews.getData().get(0).getContent());

        // Even a RESULT_CANCELED return makes the list reload, after which the row's third button
        // reads 已评价.
        shadowOf(a).receiveResult(forResult.intent, Activity.RESULT_CANCELED, null);
        TestUtil.waitFor(() -> row(a, 0) != null && "已评价".equals(row(a, 0).tvThree.getText().toString()));
    }
}
