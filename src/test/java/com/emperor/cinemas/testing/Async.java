package com.emperor.cinemas.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.draribex.sdk.storage.control.callbacks.ObjectCallback;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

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

    private static final Object DONE = new Object();

    /** The answer of one SDK call, waited for; the call's error fails the test. */
    @SuppressWarnings("unchecked")
    public static <T> T await(Consumer<ObjectCallback<T>> call) {
        AtomicReference<Object> outcome = new AtomicReference<>();
        call.accept(new ObjectCallback<T>() {
            @Override
            public void onSuccess(T value) {
                outcome.set(value == null ? DONE : value);
            }

            @Override
            public void onError(Throwable error, int code) {
                outcome.set(new AssertionError(code + " " + error.getMessage()));
            }
        });
        waitUntil(() -> outcome.get() != null);
        if (outcome.get() instanceof AssertionError) throw (AssertionError) outcome.get();
        return outcome.get() == DONE ? null : (T) outcome.get();
    }
}
