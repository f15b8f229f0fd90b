/*
 * Test support that stands in for the device and the process. freshProcess resets the app's static
 * state by reflection, and Microphone feeds ShadowAudioRecord a sine wave at real-time pace. until
 * polls a condition while running posted main-looper work. follow, leave and returnTo drive
 * activity lifecycles through controllers kept in a map, and press, release and text send touches
 * and read labels.
 */
package com.jallerel.trumpet.songspro;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jallerel.trumpet.songspro.activities.MenuActivity;
import com.jallerel.trumpet.songspro.activities.SongsActivity;
import com.jallerel.trumpet.songspro.activities.TunerActivity;
import com.jallerel.trumpet.songspro.managers.HapticManager;
import com.jallerel.trumpet.songspro.managers.SongsManager;
import com.jallerel.trumpet.songspro.managers.SoundManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The host's part in the tests: a new process, waiting for worker threads, touches and screens. */
public class Host {

    /** Each test starts as a new process would: the app's singletons and counters are fresh. */
    public static void freshProcess() {
        // Drops controllers of activities from an earlier test.
        controllers.clear();
        // With the instances nulled, the next getInstance call builds a new singleton.
        setStatic(SongsManager.class, "instance", null);
        setStatic(SoundManager.class, "instance", null);
        setStatic(HapticManager.class, "instance", null);
        setStatic(SongsActivity.class, "songNames", null);
        setStatic(SongsActivity.class, "currentNoteCount", 0);
        setStatic(SongsActivity.class, "totalNumberOfGoes", 0);
        setStatic(SongsActivity.class, "numberCorrect", 0);
        setStatic(SongsActivity.class, "isBlocking", false);
        SongsActivity.hasResultDisplayed = true;
        // Stops a still-running dispatcher before its reference is dropped, so it does not keep
        // reading into the next test.
        if (MenuActivity.adp != null && !MenuActivity.adp.isStopped()) {
            MenuActivity.adp.stop();
        }
        MenuActivity.adp = null;
        setStatic(SongsActivity.class, "isInPitchDetectionMode", false);
        setStatic(TunerActivity.class, "isInPitchDetectionMode", false);
    }

    /** The microphone: a sine at the given frequency, or silence at 0, read in real time. */
    public static class Microphone implements ShadowAudioRecord.AudioRecordSource {
        /**
         * Volatile because the test thread sets the frequency while the audio thread reads it.
         */
        public volatile double frequency;
        public volatile int reads;
        /**
         * Counts samples across calls, so the wave stays continuous from one read to the next.
         */
        private long sample;
        private int sampleRate;

        public Microphone() {
            // Called for each AudioRecord; the rate is taken from the record so the wave matches
            // it.
            ShadowAudioRecord.setSourceProvider(record -> {
                sampleRate = record.getSampleRate();
                return this;
            });
        }

        @Override
        public int readInByteArray(byte[] data, int offset, int size, boolean isBlocking) {
            // Writes 16-bit little-endian samples, low byte first; i + 1 < size skips a trailing
            // odd byte. A frequency of 0 gives sin(0), so all samples are silence.
            for (int i = 0; i + 1 < size; i += 2) {
                // The amplitude is 12000 out of a 16-bit range of about 32767.
                short value = (short) (12000 * Math.sin(2 * Math.PI * frequency * sample++ / sampleRate));
                data[offset + i] = (byte) value;
                data[offset + i + 1] = (byte) (value >> 8);
            }
            reads++;
            try {
                // Sleeps for the audio just produced: 4096 bytes are 2048 samples, and at 44100 Hz
                // that is 2048000 / 44100 = 46 ms in integer math.
                Thread.sleep(size / 2 * 1000L / sampleRate);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the reading thread can still see the stop.
                Thread.currentThread().interrupt();
            }
            return size;
        }
    }

    /**
     * Writes a private static field; a wrong name fails the test with an AssertionError.
     */
    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Reads SoundManager's private static mSoundPool for assertions.
     */
    public static SoundPool soundPool() {
        try {
            Field field = SoundManager.class.getDeclaredField("mSoundPool");
            field.setAccessible(true);
            return (SoundPool) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Gives up after 60 s. Each pass runs pending main-looper work, so callbacks posted by worker
     * threads can change the condition, and a last idle runs work posted with the final change.
     */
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
        // A one-slot array lets the lambda hand its result out.
        Intent[] next = new Intent[1];
        until("a started activity", () ->
                (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Only activities opened through follow are registered here.
     */
    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    /** Opens the screen that the given activity asked for last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // Passing the intent on lets the new screen read its extras; setup runs create, start
            // and resume.
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Leaves a screen for another one, or for the home screen. */
    public static void leave(Activity activity) {
        // Pause then stop, as when another screen covers this one.
        controllers.get(activity).pause().stop();
    }

    /** Comes back to a screen after another one on top of it has closed. */
    public static void returnTo(Activity activity) {
        // Runs the full cycle back to resume, then the posted work, so onResume reloads are seen.
        controllers.get(activity).pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
    }

    /** Opens a screen from the menu, as a user would. */
    public static <T extends Activity> T fromMenu(int button) {
        // Each call builds a new menu.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(button).performClick();
        return follow(menu);
    }

    public static void press(Activity activity, int... views) {
        for (int view : views) {
            touch(activity.findViewById(view), MotionEvent.ACTION_DOWN);
        }
    }

    public static void release(Activity activity, int... views) {
        for (int view : views) {
            touch(activity.findViewById(view), MotionEvent.ACTION_UP);
        }
    }

    private static void touch(View view, int action) {
        // dispatchTouchEvent passes the event to the view's OnTouchListener first; the coordinates
        // and times do not matter here.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    public static String text(Activity activity, int view) {
        return ((TextView) activity.findViewById(view)).getText().toString();
    }
}
