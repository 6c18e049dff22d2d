package com.ironsource.adqualitysdk.sdk.monitor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

// The monitor works on its own thread and posts to the main one: run the main looper until the condition holds.
final class Await {
    private Await() {
    }

    static void until(BooleanSupplier condition) throws InterruptedException {
        // A 10-second deadline, so a condition that never holds fails the test instead of hanging
        // it.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs the main-thread tasks posted so far; the sleep gives the monitor thread time to
            // post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
