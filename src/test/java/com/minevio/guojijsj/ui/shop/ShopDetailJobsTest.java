/*
 * Opens ShopDetailActivity in Robolectric for products from the stub server and checks its four
 * list rows (banner head, price content, review preview and description web view), then the
 * add-to-cart and buy-now buttons. open starts the activity with a Long id and polls until the
 * product bean, the description row and the content text are in place, because they fill from
 * later replies. Cart checks sign in through TestUtil and read the cart back through its API, and
 * a product with specifications goes through a choice dialog before OrderPayActivity.
 */
package com.minevio.guojijsj.ui.shop;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrovo.base.utils.RetrofitUtils;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.TestUtil;
import com.minevio.guojijsj.api.ICartApiService;
import com.minevio.guojijsj.javascript.WebAppInterface;
import com.minevio.guojijsj.ui.account.LoginActivity;
import com.minevio.guojijsj.ui.cart.CartActivity;
import com.minevio.guojijsj.ui.cart.bean.CartBean;
import com.minevio.guojijsj.ui.comment.CommentListActivity;
import com.minevio.guojijsj.ui.order.OrderPayActivity;
import com.minevio.guojijsj.ui.shop.adapter.holder.ShopDetailCommentHolder;
import com.minevio.guojijsj.ui.shop.adapter.holder.ShopDetailContentHolder;
import com.minevio.guojijsj.ui.shop.adapter.holder.ShopDetailHeadHolder;
import com.minevio.guojijsj.ui.shop.adapter.holder.ShopDetailWebviewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Product detail (ShopDetailActivity): what it shows, add to cart, buy now. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp") // all four rows laid out
public class ShopDetailJobsTest {

    @Before
    public void setUp() {
        TestUtil.server(this);
    }

    /** Started as SearchShopAdapter does: "id" as a Long. */
    private static ShopDetailActivity open(long id) {
        final ShopDetailActivity a = Robolectric.buildActivity(ShopDetailActivity.class,
                new Intent().putExtra("id", Long.valueOf(id))).setup().get();
        // && keeps this order: row 1 is cast and read only once the bean has arrived and row 3 is
        // bound, and an empty subhead means the content row is not filled yet.
        TestUtil.waitFor(() -> a.productDetailBean != null && a.rv.findViewHolderForAdapterPosition(3) != null
                && ((ShopDetailContentHolder) a.rv.findViewHolderForAdapterPosition(1)).tvSubhead.length() > 0);
        return a;
    }

    private static ShopDetailContentHolder content(ShopDetailActivity a) {
        // Row 1 is the content row, with price, bonus, freight, sold count and subhead.
        return (ShopDetailContentHolder) a.rv.findViewHolderForAdapterPosition(1);
    }

