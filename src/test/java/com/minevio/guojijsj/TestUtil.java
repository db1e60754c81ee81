package com.minevio.guojijsj;

import android.net.Uri;
import android.os.Looper;

import com.dorrovo.base.preference.JsonPreference;
import com.dorrovo.base.preference.UserPreference;
import com.dorrovo.base.utils.RetrofitUtils;
import com.minevio.guojijsj.api.IAccountApiService;
import com.minevio.guojijsj.server.StubServer;
import com.minevio.guojijsj.ui.account.bean.MemberBean;
import com.minevio.guojijsj.ui.account.bean.OauthBean;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public class TestUtil {

    private static StubServer server;
    private static Class<?> serverOwner;

    /**
     * The stub server on the port of base_url, started afresh for each test class. The running one
     * is kept in the system properties, as test classes with their own shadows run in another
     * class loader.
     */
    public static StubServer server(Object test) {
        if (serverOwner != test.getClass()) {
            stopServer();
            String baseUrl = RuntimeEnvironment.getApplication().getString(R.string.base_url);
            server = StubServer.start(Uri.parse(baseUrl).getPort());
            System.getProperties().put(StubServer.class.getName(), server);
            serverOwner = test.getClass();
        }
        return server;
    }

    /** Stops the stub server that an earlier test class left running, in whichever class loader. */
    public static void stopServer() {
        Object running = System.getProperties().remove(StubServer.class.getName());
        try {
            if (running != null) {
                running.getClass().getMethod("stop").invoke(running);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Signs in through the server's loginThird as a WeChat user of that nickname and keeps the
     * session as LoginActivity.saveData does; for tests of jobs behind the sign-in gate.
     */
    public static OauthBean.DataBean signIn(String nickname) {
        try {
            OauthBean bean = RetrofitUtils.getRetrofit().create(IAccountApiService.class)
                    .loginThird("wechat", "openid-" + nickname, nickname, "", 0L, "unionid-" + nickname)
                    .execute().body();
            UserPreference.getInstance().setAccessToken(bean.getData().getAccessToken());
            UserPreference.getInstance().signIn();
            UserPreference.getInstance().setLong("member_id", bean.getData().getMember().getId());
            MemberBean memberBean = new MemberBean();
            memberBean.setData(bean.getData().getMember());
            JsonPreference.getInstance().storeData("member", memberBean);
            return bean.getData();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** A form field of the app's request under way (held back by the stub server) to the path. */
    public static String sent(String path, String field) {
        for (okhttp3.Call call : ((okhttp3.OkHttpClient) RetrofitUtils.getRetrofit().callFactory()).dispatcher().runningCalls())
            if (call.request().url().encodedPath().equals(path)) {
                okhttp3.FormBody body = (okhttp3.FormBody) call.request().body();
                for (int i = 0; i < body.size(); i++)
                    if (body.name(i).equals(field))
                        return body.value(i);
            }
        return null;
    }

    /** Runs the main looper (and its frames) until the condition holds; 10 s at most. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
