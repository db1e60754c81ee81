/*
 * A Robolectric test of the all-apps channel grid: it checks the entry names and, by clicking grid
 * items, which activity each entry starts for a signed-out user, a signed-in member and a group
 * owner. Each click is read back from the shadow activity's next started intent. The member-only
 * entries depend on memberBean, fetched from /app/member/get; the test holds that request on the
 * StubServer to cover a tap made before it arrives.
 */
package com.minevio.guojijsj.ui.index;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.minevio.guojijsj.R;
import com.minevio.guojijsj.TestUtil;
import com.minevio.guojijsj.server.StubServer;
import com.minevio.guojijsj.ui.account.LoginActivity;
import com.minevio.guojijsj.ui.bean.MyBeanActivity;
import com.minevio.guojijsj.ui.duoduo.DuoduoShopActivity;
import com.minevio.guojijsj.ui.group.GroupGuideActivity;
import com.minevio.guojijsj.ui.group.GroupListActivity;
import com.minevio.guojijsj.ui.group.MyGroupActivity;
import com.minevio.guojijsj.ui.group.UpgradeGroupActivity;
import com.minevio.guojijsj.ui.main.bean.ChannelBean;
import com.minevio.guojijsj.ui.mine.FansActivity;
import com.minevio.guojijsj.ui.niwopin.NiwopinDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 全部 (ChannelActivity, opened from the home grid with no extras): nine entries, 5 to 8 behind sign-in. */
@RunWith(RobolectricTestRunner.class)
public class ChannelJobsTest {

    @Before
    public void setUp() {
        // Each test gets the server before building any activity.
        TestUtil.server(this);
    }

    private static ChannelActivity start() {
        // An empty Intent matches how the home grid opens this screen.
        return Robolectric.buildActivity(ChannelActivity.class, new Intent()).setup().get();
    }

    /**
     * Clicks by position with no view and the position as id. getNextStartedActivity consumes the
     * intent, so each call sees only this click; when nothing started, null is compared with the
     * expected name and the failure shows it.
     */
    private static void taps(ChannelActivity c, int position, Class<?> screen) {
        ((GridView) c.findViewById(R.id.grid_view)).performItemClick(null, position, position);
        Intent next = shadowOf(c).getNextStartedActivity();
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
    }

    @Test
    public void entriesOpenTheirScreensTheLastFourBehindSignIn() {
        ChannelActivity c = start();
        assertEquals("全部应用", ((TextView) c.findViewById(R.id.tv_toolbar_title)).getText().toString());
        GridView grid = c.findViewById(R.id.grid_view);
        String[] names = {"送多多", "你我拼", "群导图", "群主大会", "直营", "金豆中心", "我的粉丝", "加入金商机", "成为群主"};
        assertEquals(names.length, grid.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((ChannelBean) grid.getAdapter().getItem(i)).name);
        }
        Class<?>[] screens = {DuoduoShopActivity.class, NiwopinDetailActivity.class, GroupGuideActivity.class,
                GroupListActivity.class, ArticleListActivity.class};
        for (int i = 0; i < names.length; i++) {
            // Entries past the first five send a signed-out user to LoginActivity.
            taps(c, i, i < screens.length ? screens[i] : LoginActivity.class);
        }

        TestUtil.signIn("频道会员");
        // a tap before the member has arrived (here: before the screen's first resume fetched it)
        // waits and fetches it
        ChannelActivity signedIn = Robolectric.buildActivity(ChannelActivity.class, new Intent()).create().start().get();
        // The hold is set after create and start, so the member fetch made for the tap stays
        // pending until release.
        StubServer server = TestUtil.server(this);
        server.hold("/app/member/get");
        try {
            ((GridView) signedIn.findViewById(R.id.grid_view)).performItemClick(null, 8, 8);
            // Nothing opens while the member is unknown; a waiting dialog appears instead.
            assertNull(shadowOf(signedIn).getNextStartedActivity());
            TestUtil.waitFor(() -> signedIn.getSupportFragmentManager().findFragmentByTag("waiting") != null);
        } finally {
            // Released in finally so a failed assertion does not leave the request held.
            server.release("/app/member/get");
        }
        TestUtil.waitFor(() -> signedIn.memberBean != null);
        // the member has arrived: the waiting dialog is gone
        TestUtil.waitFor(() -> signedIn.getSupportFragmentManager().findFragmentByTag("waiting") == null);
        // With the member known, each member-only entry opens its own screen; entry 8 opens the
        // application form for a member who owns no group.
        taps(signedIn, 5, MyBeanActivity.class);
        taps(signedIn, 6, FansActivity.class);
        taps(signedIn, 7, UserUpgradeActivity.class);
        taps(signedIn, 8, UpgradeGroupActivity.class);

        TestUtil.signIn("张群主");
        ChannelActivity owner = start();
        TestUtil.waitFor(() -> owner.memberBean != null);
        // For a group owner, entry 8 opens the owned group's page instead of the application form.
        taps(owner, 8, MyGroupActivity.class);
    }
}
