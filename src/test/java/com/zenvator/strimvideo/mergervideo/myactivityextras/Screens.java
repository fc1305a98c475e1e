/*
 * Drives Robolectric activities through their lifecycle and runs the main looper for tests. The
 * looper can run until idle, over a span of fake time, or until a test's condition turns true.
 * start stops after create when the activity finishes itself, then drains queued main-thread work
 * so the returned activity reflects it.
 */
package com.zenvator.strimvideo.mergervideo.myactivityextras;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts screens as Android does: one that finishes in onCreate goes no further. */
final class Screens {

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).create();
        // A screen that calls finish() in onCreate is not started, resumed or made visible, as on
        // a device.
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        idle();
        return controller.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper on for the given time, as the clock moves. */
    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until work handed to another thread has come back. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times with a real 10 ms sleep each, about 5 seconds in all, draining the
        // looper every time so results posted back to the main thread get handled.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        // Fails the test if the condition is still false after the last try.
        assertTrue(done.getAsBoolean());
    }
}
