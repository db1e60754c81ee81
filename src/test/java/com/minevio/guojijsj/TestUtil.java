package com.minevio.guojijsj;

import android.net.Uri;
import android.os.Looper;

import com.minevio.guojijsj.server.StubServer;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public class TestUtil {

    private static StubServer server;
    private static Class<?> serverOwner;

    /** The stub server on the port of base_url, started afresh for each test class. */
    public static StubServer server(Object test) {
        if (serverOwner != test.getClass()) {
            if (server != null) {
                server.stop();
            }
            String baseUrl = RuntimeEnvironment.getApplication().getString(R.string.base_url);
            server = StubServer.start(Uri.parse(baseUrl).getPort());
            serverOwner = test.getClass();
        }
        return server;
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
