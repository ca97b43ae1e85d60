package com.emperor.cinemas.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Waits for asynchronous results under Robolectric: the SDK's HTTP calls run on OkHttp's threads and deliver their
 * callbacks through the main looper, so this idles the main looper in a loop, with a short sleep, until the condition
 * holds or the timeout passes (then the test fails). Call it on the test (main) thread.
 */
public final class Async {
    private Async() {
    }

    public static void waitUntil(BooleanSupplier condition) {
        waitUntil(condition, 10_000);
    }

    public static void waitUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out after " + timeoutMillis + " ms");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
