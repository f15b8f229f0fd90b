package com.jallerel.trumpet.songspro;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Waits in real time for the app's worker threads, running what they post to the main looper. */
public class Wait {

    public static void until(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + 60_000_000_000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.nanoTime() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The next screen the app asks for, once a worker thread has asked for it. */
    public static Intent nextStartedActivity() {
        Intent[] next = new Intent[1];
        until("a started activity", () ->
                (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication())
                        .getNextStartedActivity()) != null);
        return next[0];
    }
}
