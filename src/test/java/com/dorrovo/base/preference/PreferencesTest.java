/*
 * Round-trips values through the two preference singletons: UserPreference's sign-in flag, token
 * and typed values by key, and JsonPreference's objects stored under a name. Each test calls
 * getInstance afresh, and this works because the test Application nulls those singletons before
 * each run.
 */
package com.dorrovo.base.preference;

import com.dorrovo.base.bean.BaseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** UserPreference and JsonPreference, as ProjectApplication sets them up. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @Test
    public void signInKeepsTokenUntilLogout() {
        UserPreference p = UserPreference.getInstance();
        p.setAccessToken("abc");
        p.signIn();
        assertTrue(p.isSignIn());
        assertEquals("abc", p.getAccessToken());
        p.logout();
        assertFalse(p.isSignIn());
        // Logout leaves the token as an empty string rather than null.
        assertEquals("", p.getAccessToken());
    }

    @Test
    public void userValuesReadBackByKey() {
        UserPreference p = UserPreference.getInstance();
        // Unset keys read back as null for strings and 0 for longs, so this test needs no earlier
        // value under these keys.
        assertNull(p.getString("name"));
        assertEquals(Long.valueOf(0), p.getLong("member_id"));
        p.setString("name", "张三");
        p.setLong("member_id", 42L);
        p.setInt("store_id", 7);
        p.setBoolean("flag", true);
        assertEquals("张三", p.getString("name"));
        assertEquals(Long.valueOf(42), p.getLong("member_id"));
        assertEquals(7, p.getInt("store_id"));
        assertTrue(p.getBoolean("flag"));
    }

    @Test
    public void jsonObjectStoredReadAndCleared() {
        JsonPreference p = JsonPreference.getInstance();
        BaseBean bean = new BaseBean("e");
        bean.code = 200;
        p.storeData("member", bean);
        assertTrue(p.isExistData("member"));
        // extractData rebuilds the stored object as the given class, and code comes back as an
        // Integer.
        assertEquals(Integer.valueOf(200), p.extractData("member", BaseBean.class).code);
        p.clearData("member");
        assertFalse(p.isExistData("member"));
        // Once the name is cleared, extractData gives null rather than throwing.
        assertNull(p.extractData("member", BaseBean.class));
    }

    @Test
    public void clearAllRemovesEveryObject() {
        JsonPreference p = JsonPreference.getInstance();
        p.storeData("member", new BaseBean("a"));
        p.storeData("thirdData", new BaseBean("b"));
        // clearAll removes the objects under every name, here two of them.
        p.clearAll();
        assertFalse(p.isExistData("member"));
        assertFalse(p.isExistData("thirdData"));
    }
}
