/*
 * Robolectric tests of MainActivity's three tabs against the stub server. setUp publishes a
 * release with version code 1 and grants every permission, so neither an update alert nor a
 * permission request gets in the way. tab(index) builds a new MainActivity, keeps it in a and
 * switches tab; fragment() and fragmentView() then find the current tab's fragment through its
 * tag. Many tests fetch the same data through api(...) that the screen loads, and compare it with
 * the rows. next, opens and taps act, then pop the next started intent from a's shadow after
 * checking its target class, and hand it back so extras can be checked.
 */
package com.minevio.guojijsj.ui.main;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dorrovo.base.preference.JsonPreference;
import com.dorrovo.base.preference.UserPreference;
import com.dorrovo.base.utils.RetrofitUtils;
import com.google.zxing.activity.MipcaActivityCapture;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.TestUtil;
import com.minevio.guojijsj.api.IAccountApiService;
import com.minevio.guojijsj.api.IMainApiService;
import com.minevio.guojijsj.api.IMessageApiService;
import com.minevio.guojijsj.api.IOrderApiService;
import com.minevio.guojijsj.api.IProductApiService;
import com.minevio.guojijsj.api.IReceiverApiService;
import com.minevio.guojijsj.server.StubServer;
import com.minevio.guojijsj.ui.account.LoginActivity;
import com.minevio.guojijsj.ui.account.bean.MemberBean;
import com.minevio.guojijsj.ui.bean.MyBeanActivity;
import com.minevio.guojijsj.ui.cart.CartActivity;
import com.minevio.guojijsj.ui.duoduo.DuoduoShopActivity;
import com.minevio.guojijsj.ui.duoduo.DuoduoShopDetailActivity;
import com.minevio.guojijsj.ui.duoduo.DuoduoShopQrcodeActivity;
import com.minevio.guojijsj.ui.group.GroupGuideActivity;
import com.minevio.guojijsj.ui.group.GroupListActivity;
import com.minevio.guojijsj.ui.group.MyGroupActivity;
import com.minevio.guojijsj.ui.group.UpgradeGroupActivity;
import com.minevio.guojijsj.ui.index.ChannelActivity;
import com.minevio.guojijsj.ui.index.MessageListActivity;
import com.minevio.guojijsj.ui.index.UserUpgradeActivity;
import com.minevio.guojijsj.ui.integral.IntegralShopActivity;
import com.minevio.guojijsj.ui.main.adapter.ShopAdapter;
import com.minevio.guojijsj.ui.main.adapter.holder.MainHeadHolder;
import com.minevio.guojijsj.ui.main.bean.MainBean;
import com.minevio.guojijsj.ui.main.bean.MessageListBean;
import com.minevio.guojijsj.ui.main.bean.ProductCategoryBean;
import com.minevio.guojijsj.ui.main.bean.ProductIndexBean;
import com.minevio.guojijsj.ui.main.fragment.MainFragment;
import com.minevio.guojijsj.ui.main.fragment.ShopFragment;
import com.minevio.guojijsj.ui.mine.FansActivity;
import com.minevio.guojijsj.ui.mine.QrCodeActivity;
import com.minevio.guojijsj.ui.mine.SettingActivity;
import com.minevio.guojijsj.ui.niwopin.NiwopinDetailActivity;
import com.minevio.guojijsj.ui.order.MyOrderActivity;
import com.minevio.guojijsj.ui.order.OrderDetailActivity;
import com.minevio.guojijsj.ui.order.bean.OrderExpressBean;
import com.minevio.guojijsj.ui.shop.SearchShopActivity;
import com.minevio.guojijsj.ui.shop.ShopDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.minevio.guojijsj.ui.main.MainActivityJobsTest.logged;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The three tabs: home, shop and mine, each with what it shows from the server and what it opens. */
@RunWith(RobolectricTestRunner.class)
public class TabsJobsTest {
    /**
     * Kept from setUp so tests can hold, release or fail endpoints and publish releases.
     */
    private StubServer server;
    /**
     * Replaced by every call to tab, so helpers always act on the latest activity and the intents
     * it started.
     */
    private MainActivity a;

