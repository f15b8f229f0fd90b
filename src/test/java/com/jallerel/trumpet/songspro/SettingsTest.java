/*
 * Checks that each control on the settings screen writes its key in default shared preferences and
 * that other screens act on it: playback speed, vibration on simulator presses, note naming, the
 * learning way with its microphone request, the Songs screen flags, reset to defaults, and the
 * outside links. Activities are opened from the menu through Host. choose clicks one item of the
 * dialog a button opens, and playMillis times one full tune in wall-clock milliseconds.
 */
package com.jallerel.trumpet.songspro;

import static com.jallerel.trumpet.songspro.Host.press;
import static com.jallerel.trumpet.songspro.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.jallerel.trumpet.songspro.activities.SettingsActivity;
import com.jallerel.trumpet.songspro.activities.SongsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Before
    public void freshProcess() {
        Host.freshProcess();
    }

    private SettingsActivity openSettings() {
        return Host.fromMenu(R.id.settings_button);
    }

    /**
     * Assumes the button opens an AlertDialog, then clicks the item at that index, which picks the
     * value listed there.
     */
    private static void choose(SettingsActivity settings, int button, int item) {
        settings.findViewById(button).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /**
     * Elapsed nanoseconds divided by 1,000,000 give milliseconds; the wait in Host.until ends once
     * the static isPlaying flag clears.
     */
    private static long playMillis(SongsActivity songs) {
        long start = System.nanoTime();
        songs.findViewById(R.id.play_view).performClick();
        Host.until("the tune to end", () -> !SongsActivity.isPlaying);
        return (System.nanoTime() - start) / 1_000_000;
    }

    @Test
    public void theSpeedIsStoredAsAPercentageThatPlaybackFollows() {
        // Seeded before the screen opens so it is read on creation. The expected values fit two
        // percent per seek-bar step with a floor of ten: 35 maps to step 17 and shows 34%, step 3
        // would be 6 but stores 10, and step 100 stores and shows 200.
        prefs.edit().putString("Key_Speed", "35").commit();
        SettingsActivity settings = openSettings();
        assertEquals("34%", text(settings, R.id.speedPercentage));
        SeekBar speed = settings.findViewById(R.id.speedSeekBar);
        speed.setProgress(3);
        assertEquals("10", prefs.getString("Key_Speed", null));
        speed.setProgress(100);
        assertEquals("200%", text(settings, R.id.speedPercentage));
        assertEquals("200", prefs.getString("Key_Speed", null));

        // the placeholder tune lasts 2 s at 100%
        long millis = playMillis(Host.fromMenu(R.id.songs_button));
        // At 200% the two-second tune should take about one second; 1600 ms leaves room for
        // scheduling yet fails for anything near the 2000 ms of normal speed.
        assertTrue("played in " + millis + " ms", millis < 1600);
    }

    @Test
    public void theHapticChoiceIsAppliedAtOnce() {
        // Settings and Songs both exist before the change, so Songs has to follow the new choice
        // without being reopened.
        SettingsActivity settings = openSettings();
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        SongsActivity songs = Host.fromMenu(R.id.songs_button);

        // Item 0 stores Off, so a blow press on Songs must not start the vibrator.
        choose(settings, R.id.vibrationChangebutton, 0);
        assertEquals("Off", prefs.getString("Key_Haptic_Feedback", null));
        press(songs, R.id.overtone_one_view);
        assertFalse(shadowOf(vibrator).isVibrating());

        // Item 4 shows Strong, after which a blow press does vibrate.
        choose(settings, R.id.vibrationChangebutton, 4);
        assertEquals("Strong", text(settings, R.id.vibrationTextView));
        press(songs, R.id.overtone_two_view);
        assertTrue(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void solfegeNamingIsStoredAndUsed() {
        // Item 1 stores Solfege, and a Songs screen opened afterwards names the first note Do4
        // instead of C4.
        choose(openSettings(), R.id.noteNamingChangebutton, 1);
        assertEquals("Solfege", prefs.getString("Key_Note_Naming", null));
        assertEquals("Play Do4", text(Host.fromMenu(R.id.songs_button), R.id.instructions));
    }

    @Test
    public void theMicrophoneWayIsStoredAndAsksForTheMicrophone() {
        SettingsActivity settings = openSettings();
        // Item 2 stores index 2 as an int, shows the microphone way, and makes the screen ask for
        // RECORD_AUDIO.
        choose(settings, R.id.wayOfLearningChangebutton, 2);
        assertEquals(2, prefs.getInt("Key_Way_Idx", -1));
        assertEquals("Real Trumpet with Microphone", text(settings, R.id.wayOfLearningTextView));
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(settings).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void theCheckBoxesAreStoredAndTheSongsScreenFollowsThemOnReturn() {
        SongsActivity songs = Host.fromMenu(R.id.songs_button);
        // The options button on Songs starts Settings; Host.follow yields that activity.
        songs.findViewById(R.id.options_view).performClick();
        SettingsActivity settings = Host.follow(songs);
        ((CheckBox) settings.findViewById(R.id.sustainCheckBox)).setChecked(false);
        ((CheckBox) settings.findViewById(R.id.hideResultDialogCheckBox)).setChecked(true);
        ((CheckBox) settings.findViewById(R.id.leftHandedCheckBox)).setChecked(true);
        // The defaults passed to getBoolean are the opposite of the expected values, so a key that
        // was never written fails.
        assertFalse(prefs.getBoolean("Key_Sustain", true));
        assertTrue(prefs.getBoolean("Key_Hide_Dialog", false));
        assertTrue(prefs.getBoolean("Key_Left_Handed", false));

        // The back arrow finishes Settings; returning to Songs loads the three choices into its
        // static flags.
        settings.findViewById(R.id.back_arrow_view).performClick();
        assertTrue(settings.isFinishing());
        Host.returnTo(songs);
        assertFalse(SongsActivity.isSustain);
        assertTrue(SongsActivity.isHideResultDialog);
        assertTrue(SongsActivity.isLeftHanded);
    }

    @Test
    public void resetPutsEverySettingBack() {
        // Tuner note and pitch gauge have no control on this screen, so they are seeded to show
        // that reset rewrites them too.
        prefs.edit().putInt("Key_Tuner_Note_Pos", 3).putInt("Key_Pitch_Gauge_Idx", 2).commit();
        SettingsActivity settings = openSettings();
        SongsActivity songs = Host.fromMenu(R.id.songs_button);
        ((SeekBar) settings.findViewById(R.id.speedSeekBar)).setProgress(20);
        choose(settings, R.id.vibrationChangebutton, 0);
        choose(settings, R.id.noteNamingChangebutton, 1);
        choose(settings, R.id.wayOfLearningChangebutton, 1);
        ((CheckBox) settings.findViewById(R.id.sustainCheckBox)).setChecked(false);
        ((CheckBox) settings.findViewById(R.id.leftHandedCheckBox)).setChecked(true);

        // After reset each setting is back to what the assertions list: 100% speed, Light
        // vibration that a press still triggers, Standard naming, Simulator at index 0, sustain
        // on, left-handed off, tuner note 17 and pitch gauge 0.
        settings.findViewById(R.id.resetButton).performClick();
        assertEquals("100%", text(settings, R.id.speedPercentage));
        assertEquals("100", prefs.getString("Key_Speed", null));
        assertEquals("Light", text(settings, R.id.vibrationTextView));
        assertEquals("Light", prefs.getString("Key_Haptic_Feedback", null));
        press(songs, R.id.overtone_one_view);
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals("Standard", prefs.getString("Key_Note_Naming", null));
        assertEquals("Simulator", text(settings, R.id.wayOfLearningTextView));
        assertEquals(0, prefs.getInt("Key_Way_Idx", -1));
        assertTrue(((CheckBox) settings.findViewById(R.id.sustainCheckBox)).isChecked());
        assertTrue(prefs.getBoolean("Key_Sustain", false));
        assertFalse(prefs.getBoolean("Key_Left_Handed", true));
        assertEquals(17, prefs.getInt("Key_Tuner_Note_Pos", -1));
        assertEquals(0, prefs.getInt("Key_Pitch_Gauge_Idx", -1));
    }

    @Test
    public void theLinksOpenTheirPagesOrSayThereIsNoAppForThem() {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.suggestButton).performClick();
        // The suggest button starts an ACTION_VIEW intent for the app's store page, which
        // Robolectric records instead of launching.
        Intent suggest = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, suggest.getAction());
        assertEquals("http://market.android.com/details?id=com.jallerel.trumpet.songspro", suggest.getDataString());

        // With checkActivities on, Robolectric only starts intents that some registered activity
        // resolves, so the privacy policy link finds none and the screen reports it in a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        settings.findViewById(R.id.privacyPolicyButton).performClick();
        assertEquals("Don't have available app to show this.", ShadowToast.getTextOfLatestToast());
    }
}
