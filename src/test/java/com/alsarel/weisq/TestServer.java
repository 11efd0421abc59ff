package com.alsarel.weisq;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alsarel.weisq.server.StubServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Shared by the tests: one server replacement per run, the weisq.server setting, and the wait for answers.
 */
public final class TestServer {

    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer get() {
        if (server == null) {
            try {
                server = new StubServer(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("weisq.server", server.baseUrl());
        return server;
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the answer");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
