/*
 * Drives the song list that Songs opens from its Select List dialog, where the item picks the
 * group: 0 holds all 770 songs, 1 the favorites, 2 Beginner/Novice. Each test starts a fresh
 * process, opens Songs and waits for the songs to be seeded into preferences. It then checks row
 * content, the search filter, favorites, the timed sample player and the unlock dialog. It also
 * checks how a chosen song goes back to Songs through the stored group and song indexes.
 */
package com.jallerel.trumpet.songspro;

import static com.jallerel.trumpet.songspro.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jallerel.trumpet.songspro.activities.SongListActivity;
import com.jallerel.trumpet.songspro.activities.SongsActivity;
import com.jallerel.trumpet.songspro.adapter.SongListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SongListTest {

    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private SongsActivity songs;

    @Before
    public void openSongs() {
        Host.freshProcess();
        songs = Host.fromMenu(R.id.songs_button);
        // Star and lock states live in "song_<title>" keys, so lists are opened only once the key
        // for this song exists.
        Host.until("the songs to be seeded", () -> prefs.contains("song_Zz Top Sharp Dressed Man"));
    }

    /** Songs screen, "Select List", then the group at this index of the dialog. */
    private SongListActivity openList(int group) {
        songs.findViewById(R.id.choose_songs_view).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(group);
        return Host.follow(songs);
    }

    private View row(SongListActivity list, int position) {
        // Builds a new row with no view to recycle, so its contents come from the adapter alone,
        // not from what the ListView has laid out.
        return list.getListAdapter().getView(position, null, list.getListView());
    }

    private static boolean shows(View row, int view, int drawableId) {
        Drawable shown = ((ImageView) row.findViewById(view)).getDrawable();
        // Drawables loaded from the same resource share one ConstantState, so comparing them tells
        // which resource the ImageView holds.
        return shown.getConstantState() == RuntimeEnvironment.getApplication().getDrawable(drawableId).getConstantState();
    }

    @Test
    public void aGroupListsItsSongsWithStarsFavoritesAndLocks() {
        // Three stars and a favorite mark for the second Beginner/Novice song, written before the
        // list opens.
        prefs.edit().putInt("song_C And D", SongsActivity.THREE_STARS).putInt("favorite_C And D", 1).commit();
        SongListActivity list = openList(2);
        assertEquals("Select a Beginner/Novice Song", text(list, R.id.listTextView));
        // The search box is hidden for this group, while All shows it.
        assertEquals(View.GONE, list.findViewById(R.id.editTextInput).getVisibility());
        assertEquals(18, list.getListAdapter().getCount());
        // it opens at the current song: the group's own index when the group changes
        assertEquals(2, list.getListView().getFirstVisiblePosition());

        View unlocked = row(list, 1);
        // Rows number their song as position + 1.
        assertEquals("2. C And D", ((TextView) unlocked.findViewById(R.id.textLine)).getText().toString());
        assertTrue(shows(unlocked, R.id.goldStarImage, R.drawable.star));
        assertTrue(shows(unlocked, R.id.favoriteImage, R.drawable.favorite));
        // An unlocked song hides the lock with INVISIBLE, keeping its space; a locked row shows
        // the lock and hides the heart instead.
        assertEquals(View.INVISIBLE, unlocked.findViewById(R.id.lockedImage).getVisibility());

        View locked = row(list, 0);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.lockedImage).getVisibility());
        assertEquals(View.INVISIBLE, locked.findViewById(R.id.favoriteImage).getVisibility());
    }

    @Test
    public void searchKeepsTheTitlesHoldingTheTextWhateverTheCase() {
        SongListActivity list = openList(0);
        EditText search = list.findViewById(R.id.editTextInput);
        // Matching ignores case and keeps titles that contain the whole text, space included: two
        // titles match "ACDC h".
        search.setText("ACDC h");
        assertEquals(2, list.getListAdapter().getCount());
        assertEquals("Acdc Hells Bells", list.getListAdapter().getItem(0));
        search.setText("");
        assertEquals(770, list.getListAdapter().getCount());
    }

    @Test
    public void theHeartMakesAFavoriteThatTheFavoritesListOpens() {
        SongListActivity all = openList(0);
        View row = row(all, 2);
        // The heart toggles the mark between 1 and 0 on each tap; a third tap marks Abba Mamma Mia
        // again, and row 0, A Team, is marked too.
        row.findViewById(R.id.favoriteImage).performClick();
        assertEquals(1, prefs.getInt("favorite_Abba Mamma Mia", 0));
        row.findViewById(R.id.favoriteImage).performClick();
        assertEquals(0, prefs.getInt("favorite_Abba Mamma Mia", 0));
        row.findViewById(R.id.favoriteImage).performClick();
        row(all, 0).findViewById(R.id.favoriteImage).performClick();

        SongListActivity favorites = openList(1);
        assertEquals("Select a Favorite Song", text(favorites, R.id.listTextView));
        // Favorites holds just the two marked songs, numbered from 1 within that list.
        assertEquals(2, favorites.getListAdapter().getCount());
        assertEquals("1. A Team", ((TextView) row(favorites, 0).findViewById(R.id.textLine)).getText().toString());
        // Tapping an unlocked favorite finishes the list; on return Songs shows that song as
        // current.
        row(favorites, 1).performClick();
        assertTrue(favorites.isFinishing());
        Host.returnTo(songs);
        assertEquals("Abba Mamma Mia", SongsActivity.getSongNames()[SongsActivity.getSongNamesIdx()]);
    }

    @Test
    public void aSamplePlaysTheTappedSongForAtMostSevenSeconds() throws InterruptedException {
        prefs.edit().putInt("favorite_Abba Mamma Mia", 1).commit();
        SongListActivity favorites = openList(1);
        // Clearing the pool's record makes wasResourcePlayed report only plays from here on.
        ShadowSoundPool pool = shadowOf(Host.soundPool());
        pool.clearPlayed();
        row(favorites, 0).findViewById(R.id.sampleImage).performClick();
        assertEquals("Abba Mamma Mia", SongListAdapter.currentSong.getTitle());
        assertTrue(shows(row(favorites, 0), R.id.sampleImage, R.drawable.sample_playing));
        Host.until("the sample's last note", () -> pool.wasResourcePlayed(R.raw.c_5));

        // a second tap stops it, also within the second before it starts
        row(favorites, 0).findViewById(R.id.sampleImage).performClick();
        assertTrue(shows(row(favorites, 0), R.id.sampleImage, R.drawable.sample));
        pool.clearPlayed();
        // Start and stop at once. Thread.sleep lets real time pass instead of idling the
        // Robolectric looper; after 1.5 s the flag must be clear and the first note, c_4, must not
        // have sounded.
        row(favorites, 0).findViewById(R.id.sampleImage).performClick();
        row(favorites, 0).findViewById(R.id.sampleImage).performClick();
        Thread.sleep(1500);
        assertFalse(SongListAdapter.isSamplePlaying);
        assertFalse(pool.wasResourcePlayed(R.raw.c_4));

        row(favorites, 0).findViewById(R.id.sampleImage).performClick();
        // Seven seconds of looper time is the longest a sample lasts; it then stops by itself and
        // the icon resets.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertFalse(SongListAdapter.isSamplePlaying);
        assertTrue(shows(row(favorites, 0), R.id.sampleImage, R.drawable.sample));

        row(favorites, 0).findViewById(R.id.sampleImage).performClick();
        // Leaving the list while a sample plays stops it.
        favorites.findViewById(R.id.back_button).performClick();
        assertFalse(SongListAdapter.isSamplePlaying);
        assertTrue(favorites.isFinishing());

        // All has the fast scroller at its right edge; a touch in the middle of Sample still plays
        SongListActivity allSongs = openList(0);
        ListView list = allSongs.getListView();
        // Touches go to the ListView in its own coordinates, so the sample view's window position
        // is made relative to the list's, and half its size is added to hit its centre.
        View sample = list.getChildAt(0).findViewById(R.id.sampleImage);
        int[] listAt = new int[2];
        int[] sampleAt = new int[2];
        list.getLocationInWindow(listAt);
        sample.getLocationInWindow(sampleAt);
        float x = sampleAt[0] - listAt[0] + sample.getWidth() / 2f;
        float y = sampleAt[1] - listAt[1] + sample.getHeight() / 2f;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down and then an up at one spot make a tap; times and meta state are zero.
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        // Idling runs the click the tap posted; A Team is row 0 of All.
        ShadowLooper.idleMainLooper();
        assertEquals("A Team", SongListAdapter.currentSong.getTitle());
        allSongs.findViewById(R.id.back_button).performClick();
    }

    private AlertDialog tapLockedSong(SongListActivity all) {
        // Row 20 of All is past the free songs, so a tap shows the lock dialog instead of opening
        // the song.
        row(all, 20).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void aLockedSongSpendsAFreeChoiceOrOpensTheNearestUnlockedOne() {
        SongListActivity all = openList(0);
        AlertDialog dialog = tapLockedSong(all);
        assertEquals("You have 3 Free Choices available. You can use one of these to unlock this tune.",
                ((TextView) dialog.findViewById(R.id.shouldGoProText)).getText().toString());
        // The neutral button spends a free choice: the song gets NO_STAR, the count drops from 3
        // to 2, index 20 becomes the current song and the list closes.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(SongsActivity.NO_STAR, prefs.getInt("song_Alice Cooper Schools Out", -1));
        assertEquals(2, prefs.getInt("Key_Number_Of_Free_Choices", -1));
        assertEquals(20, prefs.getInt("Key_Song_Names_Idx", -1));
        assertTrue(all.isFinishing());

        // With no free choices and the song locked again, the same button leaves it locked and
        // stores 19, the nearest unlocked song before it.
        prefs.edit().putInt("Key_Number_Of_Free_Choices", 0).putInt("song_Alice Cooper Schools Out", SongsActivity.LOCKED).commit();
        all = openList(0);
        dialog = tapLockedSong(all);
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(SongsActivity.LOCKED, prefs.getInt("song_Alice Cooper Schools Out", -1));
        assertEquals(19, prefs.getInt("Key_Song_Names_Idx", -1));

        all = openList(0);
        // The positive button opens the store page with an ACTION_VIEW intent.
        tapLockedSong(all).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent store = shadowOf(all).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://market.android.com/details?id=com.jallerel.trumpet.songspro", store.getDataString());

        // with no unlocked song before it, Unlock leaves the user on the list
        SongListActivity beginner = openList(2);
        // Row 0 of Beginner/Novice is locked, free choices are still 0, and no song before it can
        // be opened.
        row(beginner, 0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(beginner.isFinishing());
        assertEquals(SongsActivity.LOCKED, prefs.getInt("song_Middle C", -1));
    }

    @Test
    public void tappingAnUnlockedSongOpensItOnTheSongsScreen() {
        SongListActivity all = openList(0);
        ((EditText) all.findViewById(R.id.editTextInput)).setText("hells");
        row(all, 0).performClick();
        assertTrue(all.isFinishing());
        assertEquals(5, prefs.getInt("Key_Song_Names_Idx", -1));
        assertEquals(0, prefs.getInt("Key_Song_Group_Idx", -1));
        Host.returnTo(songs);
        assertEquals("Acdc Hells Bells", SongsActivity.getSongNames()[SongsActivity.getSongNamesIdx()]);
    }
}
