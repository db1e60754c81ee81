/*
 * Checks the bean center's record lists in Robolectric. A signed-in account makes 21 cash
 * withdrawals through IAccountApiService, and MyBeanActivity opens RecordActivity from a row's
 * link. The test then follows paging, a refresh, a failed page that is asked for again, and the
 * reward list, polling with TestUtil.waitFor because rows fill from replies that arrive later.
 */
package com.minevio.guojijsj.ui.record;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorrovo.base.utils.RetrofitUtils;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.TestUtil;
import com.minevio.guojijsj.api.IAccountApiService;
import com.minevio.guojijsj.ui.bean.MyBeanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordJobsTest {

    @Before
    public void setUp() {
        // Runs before each test; the test body calls TestUtil.server(this) again later to reach
        // the server's fail switch.
        TestUtil.server(this);
    }

    private static View row(RecyclerView rv, int position) {
        // A view holder exists only once its row is laid out, so the scroll is repeated inside
        // waitFor until that adapter position is bound.
        TestUtil.waitFor(() -> {
            rv.scrollToPosition(position);
            return rv.findViewHolderForAdapterPosition(position) != null;
        });
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls to the top and back down to the end, as a user asking for more rows. */
    private static void more(RecyclerView rv) {
        // Scrolling up first matters: when the list already sits at its end, a downward scrollBy
        // alone moves nothing and so reports no scroll that could ask for more rows.
        rv.scrollBy(0, -100000);
        rv.scrollBy(0, 100000);
    }

    /** The record list the bean center's row at that position opens with its "more" link. */
    private static RecordActivity open(MyBeanActivity m, int position) {
        // Position 3 opens the withdrawal list and position 2 the reward list; the started intent
        // is caught rather than launched, then used to build RecordActivity.
        row((RecyclerView) m.findViewById(R.id.rv), position).findViewById(R.id.rlt_bank).performClick();
        Intent intent = shadowOf(m).getNextStartedActivity();
        return Robolectric.buildActivity(RecordActivity.class, intent).setup().get();
    }

    @Test
    public void beanRecordsPageAndRefresh() throws Exception {
        TestUtil.signIn("金豆记录甲");
        IAccountApiService account = RetrofitUtils.getRetrofit().create(IAccountApiService.class);
        // Card numbers run from 622200001001 to 622200001021, so each row's tail (尾号) is the last
        // four digits, 1001 to 1021.
        for (int i = 1; i <= 21; i++)
            account.cash(BigDecimal.ONE, "招商银行", "62220000" + (1000 + i), "张三").execute();
        MyBeanActivity m = Robolectric.buildActivity(MyBeanActivity.class).setup().get();

        final RecordActivity cash = open(m, 3);
        assertEquals("金豆提现", cash.tvToolbarTitle.getText().toString());
        // The first page holds 20 of the 21 withdrawals, newest first, so row 0 shows card 1021.
        TestUtil.waitFor(() -> cash.recordListAdapter.getItemSize() == 20);
        View first = row(cash.rv, 0);
        assertEquals("金豆提现", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("招商银行（尾号1021） 张三", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
        // Scrolling far down reaches the end and asks for page 2, which holds only the oldest
        // withdrawal, card 1001, at index 20.
        cash.rv.scrollBy(0, 100000);
        TestUtil.waitFor(() -> cash.recordListAdapter.getItemSize() == 21 && !cash.isLoading);
        assertEquals("招商银行（尾号1001） 张三", cash.recordListAdapter.getItem(20).getContent());
        // A refresh drops page 2 and reloads page 1, leaving 20 rows.
        cash.onRefresh();
        TestUtil.waitFor(() -> cash.recordListAdapter.getItemSize() == 20 && !cash.swipeRefresh.isRefreshing());

        // A failed page is asked for again by the next scroll.
        TestUtil.server(this).fail("pageNumber=2");
        try {
            more(cash.rv);
            // isLoading is already true as soon as the scroll asks, before the failing reply comes
            // back.
            assertTrue(cash.isLoading);
            TestUtil.waitFor(() -> !cash.isLoading);
        } finally {
            // Restored in finally, so later requests succeed even if an assertion above throws.
            TestUtil.server(this).fail(null);
        }
        // The failed page added no rows, and the next scroll below asks for page 2 again.
        assertEquals(20, cash.recordListAdapter.getItemSize());
        more(cash.rv);
        TestUtil.waitFor(() -> cash.recordListAdapter.getItemSize() == 21 && !cash.isLoading);
        assertEquals("招商银行（尾号1001） 张三", cash.recordListAdapter.getItem(20).getContent());

        final RecordActivity reward = open(m, 2);
        assertEquals("奖励", reward.tvToolbarTitle.getText().toString());
        TestUtil.waitFor(() -> reward.recordListAdapter.getItemSize() == 1);
        assertEquals("注册奖励", reward.recordListAdapter.getItem(0).getName());
    }
}