    @Before
    public void setUp() {
        server = TestUtil.server(this);
        server.release("1.0", 1, "", false, null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MainActivityJobsTest.PERMISSIONS);
    }

    private RecyclerView tab(int index) {
        // A fresh activity on each call; earlier ones stay alive, so a test that calls tab twice
        // works on the second.
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) a.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        // The condition is already true; the call stands between the tab switch and the read of
        // the fragment's view.
        TestUtil.waitFor(() -> true);
        return fragmentView().findViewById(R.id.rv);
    }

    private Fragment fragment() {
        FragmentTabHost host = a.findViewById(android.R.id.tabhost);
        // Each tab's fragment is tagged with its tab tag, which is the tab's label.
        return a.getSupportFragmentManager().findFragmentByTag(host.getCurrentTabTag());
    }

    private View fragmentView() {
        return fragment().getView();
    }

    /**
     * A service from the app's own Retrofit instance, so its calls reach the same stub server as
     * the screens.
     */
    private static <T> T api(Class<T> service) {
        return RetrofitUtils.getRetrofit().create(service);
    }

    private static View row(RecyclerView rv, int pos) {
        TestUtil.waitFor(() -> {
            rv.scrollToPosition(pos);
            return rv.findViewHolderForAdapterPosition(pos) != null;
        });
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String text(View v, int id) {
        // Unlike the text helper in the records tests, there is no null guard: the view must
        // exist.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The screen the last action opened. */
    private Intent next(Class<?> screen) {
        // An already-true condition, used after the action and before the started intent is read.
        TestUtil.waitFor(() -> true);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private Intent opens(View v, Class<?> screen) {
        v.performClick();
        return next(screen);
    }

    private Intent opens(int id, Class<?> screen) {
        return opens(fragmentView().findViewById(id), screen);
    }

    private Intent taps(GridView grid, int position, Class<?> screen) {
        // Goes through the grid's item listener with no view and the position reused as id; only
        // the position is read here.
        grid.performItemClick(null, position, position);
        return next(screen);
    }

    @Test
    public void homeShowsTheServersContentAndOpensItsEntries() throws Exception {
        RecyclerView rv = tab(0);
        // Fetched directly so the expected texts come from the server's answers rather than from
        // literals.
        MainBean.DataBean main = api(IMainApiService.class).list(null, null).execute().body().getData();
        // Page 1 with 2 notices: the first goes into tv_index_hot, the second into tv_recommend.
        List<MessageListBean.DataBean> notices = api(IMessageApiService.class).list(1, 2).execute().body().getData();
        // The progress overlay is hidden once the home content has loaded.
        TestUtil.waitFor(() -> fragmentView().findViewById(R.id.flt_progress).getVisibility() == View.GONE);
        TestUtil.waitFor(() -> text(row(rv, 1), R.id.tv_index_hot).equals(notices.get(0).getContent()));
        row(rv, 0);
        // The header's banner adapter holds one page per banner entry.
        assertEquals(main.getBanner().size(), ((MainHeadHolder) rv.findViewHolderForAdapterPosition(0)).adapter.getCount());
        View notice = row(rv, 1);
        assertEquals(notices.get(1).getContent(), text(notice, R.id.tv_recommend));
        // Positions 4, 5 and 6 hold the duoduo, niwopin and shop sections, in that order.
        MainBean.DataBean.SectionBean[] sections = {main.getDuoduo(), main.getNiwopin(), main.getShop()};
        for (int i = 0; i < 3; i++) {
            View section = row(rv, 4 + i);
            assertEquals(sections[i].getTitle(), text(section, R.id.tv_title));
            assertEquals(sections[i].getTag(), text(section, R.id.tv_tag));
            assertEquals(sections[i].getItems().get(0).getTitle(), text(section, R.id.tv_title1));
            assertEquals(sections[i].getItems().get(0).getSubhead(), text(section, R.id.tv_subhead1));
        }
        // The second duoduo item opens its detail with that item's id.
        assertEquals(main.getDuoduo().getItems().get(1).getId().longValue(),
                opens(row(rv, 4).findViewById(R.id.llt_item2), DuoduoShopDetailActivity.class).getLongExtra("id", 0));
        opens(row(rv, 5).findViewById(R.id.llt_item1), NiwopinDetailActivity.class);
        assertEquals(main.getShop().getItems().get(0).getId().longValue(),
                opens(row(rv, 6).findViewById(R.id.llt_item1), ShopDetailActivity.class).getLongExtra("id", 0));

        GridView grid = row(rv, 2).findViewById(R.id.grid_view);
        // One expected screen per grid position 0 to 7; signed out, positions 5 and 6 both lead to
        // the login screen.
        Class<?>[] screens = {DuoduoShopActivity.class, NiwopinDetailActivity.class, GroupGuideActivity.class,
                GroupListActivity.class, IntegralShopActivity.class, LoginActivity.class, LoginActivity.class, ChannelActivity.class};
        for (int i = 0; i < screens.length; i++) {
            Intent next = taps(grid, i, screens[i]);
            if (i == 4) {
                // Position 4 opens the shop activity with type 1, the silver variant.
                assertEquals(1, next.getIntExtra("type", 0));
            }
        }
        // The sign-in bar is visible only while no one is signed in.
        assertEquals(View.VISIBLE, fragmentView().findViewById(R.id.rlt_not_login).getVisibility());
        opens(R.id.rlt_not_login, LoginActivity.class);
        opens(R.id.llt_search, SearchShopActivity.class);
        opens(R.id.llt_service, MQConversationActivity.class);
    }

    @Test
    public void signedInHomeRefreshesTheMemberAndOpensGatedChannels() throws Exception {
        TestUtil.signIn("首页会员");
        // The member is renamed on the server before the tab opens, so the new name can only come
        // from a fresh member fetch.
        api(IAccountApiService.class).completeInfo("首页新名", null, null, null, null, null, null).execute();
        RecyclerView rv = tab(0);
        // The home tab refetches the member and stores it under the "member" key of
        // JsonPreference.
        TestUtil.waitFor(() -> "首页新名".equals(JsonPreference.getInstance().extractData("member", MemberBean.class).getData().getName()));
        assertEquals(View.GONE, fragmentView().findViewById(R.id.rlt_not_login).getVisibility());
        // Signed in, customer service opens with the member's name as the client name.
        assertEquals("首页新名", opens(R.id.llt_service, MQConversationActivity.class).getStringExtra(MQConversationActivity.CLIENT_NAME));
        GridView grid = row(rv, 2).findViewById(R.id.grid_view);
        // Signed in, positions 5 and 6 open their own screens instead of the login screen.
        taps(grid, 5, MyBeanActivity.class);
        taps(grid, 6, FansActivity.class);

        TestUtil.waitFor(() -> logged("/app/main/list") >= 1);
        // Counted before the refresh, so the wait below needs at least one new list request.
        final int lists = logged("/app/main/list");
        SwipeRefreshLayout swipe = fragmentView().findViewById(R.id.swipe_refresh);
        swipe.setRefreshing(true);
        ((MainFragment) fragment()).onRefresh();
        TestUtil.waitFor(() -> logged("/app/main/list") > lists && !swipe.isRefreshing());
    }

    private void scan(String code) {
        // The scan button starts the scanner for a result, with type 1.
        fragmentView().findViewById(R.id.llt_qrcode).performClick();
        ShadowActivity.IntentForResult scanner = shadowOf(a).getNextStartedActivityForResult();
        // The plain started-activity queue holds the same intent; reading it removes it, so later
        // reads see what the scan result starts.
        assertEquals(scanner.intent, shadowOf(a).getNextStartedActivity());
        assertEquals(1, scanner.intent.getIntExtra("type", 0));
        MipcaActivityCapture capture = Robolectric.buildActivity(MipcaActivityCapture.class, scanner.intent).setup().get();
        ((EditText) capture.findViewById(android.R.id.edit)).setText(code);
        capture.findViewById(android.R.id.button1).performClick();
        // Hands the capture screen's result back to a, as if the scanner had returned.
        shadowOf(a).receiveResult(scanner.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        TestUtil.waitFor(() -> true);
    }

    @Test
    public void scannedCodesOpenTheShopOrKeepTheReferrer() {
        tab(0);
        // Codes are base_url followed by app/qrcode? and a query.
        String code = RuntimeEnvironment.getApplication().getString(R.string.base_url) + "app/qrcode?";
        // Signed out, a store_id code saves the id in UserPreference and opens the login screen.
        scan(code + "store_id=201");
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(201L, (long) UserPreference.getInstance().getLong("store_id"));
        // A reference_id code saves the id and shows a toast.
        scan(code + "reference_id=1");
        assertEquals("已绑定推荐人", ShadowToast.getTextOfLatestToast());
        assertEquals(1L, (long) UserPreference.getInstance().getLong("reference_id"));
        // Text that is not one of these codes shows a toast and opens nothing.
        scan("今天天气不错");
        assertEquals("无法识别该二维码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        TestUtil.signIn("扫码会员");
        // Once signed in, a store_id code opens the duoduo shop screen for that id.
        scan(code + "store_id=202");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DuoduoShopQrcodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(202L, next.getLongExtra("id", 0));
    }

    @Test
    public void shopShowsIndexAndCategoriesAndOpensThem() throws Exception {
        RecyclerView rv = tab(1);
        ProductIndexBean.DataBean index = api(IProductApiService.class).index(null, null).execute().body().getData();
        // The first page of up to 10 categories, the same request the shop tab makes.
        List<ProductCategoryBean.DataBean> categories = api(IProductApiService.class).categorys(1, 10).execute().body().getData();
        TestUtil.waitFor(() -> fragmentView().findViewById(R.id.flt_progress).getVisibility() == View.GONE);
        GridView grid = row(rv, 1).findViewById(R.id.grid_view);
        // One grid cell per category, labelled in the server's order.
        TestUtil.waitFor(() -> grid.getChildCount() == categories.size());
        for (int i = 0; i < categories.size(); i++) {
            assertEquals(categories.get(i).getLabel(), text(grid.getChildAt(i), R.id.tv_title));
        }
        // Tapping position 1 opens the search for the second category's id and label.
        Intent search = taps(grid, 1, SearchShopActivity.class);
        assertEquals(categories.get(1).getId(), search.getSerializableExtra("categoryId"));
        assertEquals(categories.get(1).getLabel(), search.getStringExtra("categoryName"));

        // Position 3 shows the news section.
        View news = row(rv, 3);
        ProductIndexBean.DataBean.SelfOperationsBean section = index.getNews();
        assertEquals(section.getCategory().getLabel(), text(news, R.id.tv_tag));
        assertEquals(section.getProducts().get(0).getName(), text(news, R.id.tv_title1));
        // The subhead is the first product's price turned to text by string concatenation.
        assertEquals("" + section.getProducts().get(0).getPrice(), text(news, R.id.tv_subhead1));
        // The section logo opens the search for the section's category.
        assertEquals(section.getCategory().getId(), opens(news.findViewById(R.id.iv_logo), SearchShopActivity.class).getSerializableExtra("categoryId"));
        assertEquals(section.getProducts().get(0).getId().longValue(),
                opens(news.findViewById(R.id.llt_item1), ShopDetailActivity.class).getLongExtra("id", 0));

        opens(R.id.llt_service, MQConversationActivity.class);
        // Signed out, cart and orders lead to the login screen.
        opens(R.id.llt_cart, LoginActivity.class);
        opens(R.id.llt_order, LoginActivity.class);
        TestUtil.signIn("商城会员");
        opens(R.id.llt_cart, CartActivity.class);
        // Signed in, orders open with orderNature 0.
        assertEquals(0, opens(R.id.llt_order, MyOrderActivity.class).getIntExtra("orderNature", -1));

        // Both counts are taken before the refresh, which must request the index and the
        // categories again.
        final int indexes = logged("/app/product/index"), categoryLists = logged("/app/product/categorys");
        ((ShopFragment) fragment()).onRefresh();
        TestUtil.waitFor(() -> logged("/app/product/index") > indexes && logged("/app/product/categorys") > categoryLists);
    }

    @Test
    public void failedHomeContentLiftsTheOverlay() {
        // Only the home list endpoint fails; fail(null) in the finally block clears it even if the
        // wait times out.
        server.fail("/app/main/list");
        try {
            tab(0);
            // Even when the list fails, the progress overlay is lifted.
            TestUtil.waitFor(() -> fragmentView().findViewById(R.id.flt_progress).getVisibility() == View.GONE);
        } finally {
            server.fail(null);
        }
    }

    @Test
    public void shopSectionsWithoutCategoryShowNoTagAndOpenNothing() throws Exception {
        RecyclerView rv = tab(1);
        TestUtil.waitFor(() -> fragmentView().findViewById(R.id.flt_progress).getVisibility() == View.GONE);
        ProductIndexBean bean = api(IProductApiService.class).index(null, null).execute().body();
        ProductIndexBean.DataBean d = bean.getData();
        for (ProductIndexBean.DataBean.SelfOperationsBean section
                : new ProductIndexBean.DataBean.SelfOperationsBean[]{d.getNews(), d.getFruit(), d.getSnacks(), d.getCustom1(), d.getCustom2()}) {
            section.setCategory(null);
        }
        ((ShopAdapter) rv.getAdapter()).setProductIndexBean(bean);
        // Positions 3 to 7 are those five sections: each shows an empty tag, and its logo starts
        // nothing.
        for (int pos = 3; pos < 8; pos++) {
            View section = row(rv, pos);
            assertEquals("", text(section, R.id.tv_tag));
            section.findViewById(R.id.iv_logo).performClick();
            TestUtil.waitFor(() -> true);
            assertNull(shadowOf(a).getNextStartedActivity());
        }
    }

    @Test
    public void mineGroupShortcutBeforeTheMemberArrivesDoesNothing() {
        TestUtil.signIn("未到会员");
        // Holding the member request keeps the mine tab without a member while the shortcut is
        // tapped.
        server.hold("/app/member/get");
        RecyclerView rv;
        try {
            rv = tab(2);
            // The group chat shortcut in row 2 starts nothing before the member arrives.
            row(rv, 2).findViewById(R.id.llt_chat).performClick();
            TestUtil.waitFor(() -> true);
            assertNull(shadowOf(a).getNextStartedActivity());
        } finally {
            server.release("/app/member/get");
        }
        // Once released, the member arrives and its name appears in the header.
        TestUtil.waitFor(() -> text(row(rv, 0), R.id.tv_title).equals("未到会员"));
    }

    @Test
    public void mineSignedOutInvitesSignIn() {
        RecyclerView rv = tab(2);
        View head = row(rv, 0);
        // Signed out, the header shows the sign-in text and hides the member block.
        assertEquals(View.VISIBLE, head.findViewById(R.id.tv_not_login).getVisibility());
        assertEquals(View.GONE, head.findViewById(R.id.llt_login).getVisibility());
        opens(head.findViewById(R.id.tv_not_login), LoginActivity.class);
        // Settings, shop orders and fans all lead to the login screen while signed out.
        opens(R.id.llt_setting, LoginActivity.class);
        opens(row(rv, 1).findViewById(R.id.llt_shop), LoginActivity.class);
        opens(row(rv, 2).findViewById(R.id.llt_fans), LoginActivity.class);
    }

    @Test
    public void mineShowsTheMemberAndOpensItsShortcuts() throws Exception {
        TestUtil.signIn("我的会员");
        IReceiverApiService receivers = api(IReceiverApiService.class);
        // Adds an address so an order can be created against the first receiver.
        receivers.receiverAdd("张三", "13800000000", "浙江省杭州市西湖区", "文三路 1 号", "310000", true).execute();
        IOrderApiService orders = api(IOrderApiService.class);
        // Orders product 101 with that receiver; the newest order is then looked up and shipped,
        // so delivery data exists.
        orders.create(101L, receivers.receivers(1, 20).execute().body().getData().get(0).getId(), 1, null, null, "3", "app", "").execute();
        long orderId = orders.list(1, 1, "0", "0").execute().body().getData().get(0).getId();
        server.ship(orderId);
        MemberBean.DataBean member = api(IAccountApiService.class).get().execute().body().getData();
        List<MessageListBean.DataBean> notices = api(IMessageApiService.class).memberMessage(1, 2).execute().body().getData();
        // The newest delivery info, whose first entry the logistics row shows.
        OrderExpressBean.DataBeanX express = orders.getOrderExpressNewest().execute().body().getData();

        RecyclerView rv = tab(2);
        // Waits for both the member's name and the second notice, since they come from separate
        // requests.
        TestUtil.waitFor(() -> text(row(rv, 0), R.id.tv_title).equals(member.getName()) && text(row(rv, 0), R.id.tv_recommend).length() > 0);
        View head = row(rv, 0);
        assertEquals(member.getMemberLevelName(), text(head, R.id.tv_rank));
        assertEquals(notices.get(0).getContent(), text(head, R.id.tv_hot));
        assertEquals(notices.get(1).getContent(), text(head, R.id.tv_recommend));
        // The logistics row turns visible only once there is a shipped order.
        TestUtil.waitFor(() -> row(rv, 1).findViewById(R.id.llt_wuliu).getVisibility() == View.VISIBLE);
        View order = row(rv, 1);
        assertEquals(express.getExpress().getData().get(0).getContext(), text(order, R.id.tv_content));
        assertEquals(orderId, opens(order.findViewById(R.id.llt_wuliu), OrderDetailActivity.class).getLongExtra("id", 0));
        int[] ids = {R.id.llt_shop, R.id.llt_duoduo, R.id.llt_niwopin, R.id.llt_integral};
        // Expected orderNature per shortcut: shop 0, duoduo 2, niwopin 1, points 4.
        int[] natures = {0, 2, 1, 4};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(natures[i], opens(order.findViewById(ids[i]), MyOrderActivity.class).getIntExtra("orderNature", -1));
        }
        opens(head.findViewById(R.id.iv_qrcode), QrCodeActivity.class);
        opens(head.findViewById(R.id.sdv_upgrade), IntegralShopActivity.class);
        opens(head.findViewById(R.id.llt_notice), MessageListActivity.class);
        opens(R.id.llt_setting, SettingActivity.class);
        View recommend = row(rv, 2);
        // Row 2 holds the upgrade, group chat, fans and beans shortcuts; with this member the chat
        // shortcut opens the upgrade screen.
        opens(recommend.findViewById(R.id.llt_upgrade), UserUpgradeActivity.class);
        opens(recommend.findViewById(R.id.llt_chat), UpgradeGroupActivity.class);
        opens(recommend.findViewById(R.id.llt_fans), FansActivity.class);
        opens(recommend.findViewById(R.id.llt_beans), MyBeanActivity.class);

        // a verified group owner's chat shortcut opens the group
        TestUtil.signIn("张群主");
        // A second activity for the new member, so the mine tab loads that member afresh.
        RecyclerView mine = tab(2);
        TestUtil.waitFor(() -> text(row(mine, 0), R.id.tv_title).equals("张群主"));
        opens(row(mine, 2).findViewById(R.id.llt_chat), MyGroupActivity.class);
    }
}
