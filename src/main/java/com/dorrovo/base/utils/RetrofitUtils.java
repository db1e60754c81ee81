/*
 * Builds the app's one Retrofit instance. init stores the server address from the base_url string
 * resource, and must run first. The first getRetrofit call builds an OkHttp client whose
 * interceptor adds the saved access token to every request. Gson from GsonUtils parses the
 * responses, and callbacks are posted to the main thread. Later calls return the same instance.
 */
package com.dorrovo.base.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dorrovo.base.R;
import com.dorrovo.base.preference.UserPreference;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Description:Retrofit单例,服务器地址取自字符串资源base_url,每个请求带上登录令牌
 */
public class RetrofitUtils {

    /**
     * HTTP header that carries the member's access token.
     */
    public static final String TOKEN_HEADER = "token";

    /**
     * Set by init and read only when the instance is first built.
     */
    private static String sBaseUrl;

    private static Retrofit sRetrofit;

    /**
     * Call from the Application before getRetrofit.
     */
    public static void init(Context context) {
        // A later init call does not change an instance that is already built.
        sBaseUrl = context.getString(R.string.base_url);
    }

    public synchronized static Retrofit getRetrofit() {
        // Synchronized and lazy, so concurrent first calls still build a single instance.
        if (sRetrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            // Read on each request, so a token saved after login applies without
                            // rebuilding the client.
                            String token = UserPreference.getInstance().getAccessToken();
                            // With no token saved, the request goes out without the header.
                            if (!TextUtils.isEmpty(token)) {
                                // header() replaces any value the request already set under that
                                // name.
                                request = request.newBuilder().header(TOKEN_HEADER, token).build();
                            }
                            return chain.proceed(request);
                        }
                    })
                    .build();
            final Handler handler = new Handler(Looper.getMainLooper());
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(sBaseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(GsonUtils.getInstance()))
                    // answers arrive on the main thread, as Retrofit does by itself on a device
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            handler.post(command);
                        }
                    })
                    .build();
        }
        return sRetrofit;
    }
}
