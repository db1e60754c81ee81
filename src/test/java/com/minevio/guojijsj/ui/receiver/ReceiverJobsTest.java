/*
 * Covers the address screens under Robolectric against the stub server: the list ReceiverActivity,
 * in plain and pick mode, and the AddAddressActivity form for adding, editing and deleting. Tests
 * seed addresses through IReceiverApiService and build the list with list(), which returns once
 * the adapter holds the expected count. Taps into the form are followed through form(), which
 * builds the activity the list just started. click() and pickRegion() idle the main looper around
 * taps so the click debounce and dialog callbacks have run. Outcomes are checked on the screens
 * and through onServer().
 */
package com.minevio.guojijsj.ui.receiver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dorrovo.base.utils.RetrofitUtils;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.TestUtil;
import com.minevio.guojijsj.api.IReceiverApiService;
import com.minevio.guojijsj.server.StubServer;
import com.minevio.guojijsj.ui.order.OrderPayActivity;
import com.minevio.guojijsj.ui.receiver.bean.ReceiverBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReceiverJobsTest {

    /**
     * Created in setUp to seed and read the signed-in member's addresses.
     */
    IReceiverApiService receivers;

    @Before
    public void setUp() {
        TestUtil.server(this);
        receivers = RetrofitUtils.getRetrofit().create(IReceiverApiService.class);
    }

    /** Lets ButterKnife's click debounce (one static flag for all views) re-enable before the looper is reset. */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new member with 王五 (the default, first) and 赵六. */
    private void memberWithTwo(String nickname) throws Exception {
        TestUtil.signIn(nickname);
        receivers.receiverAdd("王五", "13700000000", "北京市北京市东城区", "长安街1号", null, false).execute();
        receivers.receiverAdd("赵六", "13600000000", "天津市天津市和平区", "南京路2号", null, false).execute();
    }

    private List<ReceiverBean.DataBean> onServer() throws Exception {
        // Reads page 1, up to 20 addresses, as the server holds them.
        return receivers.receivers(1, 20).execute().body().getData();
    }

    /** The address list (as SettingActivity opens it, or a checkout with type 1), once loaded. */
    private static ActivityController<ReceiverActivity> list(Intent intent, final int size) {
        final ActivityController<ReceiverActivity> c = Robolectric.buildActivity(ReceiverActivity.class, intent).setup();
        // Waits until getItemSize reaches the expected count; 0 is a valid target for a member
        // with no addresses.
        TestUtil.waitFor(() -> c.get().receiverAdapter.getItemSize() == size);
        return c;
    }

    private static View row(ReceiverActivity a, int position) {
        // Polls until the RecyclerView has a holder for the position, meaning it has been laid
        // out.
        TestUtil.waitFor(() -> a.rv.findViewHolderForAdapterPosition(position) != null);
        return a.rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Opens the form the given screen started. */
    private static AddAddressActivity form(Activity from) {
        // Consumes the next intent the screen started, so each call must follow exactly one start.
        return Robolectric.buildActivity(AddAddressActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static void click(Activity a, int id) {
        // Idling first lets the debounce from an earlier tap re-enable; otherwise this click could
        // be ignored.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    /** Chooses the province at that index (with its first city and district) in the region picker. */
    private static void pickRegion(AddAddressActivity a, int province) {
        click(a, R.id.rlt_area);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The custom view's first child is the group of wheels, and its first wheel is the
        // province, whose value is set directly.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        ((NumberPicker) wheels.getChildAt(0)).setValue(province);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles so the confirm callback has written the region into the form.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addAddressWithRegionPickerAndTheListShowsIt() throws Exception {
        TestUtil.signIn("地址甲");
        ActivityController<ReceiverActivity> c = list(new Intent(), 0);
        final ReceiverActivity a = c.get();
        click(a, R.id.tv_add);
        final AddAddressActivity f = form(a);
        ((EditText) f.findViewById(R.id.et_name)).setText("李四");
        ((EditText) f.findViewById(R.id.et_phone)).setText("13900000000");
        ((EditText) f.findViewById(R.id.et_address)).setText("幸福路8号");
        pickRegion(f, 2);
        // Province index 2, with its first city and district, gives this region text.
        assertEquals("河北省石家庄市长安区", text(f.getWindow().getDecorView(), R.id.tv_area_hint));
        click(f, R.id.tv_sure);
        TestUtil.waitFor(f::isFinishing);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming the list makes it reload, which is how the new address shows up.
        c.pause().resume();
        TestUtil.waitFor(() -> a.receiverAdapter.getItemSize() == 1);
        assertEquals("李四", text(row(a, 0), R.id.tv_name));
        assertEquals("河北省石家庄市长安区 幸福路8号", text(row(a, 0), R.id.tv_address));
        ReceiverBean.DataBean saved = onServer().get(0);
        assertEquals("13900000000", saved.getPhone());
        // The new address is saved as the default, since the member has no other.
        assertTrue(saved.getDefault());
    }

    @Test
    public void emptyFieldsAreRefusedOneByOne() throws Exception {
        TestUtil.signIn("地址乙");
        AddAddressActivity f = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        // Each submit is refused at the first empty field, checked in the order name, phone,
        // region, detail, and nothing reaches the server.
        click(f, R.id.tv_sure);
        assertEquals("收货人不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) f.findViewById(R.id.et_name)).setText("李四");
        click(f, R.id.tv_sure);
        assertEquals("联系电话不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) f.findViewById(R.id.et_phone)).setText("13900000000");
        click(f, R.id.tv_sure);
        assertEquals("省市级不能为空！", ShadowToast.getTextOfLatestToast());
        pickRegion(f, 0);
        click(f, R.id.tv_sure);
        assertEquals("详细地址不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(f.isFinishing());
        assertTrue(onServer().isEmpty());
    }

    @Test
    public void editThenDeleteFromTheList() throws Exception {
        memberWithTwo("地址丙");
        ReceiverActivity a = list(new Intent(), 2).get();
        // Tapping a row opens the form filled with that address. The edited phone is saved to the
        // same address, which is still first on the server.
        row(a, 0).performClick();
        final AddAddressActivity edit = form(a);
        TestUtil.waitFor(() -> "王五".equals(text(edit.getWindow().getDecorView(), R.id.et_name)));
        assertEquals("北京市北京市东城区", text(edit.getWindow().getDecorView(), R.id.tv_area_hint));
        ((EditText) edit.findViewById(R.id.et_phone)).setText("13711112222");
        click(edit, R.id.tv_sure);
        TestUtil.waitFor(edit::isFinishing);
        assertEquals("13711112222", onServer().get(0).getPhone());

        // iv_logo on a row also opens the form, here for 赵六. There, tv_del deletes after a support
        // AlertDialog confirmation, while the region picker uses a framework AlertDialog.
        row(a, 1).findViewById(R.id.iv_logo).performClick();
        final AddAddressActivity del = form(a);
        TestUtil.waitFor(() -> "赵六".equals(text(del.getWindow().getDecorView(), R.id.et_name)));
        click(del, R.id.tv_del);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestUtil.waitFor(del::isFinishing);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, onServer().size());
        assertEquals("王五", onServer().get(0).getConsignee());
    }

    @Test
    public void pickModeReturnsTheChosenAddressToTheCheckout() throws Exception {
        memberWithTwo("地址丁");
        Intent buy = new Intent(RuntimeEnvironment.getApplication(), OrderPayActivity.class)
                .putExtra("productId", 102L).putExtra("num", 1).putExtra("ids", new ArrayList<Long>());
        // Opens buy-now directly for one unit of 102 with an empty specification list, and the
        // screen shows the default address 王五.
        final OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, buy).setup().get();
        final View address = pay.findViewById(R.id.llt_address);
        TestUtil.waitFor(() -> address.findViewById(R.id.tv_name) != null);
        assertEquals("王五", text(address, R.id.tv_name));

        ((ViewGroup) address).getChildAt(0).performClick();
        // Tapping the address starts ReceiverActivity for result with request code 1010 and type
        // 1, the pick mode.
        ShadowActivity.IntentForResult pick = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(1010, pick.requestCode);
        assertEquals(1, pick.intent.getIntExtra("type", 0));
        ReceiverActivity a = list(pick.intent, 2).get();
        // In pick mode a row tap finishes the list with a result. The test hands that result to
        // the pay screen, which replaces the address it shows.
        row(a, 1).performClick();
        assertTrue(a.isFinishing());
        shadowOf(pay).receiveResult(pick.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        assertEquals("赵六", text(address, R.id.tv_name));
        assertEquals("天津市天津市和平区 南京路2号", text(address, R.id.tv_address));
    }

    /** 21 addresses: the second page fails once, and the next scroll asks for it again. */
    @Test
    public void aFailedPageIsAskedAgain() throws Exception {
        TestUtil.signIn("地址分页甲");
        // 21 addresses against a page of 20 leave exactly one for page 2.
        for (int i = 1; i <= 21; i++) {
            receivers.receiverAdd("收件人" + i, "13800000000", "广东省深圳市南山区", "科技园" + i + "号", null, false).execute();
        }
        // Called again after the seeding to get the StubServer that fails the page request.
        StubServer server = TestUtil.server(this);
        final ReceiverActivity a = list(new Intent(), 20).get();
        // Requests matching pageNumber=2 fail until fail(null) in finally clears the rule, even if
        // the wait throws.
        server.fail("pageNumber=2");
        try {
            a.rv.scrollBy(0, 100000);
            TestUtil.waitFor(() -> !a.isLoading);
        } finally {
            server.fail(null);
        }
        // After the failure the page counter stays at 1, so the next load asks for page 2 again.
        assertEquals(1, a.pageNumber);
        // Scrolling back up and then down again triggers load-more a second time, and now page 2
        // arrives and the list holds 21.
        a.rv.scrollBy(0, -500);
        a.rv.scrollBy(0, 100000);
        TestUtil.waitFor(() -> a.receiverAdapter.getItemSize() == 21);
    }
}
