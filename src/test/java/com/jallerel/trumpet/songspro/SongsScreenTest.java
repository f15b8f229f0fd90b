/*
 * Drives the Songs screen with the song it opens on by default, A Team, whose notes are C4, F#4
 * and D5 with a bar line after F#4. playTheSong fingers those notes on the simulator with a chosen
 * number of wrong goes and returns the newest dialog. The tests cover opening the stored song and
 * seeding the locks, and tune playback heard through the SoundPool shadow. They also cover how
 * presses are graded, the result dialog and the stars it stores, the list chooser and the
 * left-handed layout.
 */
package com.jallerel.trumpet.songspro;

import static com.jallerel.trumpet.songspro.Host.press;
import static com.jallerel.trumpet.songspro.Host.release;
import static com.jallerel.trumpet.songspro.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jallerel.trumpet.songspro.activities.SettingsActivity;
import com.jallerel.trumpet.songspro.activities.SongListActivity;
import com.jallerel.trumpet.songspro.activities.SongsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class SongsScreenTest {

    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Before
    public void freshProcess() {
        Host.freshProcess();
        // Every media source reports a 300 ms length and no preparation delay, so prepared media
        // has a short, known length.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    private SongsActivity openSongs() {
        return Host.fromMenu(R.id.songs_button);
    }

    private Drawable drawable(int id) {
        return RuntimeEnvironment.getApplication().getDrawable(id);
    }

    private boolean shows(SongsActivity songs, int view, int drawableId) {
        Drawable shown = ((ImageView) songs.findViewById(view)).getDrawable();
        return shown.getConstantState() == drawable(drawableId).getConstantState();
    }

    /**
     * C4 is blow one alone; the middle valve then stays down, so each wrong go on blow one sounds
     * B3 and blow two with it gives F#4; D5 takes the nearest valve and blow four.
     */
    private AlertDialog playTheSong(SongsActivity songs, int wrongGoes) {
        press(songs, R.id.overtone_one_view);
        release(songs, R.id.overtone_one_view);
        press(songs, R.id.valve_middle_view);
        for (int i = 0; i < wrongGoes; i++) {
            press(songs, R.id.overtone_one_view);
            release(songs, R.id.overtone_one_view);
        }
        press(songs, R.id.overtone_two_view);
        release(songs, R.id.overtone_two_view, R.id.valve_middle_view);
        press(songs, R.id.valve_nearest_view, R.id.overtone_four_view);
        release(songs, R.id.overtone_four_view, R.id.valve_nearest_view);
        // Finishing the last note raises the result dialog; when it is hidden, the dialog returned
        // is the earlier one.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void opensTheStoredSongWithItsScoreAndLocksTheSongsPastTheFreeOnes() {
        // Group 2 with index 1 opens C And D, whose first note is C4.
        prefs.edit().putInt("Key_Song_Group_Idx", 2).putInt("Key_Song_Names_Idx", 1).commit();
        SongsActivity songs = openSongs();
        assertEquals("C And D", SongsActivity.getSongNames()[SongsActivity.getSongNamesIdx()]);
        assertEquals("Play C4", text(songs, R.id.instructions));
        // start cell, C4, F#4, bar line, D5, end cell
        assertEquals(6, ((RecyclerView) songs.findViewById(R.id.score_layer)).getAdapter().getItemCount());

        // Seeding ends after the screen opens, so the test waits before reading lock states.
        Host.until("the songs to be seeded", () -> prefs.contains("song_Zz Top Sharp Dressed Man"));
        // the 20th and 21st songs of All
        assertEquals(SongsActivity.NO_STAR, prefs.getInt("song_Alan Walker The Spectre", -1));
        assertEquals(SongsActivity.LOCKED, prefs.getInt("song_Alice Cooper Schools Out", -1));

        prefs.edit().putString("Key_Note_Naming", "Solfege").commit();
        // Naming is read when a screen opens, so a new Songs screen shows Do4.
        assertEquals("Play Do4", text(openSongs(), R.id.instructions));

        // a Favorites song is the same song in a new process
        prefs.edit().putInt("favorite_A Team", 1).putInt("favorite_Acdc Back In Black", 1)
                .putInt("Key_Song_Group_Idx", 1).putInt("Key_Song_Names_Idx", 1).commit();
        // A fresh process drops the static state, so the song has to come back from the stored
        // group 1 and index 1, which is Acdc Back In Black among the two favorites.
        Host.freshProcess();
        SongsActivity favorite = openSongs();
        favorite.findViewById(R.id.play_view).performClick();
        // While the tune plays, the instruction shows the song title instead of a note.
        Host.until("the title to show", () -> !text(favorite, R.id.instructions).startsWith("Play"));
        assertEquals("Acdc Back In Black", text(favorite, R.id.instructions));
        favorite.findViewById(R.id.play_view).performClick();
        Host.until("the tune to stop", () -> !SongsActivity.isPlaying);
    }

    @Test
    public void playSoundsTheTuneWithItsFingeringAndASecondPressStopsIt() {
        SongsActivity songs = openSongs();
        ShadowSoundPool pool = shadowOf(Host.soundPool());
        pool.clearPlayed();
        songs.findViewById(R.id.play_view).performClick();
        assertTrue(shows(songs, R.id.play_view, R.drawable.play_stop_playing));
        // compareAndSet(false, …) sets the flag the first time blow bar two and the middle valve
        // both show lit and never clears it, so one lit poll during the tune is enough.
        AtomicBoolean secondBlowLit = new AtomicBoolean();
        Host.until("the tune to end", () -> {
            secondBlowLit.compareAndSet(false, shows(songs, R.id.overtone_two_view, R.drawable.wind_bar_two_on_512x512_6)
                    && shows(songs, R.id.valve_middle_view, R.drawable.valve_closed));
            return !SongsActivity.isPlaying;
        });
        assertTrue("F#4 lit its blow bar and valve", secondBlowLit.get());
        // samples are shifted in rate: C4 plays c_4, F#4 f_sharp_4, D5 c_5
        assertTrue(pool.wasResourcePlayed(R.raw.c_4));
        assertTrue(pool.wasResourcePlayed(R.raw.f_sharp_4));
        assertTrue(pool.wasResourcePlayed(R.raw.c_5));
        assertTrue(shows(songs, R.id.play_view, R.drawable.play_stop));

        pool.clearPlayed();
        // Start and stop at once; the last note, c_5, must never sound.
        songs.findViewById(R.id.play_view).performClick();
        songs.findViewById(R.id.play_view).performClick();
        Host.until("the tune to stop", () -> !SongsActivity.isPlaying);
        assertFalse(pool.wasResourcePlayed(R.raw.c_5));
    }

    @Test
    public void theSimulatorSoundsAndGradesEachPress() {
        SongsActivity songs = openSongs();
        ShadowSoundPool pool = shadowOf(Host.soundPool());
        press(songs, R.id.valve_middle_view);
        assertEquals("a valve alone makes no note", "Play C4", text(songs, R.id.instructions));
        press(songs, R.id.overtone_one_view);
        // Blow one with the middle valve sounds B3; a wrong note is reported after the target, and
        // the target stays.
        assertEquals("Play C4 : B3 Played", text(songs, R.id.instructions));
        assertTrue(shows(songs, R.id.overtone_one_view, R.drawable.wind_bar_one_on_512x512_6));
        release(songs, R.id.overtone_one_view, R.id.valve_middle_view);
        assertTrue(shows(songs, R.id.overtone_one_view, R.drawable.wind_bar_one_512x512_6));

        press(songs, R.id.valve_furthest_view, R.id.overtone_one_view);
        // A fingering with no note is still reported, as "?".
        assertEquals("Play C4 : ? Played", text(songs, R.id.instructions));
        release(songs, R.id.overtone_one_view, R.id.valve_furthest_view);

        // the first and third valves on the third blow make the G of that harmonic
        press(songs, R.id.valve_nearest_view, R.id.valve_furthest_view, R.id.overtone_three_view);
        assertEquals("Play C4 : G4 Played", text(songs, R.id.instructions));
        release(songs, R.id.overtone_three_view, R.id.valve_furthest_view, R.id.valve_nearest_view);

        pool.clearPlayed();
        press(songs, R.id.overtone_one_view);
        // The right note sounds c_4, and only then does the target move on to F#4.
        Host.until("the note to sound", () -> pool.wasResourcePlayed(R.raw.c_4));
        assertEquals("a right note moves on", "Play F#4", text(songs, R.id.instructions));
        release(songs, R.id.overtone_one_view);

        // the bar line after F#4 is skipped
        press(songs, R.id.valve_middle_view, R.id.overtone_two_view);
        release(songs, R.id.overtone_two_view, R.id.valve_middle_view);
        assertEquals("Play D5", text(songs, R.id.instructions));
    }

    @Test
    public void finishingShowsTheResultStoresTheStarsAndAgainStartsOver() {
        // a try left midway counts for nothing
        SongsActivity left = openSongs();
        // Two goes and then back. Were they kept, the result below would count 6 goes rather than
        // 4.
        press(left, R.id.overtone_one_view);
        release(left, R.id.overtone_one_view);
        press(left, R.id.overtone_one_view);
        release(left, R.id.overtone_one_view);
        left.findViewById(R.id.back_arrow_view).performClick();

        SongsActivity songs = openSongs();
        AlertDialog result = playTheSong(songs, 1);
        assertTrue(result.isShowing());
        // One wrong go gives 3 correct of 4 goes, 75%, stored as ONE_STAR.
        assertEquals("Number of Correct notes: 3.", dialogText(result, R.id.numberCorrectText));
        assertEquals("Number of Goes:4.", dialogText(result, R.id.totalPlaysText));
        assertEquals("Score: 75%.\n", dialogText(result, R.id.scoreText));
        assertEquals(SongsActivity.ONE_STAR, prefs.getInt("song_A Team", -1));

        // The negative button starts the song over once the looper runs the posted work.
        result.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Play C4", text(songs, R.id.instructions));
        result = playTheSong(songs, 0);
        assertEquals("Score: 100%.\n", dialogText(result, R.id.scoreText));
        // A clean run of 3 out of 3 stores THREE_STARS.
        assertEquals(SongsActivity.THREE_STARS, prefs.getInt("song_A Team", -1));
        // a lower result keeps the best one
        result.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        result = playTheSong(songs, 1);
        assertEquals("Score: 75%.\n", dialogText(result, R.id.scoreText));
        assertEquals(SongsActivity.THREE_STARS, prefs.getInt("song_A Team", -1));
        // The positive button also starts the song over.
        result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Play C4", text(songs, R.id.instructions));

        // Play Song plays as the play button does, and that button stops it
        ShadowSoundPool pool = shadowOf(Host.soundPool());
        result = playTheSong(songs, 0);
        // The simulator sounds D5 through c_5 itself, so the test waits for it and clears the
        // record first; any c_5 after that would come from playback.
        Host.until("the last note to sound", () -> pool.wasResourcePlayed(R.raw.c_5));
        pool.clearPlayed();
        result.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shows(songs, R.id.play_view, R.drawable.play_stop_playing));
        // The play button stops the playback that the dialog's neutral button started.
        songs.findViewById(R.id.play_view).performClick();
        Host.until("the tune to stop", () -> !SongsActivity.isPlaying && shows(songs, R.id.play_view, R.drawable.play_stop));
        assertFalse(pool.wasResourcePlayed(R.raw.c_5));

        // with the result dialog hidden the stars are still stored and play starts over
        prefs.edit().putBoolean("Key_Hide_Dialog", true).putInt("song_A Team", SongsActivity.NO_STAR).commit();
        SongsActivity again = openSongs();
        // No new dialog is built, so the latest is still the one from the earlier run.
        assertSame(result, playTheSong(again, 0));
        Host.until("play to start over", () -> text(again, R.id.instructions).equals("Play C4"));
        assertEquals(SongsActivity.THREE_STARS, prefs.getInt("song_A Team", -1));
    }

    private static String dialogText(AlertDialog dialog, int view) {
        return ((android.widget.TextView) dialog.findViewById(view)).getText().toString();
    }

    @Test
    public void theListChooserOpensTheSongListAndAnEmptyFavoritesFallsBackToAll() {
        SongsActivity songs = openSongs();
        songs.findViewById(R.id.choose_songs_view).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 is Favorites; with none marked a toast explains it and the All list opens under
        // its "Select Song" header.
        shadowOf(chooser).clickOnItem(1);
        assertEquals("You have not selected any favorites. You can add a favorite by pressing the heart in the list",
                ShadowToast.getTextOfLatestToast());
        SongListActivity list = Host.follow(songs);
        assertEquals("Select Song", text(list, R.id.listTextView));

        songs.findViewById(R.id.choose_songs_view).performClick();
        // Item 3 opens the Intermediate group.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals("Select an Intermediate Song", text(Host.follow(songs), R.id.listTextView));

        songs.findViewById(R.id.options_view).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(songs).getNextStartedActivity().getComponent().getClassName());
        songs.findViewById(R.id.back_arrow_view).performClick();
        assertTrue(songs.isFinishing());
    }

    @Test
    public void leftHandedMovesTheBlowBarsToTheRight() {
        prefs.edit().putBoolean("Key_Left_Handed", true).commit();
        SongsActivity songs = openSongs();
        int width = songs.getResources().getDisplayMetrics().widthPixels;
        // 70 dp times the system density gives pixels; left-handed, the blow bars start that far
        // from the right edge.
        int rightSide = (int) (width - 70 * Resources.getSystem().getDisplayMetrics().density);
        assertEquals(rightSide, ((RelativeLayout.LayoutParams) songs.findViewById(R.id.overtone_one_view).getLayoutParams()).leftMargin);
        assertNotSame(0, rightSide);
    }
}
