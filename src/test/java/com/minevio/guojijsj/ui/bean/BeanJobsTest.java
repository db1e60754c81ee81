/*
 * Covers the bean centre and the cash-out form for a signed-in member, against the stub server.
 * The tests reach into the activities' fields (rv, memberBean, bankAdapter) to wait for loaded
 * data. They play the bank picker's result by hand, because Robolectric does not run a started
 * activity by itself. Balances are checked both on screen and through the account API, so each
 * cash-out is seen to change the server's state.
 */
package com.minevio.guojijsj.ui.bean;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrovo.base.utils.RetrofitUtils;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.TestUtil;
import com.minevio.guojijsj.api.IAccountApiService;
import com.minevio.guojijsj.ui.bean.bean.RecordBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BeanJobsTest {

    /**
     * One API proxy per test, made after the server is up.
     */
    IAccountApiService account;

    @Before
    public void setUp() {
        TestUtil.server(this);
        account = RetrofitUtils.getRetrofit().create(IAccountApiService.class);
    }

    /**
     * A view holder exists only for a laid-out row, so the scroll is retried inside waitFor until
     * the row is bound.
     */
    private static View row(RecyclerView rv, int position) {
        TestUtil.waitFor(() -> {
            rv.scrollToPosition(position);
            return rv.findViewHolderForAdapterPosition(position) != null;
        });
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        // A null parent gives null, so this can sit inside a wait condition.
        return parent == null ? null : ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        // Pending main-looper work runs before the tap, so the form is settled when the click
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    private static void fill(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private List<RecordBean.DataBean> cashRecords() throws Exception {
        // Fetches the first page, up to 20 records, of the cash_bean kind.
        return account.beans(1, 20, "cash_bean").execute().body().getData();
    }

    @Test
    public void beanCenterThenCashOutToAChosenBank() throws Exception {
        TestUtil.signIn("金豆甲");
        ActivityController<MyBeanActivity> center = Robolectric.buildActivity(MyBeanActivity.class).setup();
        final MyBeanActivity m = center.get();
        // The balance row and the record row fill from separate loads, so the test waits for both;
        // one child in llt_container means the register reward has arrived.
        TestUtil.waitFor(() -> "100.0".equals(text(row(m.rv, 0), R.id.tv_bean)) && ((ViewGroup) row(m.rv, 2).findViewById(R.id.llt_container)).getChildCount() == 1);
        assertEquals("金豆甲", text(row(m.rv, 1), R.id.tv_title));
        assertTrue(text(row(m.rv, 1), R.id.tv_rank).startsWith("我的身份："));
        assertEquals("注册奖励", text(row(m.rv, 2), R.id.tv_name));

        row(m.rv, 0).findViewById(R.id.tv_cash).performClick();
        final CashBeanActivity c = Robolectric.buildActivity(CashBeanActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        TestUtil.waitFor(() -> c.memberBean != null);
        fill(c, R.id.et_name, "张三");
        fill(c, R.id.et_cart_no, "6222020200005678");
        click(c, R.id.rlt_bank);
        // The bank picker is started for result; the test builds it from that intent and hands its
        // result back with receiveResult.
        Intent pick = shadowOf(c).getNextStartedActivityForResult().intent;
        final BankListActivity b = Robolectric.buildActivity(BankListActivity.class, pick).setup().get();
        TestUtil.waitFor(() -> b.bankAdapter.getItemSize() == 3);
        assertEquals("请选择银行", b.tvToolbarTitle.getText().toString());
        // Tapping a row finishes the picker at once with the chosen bank.
        row(b.rv, 1).performClick();
        assertTrue(b.isFinishing());
        shadowOf(c).receiveResult(pick, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
        assertEquals("中国建设银行", text(c.getWindow().getDecorView(), R.id.tv_bank_name));
        // The all button fills in the whole balance, 100.0.
        click(c, R.id.tv_all);
        assertEquals("100.0", text(c.getWindow().getDecorView(), R.id.et_money));
        fill(c, R.id.et_money, "30");
        click(c, R.id.tv_cash);
        TestUtil.waitFor(c::isFinishing);
        assertEquals("兑换成功！", ShadowToast.getTextOfLatestToast());

        // 100 minus 30 leaves 70 on the server.
        assertEquals("70", account.get().execute().body().getData().getBean().toPlainString());
        // Pausing and resuming makes the centre reload, after which the new record sits at row 3.
        center.pause().resume();
        TestUtil.waitFor(() -> "70.0".equals(text(row(m.rv, 0), R.id.tv_bean)) && ((ViewGroup) row(m.rv, 3).findViewById(R.id.llt_container)).getChildCount() == 1);
        assertEquals("中国建设银行（尾号5678） 张三", text(row(m.rv, 3), R.id.tv_content));
        // compareTo ignores scale, which BigDecimal.equals does not, so 30 matches 30.00.
        assertEquals(0, new java.math.BigDecimal("30").compareTo(cashRecords().get(0).getAmount()));
    }

    @Test
    public void cashOutChecksEachFieldAndTheBalance() throws Exception {
        TestUtil.signIn("金豆乙");
        final CashBeanActivity c = Robolectric.buildActivity(CashBeanActivity.class).setup().get();
        TestUtil.waitFor(() -> c.memberBean != null);
        // Each tap on cash is refused with the next message, and then the matching input is
        // filled, so the fields are checked in this order.
        String[] refusals = {"姓名不能为空", "卡号不能为空", "请选择银行", "请输入金额", "请输入有效的金额"};
        // "." is not a number; 1000 passes the form's checks but is above the balance.
        Object[][] inputs = {{R.id.et_name, "张三"}, {R.id.et_cart_no, "6222"}, {R.id.tv_bank_name, "招商银行"}, {R.id.et_money, "."}, {R.id.et_money, "1000"}};
        for (int i = 0; i < refusals.length; i++) {
            click(c, R.id.tv_cash);
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
            ((TextView) c.findViewById((Integer) inputs[i][0])).setText((String) inputs[i][1]);
        }
        click(c, R.id.tv_cash);
        TestUtil.waitFor(() -> "金豆不足！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(c.isFinishing());
        // A refused cash-out leaves both the balance and the records unchanged.
        assertEquals("100", account.get().execute().body().getData().getBean().toPlainString());
        assertTrue(cashRecords().isEmpty());

        // With no member kept, the all button loads the member again instead of filling in the
        // amount, so the field keeps 1000 until a second tap.
        c.memberBean = null;
        click(c, R.id.tv_all);
        TestUtil.waitFor(() -> c.memberBean != null && c.getSupportFragmentManager().findFragmentByTag("waiting") == null);
        assertEquals("1000", text(c.getWindow().getDecorView(), R.id.et_money));
        click(c, R.id.tv_all);
        assertEquals("100.0", text(c.getWindow().getDecorView(), R.id.et_money));

        // An amount with cents goes out as typed.
        fill(c, R.id.et_money, "12.34");
        TestUtil.server(this).hold("/app/member/cash");
        try {
            click(c, R.id.tv_cash);
            // While held, the call stays among OkHttp's running calls, where TestUtil.sent reads
            // its form body.
            assertEquals("12.34", TestUtil.sent("/app/member/cash", "money"));
        } finally {
            // Released in finally so the call ends and the form can finish even if the assertion
            // fails.
            TestUtil.server(this).release("/app/member/cash");
        }
        TestUtil.waitFor(c::isFinishing);
    }
}
