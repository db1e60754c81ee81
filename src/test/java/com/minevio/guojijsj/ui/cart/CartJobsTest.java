/*
 * Robolectric tests that drive the cart screen against the stub server started in setUp. Each test
 * signs in a fresh member, fills that member's cart through the cart API, opens CartActivity, and
 * then clicks rows, the select-all box, delete and pay. After each step it checks both the totals
 * on screen and what the server's cart now holds. The helpers share the cart proxy built in setUp,
 * after TestUtil.server(this). The second test follows the pay intent into OrderPayCartActivity to
 * show that the screen accepts an empty selection and only the server refuses it.
 */
package com.minevio.guojijsj.ui.cart;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorrovo.base.utils.RetrofitUtils;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.TestUtil;
import com.minevio.guojijsj.api.ICartApiService;
import com.minevio.guojijsj.api.IReceiverApiService;
import com.minevio.guojijsj.ui.cart.bean.CartBean;
import com.minevio.guojijsj.ui.order.OrderPayCartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {

    /**
     * Cart API proxy shared by the helpers. setUp rebuilds it for each test after the test's
     * server is started.
     */
    ICartApiService cart;

    @Before
    public void setUp() {
        TestUtil.server(this);
        cart = RetrofitUtils.getRetrofit().create(ICartApiService.class);
    }

    /** Lets ButterKnife's click debounce (one static flag for all views) re-enable before the looper is reset. */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new member whose cart holds apples x2 (39.9, no freight) and oranges x1 (29.9, freight 8), opened as ShopFragment does. */
    private CartActivity openCart(String nickname) throws Exception {
        TestUtil.signIn(nickname);
        // Adds product 101 twice and product 102 once. The screen therefore opens with two rows
        // and these totals: 2 x 39.9 = 79.80, plus 29.9 + 8 freight = 37.90, together 117.70.
        cart.addCart(101L, 2, null).execute();
        cart.addCart(102L, 1, null).execute();
        final CartActivity a = Robolectric.buildActivity(CartActivity.class).setup().get();
        // Rows arrive asynchronously from the server. Waiting for both keeps later row lookups
        // from meeting an empty adapter.
        TestUtil.waitFor(() -> a.rv.getAdapter().getItemCount() == 2);
        return a;
    }

    private List<CartBean.DataBean.CartItemsBean> serverCart() throws Exception {
        // Reads the cart straight from the server rather than from the screen, so assertions see
        // what the clicks saved. The tests index it by the same positions as the rows.
        return cart.get().execute().body().getData().getCartItems();
    }

    private View row(CartActivity a, int position, int id) {
        // A row's holder exists only once RecyclerView has laid it out, so the lookup waits for
        // layout before asking for the child view.
        TestUtil.waitFor(() -> a.rv.findViewHolderForAdapterPosition(position) != null);
        return a.rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void tickSelectAllDeleteAndCheckout() throws Exception {
        final CartActivity a = openCart("购物车甲");
        // Both items start selected: 117.70 is 79.80 + 37.90, and the select-all label counts 2.
        assertEquals("￥117.70", a.tvPrice.getText().toString());
        assertEquals("全选（2）", a.cbAll.getText().toString());
        assertTrue(a.cbAll.isChecked());

        // Unticking row 1 (product 102) drops its 37.90: 117.70 - 37.90 = 79.80. The label and the
        // select-all box update at once.
        row(a, 1, R.id.checkbox).performClick();
        assertEquals("￥79.80", a.tvPrice.getText().toString());
        assertEquals("全选（1）", a.cbAll.getText().toString());
        assertFalse(a.cbAll.isChecked());
        // Idling the looper and waiting out the waiting dialog make sure the selection request has
        // finished before the server cart is read.
        shadowOf(Looper.getMainLooper()).idle();
        TestUtil.waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("waiting") == null);
        assertFalse(serverCart().get(1).getSelected());

        a.cbAll.performClick();
        // The price is polled rather than asserted at once, because it returns to 117.70 only
        // after the select-all click has been processed.
        TestUtil.waitFor(() -> a.tvPrice.getText().toString().equals("￥117.70"));
        assertTrue(serverCart().get(1).getSelected());

        // Deleting row 0 removes product 101, leaving only product 102 at 29.9 + 8 = 37.90 on both
        // the screen and the server.
        row(a, 0, R.id.rlt_del).performClick();
        TestUtil.waitFor(() -> a.rv.getAdapter().getItemCount() == 1);
        assertEquals("￥37.90", a.tvPrice.getText().toString());
        assertEquals(1, serverCart().size());
        assertEquals(Long.valueOf(102), serverCart().get(0).getProductId());

        // Pay here only starts OrderPayCartActivity; this test does not go further into checkout.
        a.findViewById(R.id.tv_pay).performClick();
        assertEquals(OrderPayCartActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nothingSelectedStillOpensCheckoutWhichTheServerRefuses() throws Exception {
        final CartActivity a = openCart("购物车乙");
        // Gives the member a receiver before checkout is opened.
        RetrofitUtils.getRetrofit().create(IReceiverApiService.class)
                .receiverAdd("张三", "13800000000", "广东省深圳市南山区", "科技园1号", null, false).execute();
        // All rows start selected, so one click on select-all clears every selection: the price
        // becomes 0 and the count 0.
        a.cbAll.performClick();
        TestUtil.waitFor(() -> a.tvPrice.getText().toString().equals("￥0"));
        assertEquals("全选（0）", a.cbAll.getText().toString());
        assertFalse(serverCart().get(0).getSelected());

        a.findViewById(R.id.tv_pay).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        // Builds the pay screen from the very intent the cart started, then waits for its layout
        // and for the zero total loaded for the empty selection.
        final OrderPayCartActivity pay = Robolectric.buildActivity(OrderPayCartActivity.class, intent).setup().get();
        TestUtil.waitFor(() -> pay.findViewById(R.id.tv_name) != null
                && "0".equals(((TextView) pay.findViewById(R.id.tv_all_price)).getText().toString()));
        pay.findViewById(R.id.tv_pay).performClick();
        // The pay button opens a method dialog. Choosing an option in it sends the order, and the
        // server's refusal comes back as a toast.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.llt_wechat).performClick();
        TestUtil.waitFor(() -> "请选择要结算的商品！".equals(ShadowToast.getTextOfLatestToast()));
        // Both items stay in the cart, because the refused order removed nothing.
        assertEquals(2, serverCart().size());
    }
}
