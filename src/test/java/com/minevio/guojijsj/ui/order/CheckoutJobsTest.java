/*
 * Drives the two checkout screens, the cart checkout and buy-now, under Robolectric against the
 * stub server. Each test checks what the screens show and what the server recorded. Each test
 * signs in a member through member(), then seeds the cart or opens a product detail through the
 * API. It builds the pay screen with cartCheckout() or buyNow(), which return only once the
 * asynchronous product and address loads have filled the views. payWith() opens the payment sheet
 * and picks an option, and wechatAnswers() and result() then follow the intents the pay screen
 * started.
 */
package com.minevio.guojijsj.ui.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.AlipaySwitch;
import com.dorrovo.base.utils.RetrofitUtils;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.TestUtil;
import com.minevio.guojijsj.api.IAccountApiService;
import com.minevio.guojijsj.api.ICartApiService;
import com.minevio.guojijsj.api.IOrderApiService;
import com.minevio.guojijsj.api.IReceiverApiService;
import com.minevio.guojijsj.server.StubServer;
import com.minevio.guojijsj.ui.cart.bean.CartBean;
import com.minevio.guojijsj.ui.order.bean.OrderBean;
import com.minevio.guojijsj.ui.shop.ShopDetailActivity;
import com.minevio.guojijsj.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WechatSwitch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckoutJobsTest {

    @Before
    public void setUp() {
        // The returned StubServer is not needed here; the test that holds a request calls
        // TestUtil.server again to get it.
        TestUtil.server(this);
    }

    @After
    public void tearDown() {
        // Both switches are set through static calls, so they outlive a test. They go back to
        // unpaid here, and the tests that never set them count on that to see a cancelled payment.
        AlipaySwitch.paid(false);
        WechatSwitch.paid(false);
        // Drains the tasks still queued on the main looper before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Creates a Retrofit proxy for the service. The tests call it with blocking execute() to seed
     * or read server state around the UI.
     */
    private static <T> T api(Class<T> service) {
        return RetrofitUtils.getRetrofit().create(service);
    }

    /**
     * With address true it also saves the receiver 张三, which the checkout screens need before they
     * will take a payment, as noAddressAndTooFewSilverBeansAreRefused shows.
     */
    private static void member(String nickname, boolean address) throws Exception {
        TestUtil.signIn(nickname);
        if (address) {
            api(IReceiverApiService.class).receiverAdd("张三", "13800000000", "广东省深圳市南山区", "科技园1号", null, false).execute();
        }
    }

    private static List<OrderBean.DataBean> orders(String orderNature) throws Exception {
        // Reads page 1, up to 20 orders, of the given nature with status filter "0". Callers take
        // get(0) as the order just placed, so they rely on the list coming back newest first.
        return api(IOrderApiService.class).list(1, 20, orderNature, "0").execute().body().getData();
    }

    /** The cart checkout as CartActivity opens it, once its items and address have arrived. */
    private static ActivityController<OrderPayCartActivity> cartCheckout(final int items) {
        ActivityController<OrderPayCartActivity> c = Robolectric.buildActivity(OrderPayCartActivity.class).setup();
        final OrderPayCartActivity a = c.get();
        // Polls until every expected row is in the adapter and an address row has been inflated
        // into lltAddress, so the assertions that follow don't race the loads.
        TestUtil.waitFor(() -> a.rv.getAdapter().getItemCount() == items && a.lltAddress.findViewById(R.id.tv_name) != null);
        return c;
    }

    /** Buy now as the product detail's 立即购买 opens it, once the product and address have arrived. */
    private static OrderPayActivity buyNow(long productId) {
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class, new Intent().putExtra("id", productId)).setup().get();
        // The detail's buy button only starts an intent. The pay screen is built from that intent,
        // so it gets exactly the extras the detail sends.
        detail.findViewById(R.id.btn_buy).performClick();
        final OrderPayActivity a = Robolectric.buildActivity(OrderPayActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // Returns once the total has text and the address area has a child, which is either an
        // address or the no-address placeholder.
        TestUtil.waitFor(() -> a.tvAllPrice.length() > 0 && a.lltAddress.getChildCount() > 0);
        return a;
    }

    private static void payWith(Activity a, int option) {
        a.findViewById(R.id.tv_pay).performClick();
        // The sheet is found as the latest dialog, so this assumes the tap on tv_pay opened one;
        // payBeforeTheProductArrivedThenItsSpecifications shows a case where it does not.
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
    }

    private static View row(RecyclerView rv, int position, int id) {
        // A row that is off screen has no view holder, so each poll scrolls to the position until
        // the RecyclerView has laid one out.
        TestUtil.waitFor(() -> {
            rv.scrollToPosition(position);
            return rv.findViewHolderForAdapterPosition(position) != null;
        });
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The server's quantity of the cart line with these specifications. */
    private static Integer quantity(ICartApiService cart, Long... specificationIds) throws Exception {
        // Fetches the cart again on every call and matches lines by their whole specification-id
        // array with Arrays.equals, so both the order and the count of ids matter. A call with no
        // ids passes an empty array, which does not equal a null array.
        for (CartBean.DataBean.CartItemsBean item : cart.get().execute().body().getData().getCartItems()) {
            if (Arrays.equals(specificationIds, item.getSpecificationIds())) {
                return item.getQuantity();
            }
        }
        // Returns null, not 0, when no line matches, so an assertEquals against a number fails for
        // a line that has gone.
        return null;
    }

    private static boolean waiting(AppCompatActivity a) {
        // Idles first so that any pending transaction adding or removing the "waiting" fragment
        // has been committed before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return a.getSupportFragmentManager().findFragmentByTag("waiting") != null;
    }

    /** Answers the WeChat request the pay screen sent, as WeChat does through the app's WXPayEntryActivity. */
    private static void wechatAnswers(final Activity a) {
        // The request goes out only after a server round trip. peek waits without consuming the
        // intent, which getNextStartedActivity then takes.
        TestUtil.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent request = shadowOf(a).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), request.getComponent().getClassName());
        // Building WXPayEntryActivity from the pay screen's own request plays WeChat's reply, and
        // the entry activity must finish during setup.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, request).setup().get().isFinishing());
    }

    /** The amount on the result screen the pay screen opened. */
    private static String result(Activity a) {
        // Consumes the pay screen's next started intent, which must be OrderPayResultActivity, and
        // builds that screen to read the amount it shows.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderPayResultActivity.class.getName(), next.getComponent().getClassName());
        OrderPayResultActivity r = Robolectric.buildActivity(OrderPayResultActivity.class, next).setup().get();
        return ((TextView) r.findViewById(R.id.tv_money)).getText().toString();
    }

    @Test
    public void cartCheckoutStepsEachLinesQuantityThenAlipayLeavesTheOrderUnpaid() throws Exception {
        member("结账甲", true);
        ICartApiService cart = api(ICartApiService.class);
        // Two lines of product 101 with different specifications and one line of 102 without any
        // give three cart lines, the count cartCheckout waits for.
        cart.addCart(101L, 2, new Long[]{1002L}).execute();
        cart.addCart(101L, 1, new Long[]{1001L}).execute();
        cart.addCart(102L, 1, null).execute();
        final OrderPayCartActivity a = cartCheckout(3).get();
        assertEquals("张三", ((TextView) a.lltAddress.findViewById(R.id.tv_name)).getText().toString());
        // The later steps fit these prices. Each step on a 101 line moves the total by 39.90, so
        // 157.60 = 3 × 39.90 + 29.90 for 102 + a fixed 8.00.
        assertEquals("157.60", a.tvAllPrice.getText().toString());

        // the 5斤装 line, second in the cart: its stepper changes that line, not the product's first
        row(a.rv, 1, R.id.iv_add).performClick();
        // 157.60 + 39.90 = 197.50. The server quantities confirm that only the 1001 line went from
        // 1 to 2, while the 1002 line stayed at 2.
        TestUtil.waitFor(() -> a.tvAllPrice.getText().toString().equals("197.50"));
        assertEquals(Integer.valueOf(2), quantity(cart, 1001L));
        assertEquals(Integer.valueOf(2), quantity(cart, 1002L));
        // Stepping row 0 down takes the 1002 line from 2 to 1, which brings the total back to
        // 157.60.
        row(a.rv, 0, R.id.iv_subtract).performClick();
        TestUtil.waitFor(() -> a.tvAllPrice.getText().toString().equals("157.60"));
        assertEquals(Integer.valueOf(2), quantity(cart, 1001L));
        assertEquals(Integer.valueOf(1), quantity(cart, 1002L));

        // With AlipaySwitch left unpaid, Alipay comes back cancelled with the toast 用户取消.
        payWith(a, R.id.llt_alipay);
        TestUtil.waitFor(() -> "用户取消".equals(ShadowToast.getTextOfLatestToast()));
        // After the cancel the screen must drop its waiting fragment and stay open, so the member
        // can choose again.
        assertFalse(waiting(a));
        assertFalse(a.isFinishing());
        // The order was placed before paying. It exists unpaid for the full 157.60 with all three
        // lines, and the cart is empty even though the payment was cancelled.
        OrderBean.DataBean order = orders("0").get(0);
        assertEquals("unpaid", order.getPaymentStatus());
        assertEquals("157.60", order.getAmountPaid().toPlainString());
        assertEquals(3, order.getOrderItems().size());
        assertTrue(cart.get().execute().body().getData().getCartItems().isEmpty());
    }

    @Test
    public void wechatPayUnpaidThenPaid() throws Exception {
        member("结账乙", true);
        api(ICartApiService.class).addCart(102L, 1, null).execute();
        ActivityController<OrderPayCartActivity> c = cartCheckout(1);
        final OrderPayCartActivity a = c.get();
        payWith(a, R.id.llt_wechat);
        TestUtil.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // The screen is paused before WeChat answers. The cancel toast still appears, but the
        // waiting fragment stays while the screen is paused.
        c.pause();
        wechatAnswers(a);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertTrue(waiting(a));
        // Only when the screen resumes does it take the waiting fragment down; the order stays
        // unpaid.
        c.resume();
        assertFalse(waiting(a));
        assertEquals("unpaid", orders("0").get(0).getPaymentStatus());

        // A second checkout of one unit of 101 without specification, this time with WeChat set to
        // pay. The screen finishes and opens the result screen.
        api(ICartApiService.class).addCart(101L, 1, null).execute();
        WechatSwitch.paid(true);
        OrderPayCartActivity b = cartCheckout(1).get();
        payWith(b, R.id.llt_wechat);
        wechatAnswers(b);
        assertTrue(b.isFinishing());
        assertEquals("￥39.90", result(b));
    }

    @Test
    public void buyNowOrderHoldsTheQuantityTheStepperSet() throws Exception {
        member("立即购买甲", true);
        OrderPayActivity a = buyNow(102);
        // The totals fit 29.90 per unit plus a fixed 8.00: 1 unit gives 37.90, 3 give 97.70 and 2
        // give 67.80.
        assertEquals("合计金额：37.90", a.tvAllPrice.getText().toString());
        row(a.rv, 0, R.id.iv_add).performClick();
        row(a.rv, 0, R.id.iv_add).performClick();
        assertEquals("合计金额：97.70", a.tvAllPrice.getText().toString());
        row(a.rv, 0, R.id.iv_subtract).performClick();
        assertEquals("合计金额：67.80", a.tvAllPrice.getText().toString());
        ((EditText) row(a.rv, 0, R.id.et_note)).setText("下午送");

        // The stepper changes live only on screen until the order is placed. The order must carry
        // quantity 2 and 67.80, and with WechatSwitch unpaid it stays unpaid.
        payWith(a, R.id.llt_wechat);
        wechatAnswers(a);
        OrderBean.DataBean order = orders("0").get(0);
        assertEquals(Integer.valueOf(2), order.getOrderItems().get(0).getQuantity());
        assertEquals("67.80", order.getAmountPaid().toPlainString());
        assertEquals("unpaid", order.getPaymentStatus());
    }

    /** 立即购买 of the 10斤装 apples while the product is slow to come: pay waits for it; the row then names each specification once. */
    @Test
    public void payBeforeTheProductArrivedThenItsSpecifications() throws Exception {
        member("立即购买乙", true);
        // Called again to get the StubServer, so that the product request can be held.
        StubServer server = TestUtil.server(this);
        // These are the extras buy-now passes: product 101, one unit and specification 1002.
        Intent intent = new Intent().putExtra("productId", 101L).putExtra("num", 1).putExtra("ids", new ArrayList<>(Arrays.asList(1002L)));
        // Holding the product request lets the address load while the product does not arrive.
        server.hold("/app/product/get");
        final OrderPayActivity a;
        try {
            a = Robolectric.buildActivity(OrderPayActivity.class, intent).setup().get();
            TestUtil.waitFor(() -> a.lltAddress.findViewById(R.id.tv_name) != null);
            a.findViewById(R.id.tv_pay).performClick();
            // With the product still missing, tapping pay opens no payment sheet.
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            // Released in finally so the held request is let go even when an assertion above
            // fails.
            server.release("/app/product/get");
        }
        // Once the request is released, the product arrives and fills the total; the specification
        // row is checked after that.
        TestUtil.waitFor(() -> a.tvAllPrice.length() > 0);
        assertEquals("5斤装 10斤装 ", ((TextView) row(a.rv, 0, R.id.tv_specifications)).getText().toString());
    }

    @Test
    public void pointsProductIsSettledByTheServer() throws Exception {
        member("积分兑换甲", true);
        final OrderPayActivity a = buyNow(121);
        assertEquals("300积分 （运费：0)", a.tvAllPrice.getText().toString());
        a.findViewById(R.id.tv_pay).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // A points product's sheet hides both money options, leaving only the points option.
        assertEquals(View.GONE, sheet.findViewById(R.id.llt_wechat).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.llt_alipay).getVisibility());
        sheet.findViewById(R.id.llt_integral).performClick();
        // Paying with points needs no answer from an outside app, so the screen finishes without
        // one.
        TestUtil.waitFor(a::isFinishing);
        assertEquals("300 积分", result(a));
        // The member's score afterwards is 700, and the order is listed as paid under nature "4".
        assertEquals(Long.valueOf(700), api(IAccountApiService.class).get().execute().body().getData().getScore());
        assertEquals("paid", orders("4").get(0).getPaymentStatus());
    }

    @Test
    public void groupBuyPaidWithAlipay() throws Exception {
        member("拼团甲", true);
        // Set before the screen opens, so Alipay reports success; tearDown turns it back off.
        AlipaySwitch.paid(true);
        final OrderPayActivity a = buyNow(141);
        payWith(a, R.id.llt_alipay);
        TestUtil.waitFor(a::isFinishing);
        assertEquals("￥19.90", result(a));
        // The group-buy order is listed under nature "1" with its product's name.
        assertEquals("冰糖心苹果", orders("1").get(0).getName());
    }

    @Test
    public void noAddressAndTooFewSilverBeansAreRefused() throws Exception {
        member("银豆不足甲", false);
        OrderPayActivity a = buyNow(131);
        // Without an address the area shows the rlt_not_address placeholder, and pay is refused
        // with a toast instead of opening the sheet.
        assertNotNull(a.lltAddress.findViewById(R.id.rlt_not_address));
        a.findViewById(R.id.tv_pay).performClick();
        assertEquals("请选择收货地址！", ShadowToast.getTextOfLatestToast());

        // With an address saved, a new buy-now screen gets through to the sheet.
        api(IReceiverApiService.class).receiverAdd("张三", "13800000000", "广东省深圳市南山区", "科技园1号", null, false).execute();
        OrderPayActivity b = buyNow(131);
        // Product 131 costs 99 plus 50 silver beans. This member lacks the beans, so the payment
        // is refused with 银豆不足！, the screen stays open and nothing is listed under nature "5".
        assertEquals("合计金额：99 +50银豆", b.tvAllPrice.getText().toString());
        payWith(b, R.id.llt_wechat);
        TestUtil.waitFor(() -> "银豆不足！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(b.isFinishing());
        assertTrue(orders("5").isEmpty());
    }
}
