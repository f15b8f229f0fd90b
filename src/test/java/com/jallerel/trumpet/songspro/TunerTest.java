/*
 * Robolectric tests of the tuner screen and of grading a song from the microphone. Each test
 * writes the preferences a screen reads, with commit, before opening it from the menu through
 * Host. Sound input comes from a Host.Microphone whose frequency the test sets, and Host.until
 * polls until the screen shows the expected change. The helpers read the screen's state: which
 * drawable an ImageView holds, how many needle gauges sit under the root view, and the ring width
 * of the newest gauge, read through reflection.
 */
package com.jallerel.trumpet.songspro;

import static com.jallerel.trumpet.songspro.Host.press;
import static com.jallerel.trumpet.songspro.Host.release;
import static com.jallerel.trumpet.songspro.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jallerel.trumpet.songspro.activities.MenuActivity;
import com.jallerel.trumpet.songspro.activities.SongsActivity;
import com.jallerel.trumpet.songspro.activities.TunerActivity;
import com.jallerel.trumpet.songspro.models.CustomNeedleDrawableView;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class TunerTest {

    /**
     * The application's default preferences, the same store the screens read keys such as
     * Key_Tuner_Note_Pos from and write them to.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Before
    public void freshProcess() {
        Host.freshProcess();
    }

    private TunerActivity openTuner() {
        return Host.fromMenu(R.id.tuner_button);
    }

    /**
     * Drawables loaded from one resource id normally share a ConstantState, so comparing the
     * states identifies the resource without comparing pixels; a view with no drawable throws a
     * NullPointerException here.
     */
    private static boolean shows(TunerActivity tuner, int view, int drawableId) {
        Drawable shown = ((ImageView) tuner.findViewById(view)).getDrawable();
        return shown.getConstantState() == RuntimeEnvironment.getApplication().getDrawable(drawableId).getConstantState();
    }

    /**
     * Counts only direct children of root_view, so a gauge nested deeper is not counted.
     */
    private static int gauges(TunerActivity tuner) {
        ViewGroup root = tuner.findViewById(R.id.root_view);
        int gauges = 0;
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof CustomNeedleDrawableView) {
                gauges++;
            }
        }
        return gauges;
    }

    private static CustomNeedleDrawableView gauge(TunerActivity tuner) {
        ViewGroup root = tuner.findViewById(R.id.root_view);
        // Relies on the newest gauge being the last child; if the last child is some other view,
        // the cast throws.
        return (CustomNeedleDrawableView) root.getChildAt(root.getChildCount() - 1);
    }

    /** The ring's width, which grows while the target note is held. */
    private static float ringWidth(TunerActivity tuner) {
        try {
            // The lookup depends on this exact private field name; if the field is renamed, the
            // test fails with an AssertionError.
            Field ring = CustomNeedleDrawableView.class.getDeclaredField("mRingDrawable");
            ring.setAccessible(true);
            return ((ShapeDrawable) ring.get(gauge(tuner))).getPaint().getStrokeWidth();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Bitmap drawn(View view) {
        // The bitmap is sized to the whole window rather than the view, so the view draws at its
        // own origin without being clipped.
        Bitmap bitmap = Bitmap.createBitmap(view.getRootView().getWidth(), view.getRootView().getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void theChosenTargetNoteIsStoredAndNamed() {
        TunerActivity tuner = openTuner();
        assertEquals("Tuner - Play B4", text(tuner, R.id.instructions));
        tuner.findViewById(R.id.choose_note_view).performClick();
        // Item 6 is stored as the target position and named C4; the default target shown before
        // this is B4.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(6);
        assertEquals(6, prefs.getInt("Key_Tuner_Note_Pos", -1));
        assertEquals("Tuner - Play C4", text(tuner, R.id.instructions));

        // The naming preference is read when the screen opens, so a new tuner is opened to see
        // Solfege names.
        prefs.edit().putString("Key_Note_Naming", "Solfege").commit();
        assertEquals("Tuner - Play Do4", text(openTuner(), R.id.instructions));
    }

    @Test
    public void playSoundsTheTargetAndShowsItsFingeringForFourSeconds() {
        prefs.edit().putInt("Key_Tuner_Note_Pos", 12).commit();
        TunerActivity tuner = openTuner();
        ShadowSoundPool pool = shadowOf(Host.soundPool());
        // Clears earlier sounds so the assertion below sees only what the play click produced.
        pool.clearPlayed();
        tuner.findViewById(R.id.play_view).performClick();
        // F#4: the second blow bar and the middle valve
        Host.until("the fingering", () -> shows(tuner, R.id.overtone_two_view, R.drawable.wind_bar_two_on_512x512_6));
        assertTrue(shows(tuner, R.id.valve_middle_view, R.drawable.valve_closed));
        assertTrue(pool.wasResourcePlayed(R.raw.f_sharp_4));
        // The fingering is cleared after a delay, so this waits for the unlit bar before checking
        // that the valve is open again.
        Host.until("the fingering to clear", () -> shows(tuner, R.id.overtone_two_view, R.drawable.wind_bar_two_512x512_6));
        assertTrue(shows(tuner, R.id.valve_middle_view, R.drawable.valve_open));
    }

    @Test
    public void theSimulatorNamesTheNoteItMakes() {
        // the lowest target, F#3, also names what is played
        prefs.edit().putInt("Key_Tuner_Note_Pos", 0).commit();
        TunerActivity tuner = openTuner();
        // The nearest valve with the second bar makes F4, which is named even though the target is
        // F#3.
        press(tuner, R.id.valve_nearest_view, R.id.overtone_two_view);
        assertEquals("F4 Played", text(tuner, R.id.instructions));
        release(tuner, R.id.overtone_two_view, R.id.valve_nearest_view);
        // a press that makes no note changes nothing
        press(tuner, R.id.valve_furthest_view, R.id.overtone_one_view);
        assertEquals("F4 Played", text(tuner, R.id.instructions));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePitchGaugeShowsTheNoteHeardAsTheTrumpetReadsIt() {
        prefs.edit().putInt("Key_Tuner_Note_Pos", 6).commit();
        Host.Microphone microphone = new Host.Microphone();
        TunerActivity tuner = openTuner();
        // Opening the tuner first asks for the RECORD_AUDIO permission.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(tuner).getLastRequestedPermission().requestedPermissions[0]);

        // silence gives no confident pitch, so no gauge is drawn
        Host.until("the microphone to be read", () -> microphone.reads > 10);
        assertEquals(0, gauges(tuner));

        // concert A#3 is a C4 on the trumpet, the target: the ring grows while it is held
        microphone.frequency = 233.08;
        Host.until("a gauge", () -> gauges(tuner) == 1);
        // lastUserNotePlayed numbers notes one higher than the target positions: C4 is 7 here but
        // 6 as a target, and D4, two semitones up, is 9.
        assertEquals(7, tuner.lastUserNotePlayed);
        // A ring wider than 30 shows the hold has grown while C4 is sounded.
        Host.until("the hold to show", () -> ringWidth(tuner) > 30);

        // a D4 turns the needle away, and a gauge drawn again still points the same way
        microphone.frequency = 261.63;
        Host.until("a D4", () -> tuner.lastUserNotePlayed == 9);
        CustomNeedleDrawableView d4 = gauge(tuner);
        // Drawing the same gauge twice must give equal pixels, so drawing does not move the
        // needle.
        assertTrue(drawn(d4).sameAs(drawn(d4)));

        // back on C4 the hold starts again
        microphone.frequency = 233.08;
        Host.until("a C4 again", () -> tuner.lastUserNotePlayed == 7);
        // Leaving C4 and coming back resets the hold, so the ring is again narrower than 30.
        assertTrue(ringWidth(tuner) < 30);

        tuner.findViewById(R.id.choose_gauge_view).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The gauge chosen at item 1 is stored under Key_Pitch_Gauge_Idx.
        assertEquals(1, prefs.getInt("Key_Pitch_Gauge_Idx", -1));

        Host.leave(tuner);
        // MenuActivity.adp is static, so it can still be checked after the tuner has gone.
        Host.until("the microphone to stop", () -> MenuActivity.adp.isStopped());
    }

    /**
     * Each poll also runs main-looper messages due within 100 ms, so timed steps in the activity
     * move on while a frequency is held.
     */
    private static void holdUntil(String what, java.util.function.BooleanSupplier condition) {
        Host.until(what, () -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    @Test
    public void aSongIsPlayedOnARealTrumpetByHoldingEachNote() {
        // Each media file reports a 300 ms length and no preparation delay, so the song preview
        // ends quickly.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // Way index 2 is the one that makes the songs screen grade notes from the microphone.
        prefs.edit().putInt("Key_Way_Idx", 2).commit();
        Host.Microphone microphone = new Host.Microphone();
        SongsActivity songs = Host.fromMenu(R.id.songs_button);
        // the song is heard first; grading starts once it has played
        songs.findViewById(R.id.play_view).performClick();
        // Grading starts only after the static isPlaying flag turns false.
        Host.until("the tune to end", () -> !SongsActivity.isPlaying);

        // concert A#3, E4 and C5 are the trumpet's C4, F#4 and D5
        microphone.frequency = 233.08;
        holdUntil("C4 to count", () -> text(songs, R.id.instructions).equals("Play F#4"));
        // Concert E4 at 329.63 Hz is read as F#4.
        microphone.frequency = 329.63;
        holdUntil("F#4 to count", () -> text(songs, R.id.instructions).equals("Play D5"));
        microphone.frequency = 523.25;
        holdUntil("the result", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The grade is saved under "song_" followed by the song's name; three notes held in turn
        // earn THREE_STARS.
        assertEquals(SongsActivity.THREE_STARS, prefs.getInt("song_A Team", -1));

        // after Close the song is graded again from its first note
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        microphone.frequency = 233.08;
        // The first note counts again, which shows grading restarted from the beginning.
        holdUntil("C4 to count again", () -> text(songs, R.id.instructions).equals("Play F#4"));
    }

    @Test
    public void leavingBeforeTheMicrophoneOpensKeepsItClosed() throws InterruptedException {
        // The microphone is set up before either screen opens, so any read made by either screen
        // would be counted.
        Host.Microphone microphone = new Host.Microphone();
        Host.leave(openTuner());
        prefs.edit().putInt("Key_Way_Idx", 2).commit();
        Host.leave(Host.fromMenu(R.id.songs_button));
        // Runs delayed main-looper messages, then waits three real seconds so background threads
        // have time to act.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Thread.sleep(3000);
        assertEquals(0, microphone.reads);
        // No dispatcher was kept, because both screens were left before the microphone opened.
        assertNull(MenuActivity.adp);
    }
}
