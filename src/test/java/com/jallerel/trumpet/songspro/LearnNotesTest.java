/*
 * Drives the Learn Notes exercise under Robolectric as a user would. Each test starts from
 * Host.freshProcess, opens a screen from the menu, reads the target note out of the instruction
 * text, and sounds notes by pressing the valves and blow bar that SoundManager's fingering gives.
 * The assertions then check the graded instruction, the progress string kept per level in default
 * shared preferences, and the progress list that renders those strings and reopens the exercise at
 * a level.
 */
package com.jallerel.trumpet.songspro;

import static com.jallerel.trumpet.songspro.Host.press;
import static com.jallerel.trumpet.songspro.Host.release;
import static com.jallerel.trumpet.songspro.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallerel.trumpet.songspro.activities.LearnNoteActivity;
import com.jallerel.trumpet.songspro.activities.MenuActivity;
import com.jallerel.trumpet.songspro.activities.ProgressListActivity;
import com.jallerel.trumpet.songspro.managers.SoundManager;
import com.jallerel.trumpet.songspro.models.Fingering;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LearnNotesTest {

    /**
     * The same default preferences the activities use, so tests can seed or read the
     * "progress_1|<level>" entries directly.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Before
    public void freshProcess() {
        Host.freshProcess();
    }

    /** The target's position, read from "Play C4". */
    private static int target(LearnNoteActivity learn) {
        // Only valid while the text is exactly "Play <name>"; after a go it also carries " :
        // <name> Played", so callers read the target before playing or after the next target
        // appears.
        String name = text(learn, R.id.instructions).substring("Play ".length());
        // Positions are one-based while the list index is zero-based, so the first name gives 1; a
        // name not in the list gives -1 + 1 = 0.
        return Arrays.asList(MenuActivity.allNoteNamesArray).indexOf(name) + 1;
    }

    /** Plays a note with its fingering, as a user would. */
    private static void play(LearnNoteActivity learn, int notePos) {
        Fingering fingering = SoundManager.getInstance(learn).getFingeringFromNote(notePos);
        int[] blows = {R.id.overtone_one_view, R.id.overtone_two_view, R.id.overtone_three_view,
                R.id.overtone_four_view, R.id.overtone_five_view, R.id.overtone_six_view};
        // Lip tightness runs 1 to 6 and picks the blow bar at index tightness - 1, so tightness 2
        // presses overtone_two_view; any other value throws.
        int blow = blows[fingering.getLipsTightness() - 1];
        // Valves go down before the blow because a valve alone sounds nothing and the note is
        // graded when the blow bar is pressed.
        if (fingering.isNearestPressed()) press(learn, R.id.valve_nearest_view);
        if (fingering.isMiddlePressed()) press(learn, R.id.valve_middle_view);
        if (fingering.isFurthestPressed()) press(learn, R.id.valve_furthest_view);
        press(learn, blow);
        // Releases the blow and then all three valves, pressed or not, so the next go starts with
        // every valve up.
        release(learn, blow, R.id.valve_nearest_view, R.id.valve_middle_view, R.id.valve_furthest_view);
    }

    @Test
    public void aRandomNoteOfTheLevelIsPlayedRightOnTheSimulator() {
        LearnNoteActivity learn = Host.fromMenu(R.id.learn_notes_button);
        int target = target(learn);
        assertTrue("Beginner is C4 to G4", target >= SoundManager.NOTE_POS_C_4 && target <= SoundManager.NOTE_POS_G_4);
        // D4 when the target is C4, otherwise C4, so this go is always wrong; it is graded but the
        // target stays.
        play(learn, target == SoundManager.NOTE_POS_C_4 ? SoundManager.NOTE_POS_D_4 : SoundManager.NOTE_POS_C_4);
        assertTrue(text(learn, R.id.instructions).endsWith(" Played"));
        play(learn, target);
        assertEquals("Play " + MenuActivity.allNoteNamesArray[target - 1] + " : "
                + MenuActivity.allNoteNamesArray[target - 1] + " Played", text(learn, R.id.instructions));
        // The next target appears only after a delay, so the main looper is advanced one second of
        // simulated time.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue("a new target after a short pause", text(learn, R.id.instructions).matches("Play [A-G]#?\\d"));

        // Item 2 of the level dialog is the level the failure message calls Advanced.
        learn.findViewById(R.id.choose_level_view).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // Targets are random, so the level is chosen again up to 40 times to draw fresh targets;
        // any draw above G4 passes, and 40 misses fail.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            learn.findViewById(R.id.choose_level_view).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
            if (target(learn) > SoundManager.NOTE_POS_G_4) {
                return;
            }
        }
        throw new AssertionError("Advanced never asked for a note above G4");
    }

    @Test
    public void everyGoIsSavedWithItsTrend() {
        LearnNoteActivity learn = Host.fromMenu(R.id.learn_notes_button);
        int target = target(learn);
        int wrong = target == SoundManager.NOTE_POS_C_4 ? SoundManager.NOTE_POS_D_4 : SoundManager.NOTE_POS_C_4;
        play(learn, wrong);
        // The value reads correct|goes|trend: one wrong go gives 0 of 1 with trend code 2, and the
        // right go next makes it 1 of 2 with code 1.
        assertEquals("0|1|2", prefs.getString("progress_1|Beginner", null));
        play(learn, target);
        assertEquals("1|2|1", prefs.getString("progress_1|Beginner", null));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The wrong note must be picked against the new target, which may now be C4.
        wrong = target(learn) == SoundManager.NOTE_POS_C_4 ? SoundManager.NOTE_POS_D_4 : SoundManager.NOTE_POS_C_4;

        // a press that makes no note is not a go
        press(learn, R.id.valve_furthest_view, R.id.overtone_one_view);
        release(learn, R.id.overtone_one_view, R.id.valve_furthest_view);
        assertEquals("1|2|1", prefs.getString("progress_1|Beginner", null));
        play(learn, wrong);
        // The next wrong go keeps 1 correct, makes 3 goes and sets trend code 3.
        assertEquals("1|3|3", prefs.getString("progress_1|Beginner", null));
    }

    @Test
    public void theProgressListShowsEachRowAndOpensItsLevel() {
        ProgressListActivity empty = Host.fromMenu(R.id.progress_button);
        // With nothing stored the adapter is empty and the header switches to the no-progress
        // message.
        assertEquals(0, empty.getListAdapter().getCount());
        assertTrue(text(empty, R.id.listTextView).startsWith("No progress yet"));

        // commit writes synchronously, so the list opened next sees both levels; row 0 is Beginner
        // even though Intermediate was put first.
        prefs.edit().putString("progress_1|Intermediate", "12|13|1").putString("progress_1|Beginner", "1|3|3").commit();
        ProgressListActivity list = Host.fromMenu(R.id.progress_button);
        assertEquals("Progress", text(list, R.id.listTextView));
        View row = list.getListAdapter().getView(0, null, list.getListView());
        assertEquals("LEARN NOTES", ((TextView) row.findViewById(R.id.exerciseHeaderLine)).getText().toString());
        assertEquals("Beginner", ((TextView) row.findViewById(R.id.levelTextView)).getText().toString());
        // The score is correct/goes from "1|3|3", and 1 × 100 / 3 = 33.3 shows as 33%.
        assertEquals("1/3", ((TextView) row.findViewById(R.id.scoreTextView)).getText().toString());
        TextView percent = row.findViewById(R.id.percentTextView);
        assertEquals("33%", percent.getText().toString());
        // 33% is drawn red and trend code 3 as a down arrow, while row 1 with "12|13|1" gives 12
        // of 13, 92%, drawn green.
        assertEquals(Color.parseColor("#F44336"), percent.getCurrentTextColor());
        assertEquals(R.drawable.red_arrow_down, shadowOf(((ImageView) row.findViewById(R.id.trendImage)).getDrawable()).getCreatedFromResId());
        TextView good = list.getListAdapter().getView(1, null, list.getListView()).findViewById(R.id.percentTextView);
        assertEquals("92%", good.getText().toString());
        assertEquals(Color.parseColor("#00C853"), good.getCurrentTextColor());

        // Clicking the row starts Learn Notes with the row's level in LEVEL_FROM_PROGRESS;
        // Host.follow returns that started activity.
        list.getListAdapter().getView(1, null, list.getListView()).performClick();
        LearnNoteActivity learn = Host.follow(list);
        assertEquals("Intermediate", learn.getIntent().getStringExtra(LearnNoteActivity.LEVEL_FROM_PROGRESS));
        // One right go turns "12|13|1" into "13|14|1", so the exercise writes to the level it was
        // opened with.
        play(learn, target(learn));
        assertEquals("13|14|1", prefs.getString("progress_1|Intermediate", null));
    }
}
