/*
 * Robolectric tests of the app's first screens. They cover how the splash chooses between the
 * choice screen and the menu, how a chosen way of learning is stored and asks for the microphone,
 * and how the menu hands out free choices and opens each screen. Each test starts from
 * Host.freshProcess, so singletons and static counters from an earlier test do not carry over.
 */
package com.jallerel.trumpet.songspro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.jallerel.trumpet.songspro.activities.ChoiceActivity;
import com.jallerel.trumpet.songspro.activities.LearnNoteActivity;
import com.jallerel.trumpet.songspro.activities.MenuActivity;
import com.jallerel.trumpet.songspro.activities.ProgressListActivity;
import com.jallerel.trumpet.songspro.activities.SettingsActivity;
import com.jallerel.trumpet.songspro.activities.SongsActivity;
import com.jallerel.trumpet.songspro.activities.SplashScreenActivity;
import com.jallerel.trumpet.songspro.activities.TunerActivity;
import com.jallerel.trumpet.songspro.managers.SoundManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void freshProcess() {
        // Static fields live for the whole JVM, not for one test, so they are reset by hand.
        Host.freshProcess();
    }

    /**
     * Launches the splash and returns the intent it starts once loading and its 5 s wait have both
     * finished.
     */
    private Intent startFromSplash() {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // Loading runs on worker threads, so this waits in real time until both flags are set.
        Host.until("songs and sounds to load", () ->
                SplashScreenActivity.hasTuneManagerBeenInstantiated && SoundManager.hasLoadedSounds);
        // loaded, but the splash stays for 5 s
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // After 4 simulated seconds nothing may have started yet; this pins the launch to the last
        // second of the wait.
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Polls, because the start may be requested from a worker thread.
        return Host.nextStartedActivity();
    }

    @Test
    public void splashOpensTheChoiceOnAFirstRunAndTheMenuOnceAWayIsStored() {
        assertEquals(ChoiceActivity.class.getName(), startFromSplash().getComponent().getClassName());

        // commit writes at once, so the second splash run reads the stored way.
        prefs.edit().putInt("Key_Way_Idx", 1).commit();
        assertEquals(MenuActivity.class.getName(), startFromSplash().getComponent().getClassName());
    }

    @Test
    public void choosingTheMicrophoneWayStoresItAsksForTheMicrophoneAndOpensTheMenu() {
        ChoiceActivity choice = Robolectric.buildActivity(ChoiceActivity.class).setup().get();
        ListView list = choice.getListView();
        // The header row takes a position, so item 2 plus the header count is the microphone way.
        shadowOf(list).performItemClick(2 + list.getHeaderViewsCount());

        assertEquals(2, prefs.getInt("Key_Way_Idx", 0));
        // The request is recorded because the permission has not been granted in the test.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(choice).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(MenuActivity.class.getName(), shadowOf(choice).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuHandsOutTheFreeChoicesOnceAndOpensEachScreen() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // The menu caches the screen density for other screens.
        assertEquals(app.getResources().getDisplayMetrics().density, MenuActivity.DENSITY, 0f);
        assertEquals(MenuActivity.defaultNoOfFreeChoices, prefs.getInt("Key_Number_Of_Free_Choices", -1));

        int[] buttons = {R.id.songs_button, R.id.tuner_button, R.id.learn_notes_button, R.id.progress_button, R.id.settings_button};
        Class<?>[] screens = {SongsActivity.class, TunerActivity.class, LearnNoteActivity.class, ProgressListActivity.class, SettingsActivity.class};
        // getNextStartedActivity consumes each intent it returns, so every iteration sees only the
        // screen its own button opened.
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }

        // a spent choice stays spent when the menu opens again
        prefs.edit().putInt("Key_Number_Of_Free_Choices", 1).commit();
        // A second menu finds the key already present and leaves the spent count alone.
        Robolectric.buildActivity(MenuActivity.class).setup();
        assertEquals(1, prefs.getInt("Key_Number_Of_Free_Choices", -1));
    }
}
