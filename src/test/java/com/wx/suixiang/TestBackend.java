package com.wx.suixiang;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.wx.suixiang.stub.server.StubServer;

import java.util.function.BooleanSupplier;

/** Starts the backend stand-in once and points the app at it before the app's classes read the setting. */
public final class TestBackend {

    private static StubServer server;

    private TestBackend() {
    }

    /** Call from a @BeforeClass method: it runs before Robolectric creates MyApplication. */
    public static synchronized StubServer start() throws Exception {
        if (server == null) {
            server = StubServer.start();
            System.setProperty("suixiang.host", server.baseUrl());
        }
        return server;
    }

    /** Runs the main looper until the condition holds (network replies arrive from other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            Thread.sleep(20);
        }
    }
}