    private static void click(View v) {
        v.performClick();
        // Runs whatever the click posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void detailShowsBannerPriceReviewAndDescription() {
        final ShopDetailActivity a = open(101);
        // Row 0 is the head, and its banner adapter holds 2 entries for product 101.
        assertEquals(2, ((ShopDetailHeadHolder) a.rv.findViewHolderForAdapterPosition(0)).adapter.getCount());
        ShopDetailContentHolder c = content(a);
        // For product 101 the bonus shows 39 against a price of 39.90, and the freight reads 包邮.
        assertEquals(Arrays.asList("39.90", "赠送积分：39", "包邮", "已售：320", "红富士苹果"), Arrays.asList(c.tvPrice.getText().toString(),
                c.tvReference.getText().toString(), c.tvFreight.getText().toString(), c.tvSize.getText().toString(), c.tvSubhead.getText().toString()));

        // The review preview fills later than the other rows, so the test waits until it is
        // visible.
        TestUtil.waitFor(() -> ((ShopDetailCommentHolder) a.rv.findViewHolderForAdapterPosition(2)).lltComment.getVisibility() == View.VISIBLE);
        ShopDetailCommentHolder review = (ShopDetailCommentHolder) a.rv.findViewHolderForAdapterPosition(2);
        assertEquals("王建国", review.tvName.getText().toString());
        assertEquals("很甜，包装完好。", review.tvCommentContent.getText().toString());
        click(review.lltReview);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), started.getComponent().getClassName());
        // The review link passes on the same product id, 101, as a long.
        assertEquals(101L, started.getLongExtra("id", 0));

        ShopDetailWebviewHolder web = (ShopDetailWebviewHolder) a.rv.findViewHolderForAdapterPosition(3);
        // The page loaded into the web view does not carry the description itself; its script asks
        // the window.AppActivity bridge, whose getHTML returns the description HTML.
        assertTrue(shadowOf(web.webView).getLastLoadDataWithBaseURL().data.contains("window.AppActivity.getHTML()"));
        assertEquals("<p>产地直发，脆甜多汁。</p>",
                ((WebAppInterface) shadowOf(web.webView).getJavascriptInterface(WebAppInterface.JAVASCRIPT_INTERFACE_TAG)).getHTML());
    }

    /** The price block as productNature says: points (no bonus row, freight), silver beans; no review hides the preview. */
    @Test
    public void priceBlockByNature() {
        ShopDetailActivity a = open(122);
        assertEquals("800 积分", content(a).tvPrice.getText().toString());
        // INVISIBLE rather than GONE, so the bonus row keeps its space for a points product.
        assertEquals(View.INVISIBLE, content(a).tvReference.getVisibility());
        assertEquals("快递：10", content(a).tvFreight.getText().toString());
        // Waits until the review row is laid out before checking that a product with no review
        // hides the preview.
        TestUtil.waitFor(() -> a.findViewById(R.id.llt_review) != null);
        assertEquals(View.GONE, ((ShopDetailCommentHolder) a.rv.findViewHolderForAdapterPosition(2)).lltComment.getVisibility());

        // Product 131 shows a price with a silver-bean part: 99 and +50银豆.
        assertEquals("99 +50银豆", content(open(131)).tvPrice.getText().toString());
    }

    /** Signed out: the sign-in screen. Signed in, a product without specifications goes straight to the cart. */
    @Test
    public void addToCart() throws Exception {
        ShopDetailActivity a = open(102);
        click(a.findViewById(R.id.btn_add_cart));
        // Signed out, the tap only opens LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        TestUtil.signIn("cart-j9");
        click(a.findViewById(R.id.btn_add_cart));
        // The toast marks a successful add; the cart is then read back through ICartApiService.
        TestUtil.waitFor(() -> "加入购物车成功！".equals(ShadowToast.getTextOfLatestToast()));
        List<CartBean.DataBean.CartItemsBean> items = RetrofitUtils.getRetrofit().create(ICartApiService.class).get().execute().body().getData().getCartItems();
        assertEquals(1, items.size());
        assertEquals(Long.valueOf(102), items.get(0).getProductId());
        // There is no specification to choose, so one unit goes into the cart without a dialog.
        assertEquals(Integer.valueOf(1), items.get(0).getQuantity());

        // CartActivity's list shows the added product 102 by its name, 赣南脐橙.
        final RecyclerView cart = Robolectric.buildActivity(CartActivity.class).setup().get().findViewById(R.id.rv);
        TestUtil.waitFor(() -> cart.getAdapter().getItemCount() == 1 && cart.findViewHolderForAdapterPosition(0) != null);
        assertEquals("赣南脐橙", ((TextView) cart.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString());
    }

    /** A product with specifications asks for one first; buy now opens OrderPayActivity with product, quantity and it. */
    @Test
    public void buyNowWithSpecification() {
        TestUtil.signIn("buy-j9");
        ShopDetailActivity a = open(101);
        click(a.findViewById(R.id.btn_buy));
        // Nothing starts yet: product 101 has specifications, so the tap opens a choice dialog
        // first.
        assertNull(shadowOf(a).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        assertEquals("10斤装", list.getAdapter().getItem(1).toString());
        // Picking row 1 (10斤装) and idling the looper lets the dialog's choice start the order
        // screen.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(101L, started.getLongExtra("productId", 0));
        assertEquals(1, started.getIntExtra("num", 0));
        // ids carries the chosen specification's id, 1002, as a serializable list.
        assertEquals(new ArrayList<>(Arrays.asList(1002L)), started.getSerializableExtra("ids"));

        // OrderPayActivity, built from that intent, fills its total from a reply, so the test
        // polls until it reads 合计金额：39.90.
        final OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, started).setup().get();
        TestUtil.waitFor(() -> pay.findViewById(R.id.tv_all_price) != null
                && ((TextView) pay.findViewById(R.id.tv_all_price)).getText().toString().equals("合计金额：39.90"));
    }
}
