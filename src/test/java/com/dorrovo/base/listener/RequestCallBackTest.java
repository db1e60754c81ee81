/*
 * Robolectric tests for RequestCallBack and CallBack against a local HttpServer bound to the port
 * of base_url, so Retrofit's calls reach it. The path encodes the reply, the handler records the
 * token header of each request, and call enqueues a request and waits until the callback has
 * written something, returning that text for comparison.
 */
package com.dorrovo.base.listener;

import android.net.Uri;

import com.dorrovo.base.R;
import com.dorrovo.base.bean.BaseBean;
import com.dorrovo.base.preference.UserPreference;
import com.dorrovo.base.utils.RetrofitUtils;
import com.minevio.guojijsj.TestUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RequestCallBackTest {

    interface Api {
        @GET("/{answer}")
        Call<BaseBean> get(@Path("answer") String answer);
    }

    private static HttpServer server;
    /**
     * Volatile because the server's handler writes it and the test reads it; each request
     * overwrites it, so a missing header leaves null.
     */
    private static volatile String token;

    /** Answers by path: /200/{"code":200} gives HTTP 200 with that body; /drop closes without an answer. */
    @Before
    public void startServer() throws Exception {
        // The server is static and started once for the whole class, then stopped in stopServer.
        if (server != null) return;
        com.minevio.guojijsj.TestUtil.stopServer();
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            token = exchange.getRequestHeaders().getFirst(RetrofitUtils.TOKEN_HEADER);
            // A limit of 3 keeps slashes inside the body: /200/{"code":200} splits into empty, 200
            // and the JSON, and /503/ leaves an empty body.
            String[] parts = exchange.getRequestURI().getPath().split("/", 3);
            if (parts[1].equals("drop")) {
                // Closing with no response gives the client a transport failure rather than an
                // HTTP status.
                exchange.close();
                return;
            }
            byte[] body = parts[2].getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            // The status comes from the path, for example 404 for /404/....
            exchange.sendResponseHeaders(Integer.parseInt(parts[1]), body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    /** Calls the path and returns what the callback heard: "success", "failure code error|message", after "error" for a local error. */
    private String call(String path) {
        final StringBuilder heard = new StringBuilder();
        RetrofitUtils.getRetrofit().create(Api.class).get(path).enqueue(new RequestCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                heard.append("success ").append(data.message);
            }

            @Override
            public void onError(String msg) {
                heard.append("error ");
                // Calling super keeps the base behaviour, which the drop test shows going on to
                // onFailure with code 400.
                super.onError(msg);
            }

            @Override
            public void onFailure(int code, BaseBean bean) {
                heard.append("failure ").append(code).append(' ').append(bean.error).append('|').append(bean.message);
            }
        });
        // enqueue returns at once, so the test polls until some callback has written.
        TestUtil.waitFor(() -> heard.length() > 0);
        return heard.toString();
    }

    @Test
    public void okStatusAndBodyCodeIsSuccessAndSendsToken() {
        UserPreference.getInstance().setAccessToken("t-1");
        assertEquals("success 好", call("200/{\"code\":200,\"message\":\"好\"}"));
        // The stored access token arrives in the TOKEN_HEADER header.
        assertEquals("t-1", token);
    }

    @Test
    public void bodyCodeOtherThan200IsFailureWithThatCode() {
        // HTTP 200 alone is not enough; a body code of 403 is reported as failure 403 with error
        // left null.
        assertEquals("failure 403 null|无权", call("200/{\"code\":403,\"message\":\"无权\"}"));
    }

    @Test
    public void httpErrorIsFailureWithServerMessage() {
        assertEquals("failure 404 没有|没有", call("404/{\"code\":404,\"message\":\"没有\"}"));
        // an empty error body keeps the status, with the generic message
        assertEquals("failure 503 系统繁忙！|null", call("503/"));
    }

    @Test
    public void transportFailureIsErrorThenFailure400() {
        // A dropped connection reports onError first, then onFailure with code 400 and the busy
        // message in error.
        assertEquals("error failure 400 服务器繁忙，请稍候再试！|null", call("drop"));
    }

    @Test
    public void plainCallBackFinishesOnTransportFailure() {
        final StringBuilder heard = new StringBuilder();
        RetrofitUtils.getRetrofit().create(Api.class).get("drop").enqueue(new CallBack<BaseBean>() {
            @Override
            public void onFinish() {
                heard.append("finish ");
            }

            @Override
            public void onError(String msg) {
                heard.append("error");
            }
        });
        // onFinish comes before onError, so waiting for the trailing error covers both.
        TestUtil.waitFor(() -> heard.toString().endsWith("error"));
        assertEquals("finish error", heard.toString());
    }

    @Test
    public void noTokenHeaderWhenSignedOut() {
        UserPreference.getInstance().logout();
        call("200/{\"code\":200}");
        // After logout the request carries no token header at all.
        assertEquals(null, token);
    }
}
