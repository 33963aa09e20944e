package com.tv.ciyuan;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: the server stand-in on a free port of this machine, and a main-looper wait. */
public final class TestServer {
    private static StubServer server;

    private TestServer() {
    }

    /** Starts the server once per test JVM and points the app's ApiClient at it. */
    public static synchronized StubServer start() throws Exception {
        if (server == null) {
            server = StubServer.start(0, "stubs/server/data.json");
            System.setProperty("ciyuan.api.base", server.baseUrl());
        }
        return server;
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static boolean idleUntil(Callable<Boolean> condition, long seconds) throws Exception {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds);
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.call();
    }
}
