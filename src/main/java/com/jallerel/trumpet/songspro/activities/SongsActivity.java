/*
 * A trumpet practice screen: the user presses three valve images and one of six blow bars,
 * SoundManager turns that combination into a note, and the note is played and graded against the
 * cursor note of the loaded song. When wayIdx is 2, microphone pitch detection through TarsosDSP
 * grades instead, and a note counts only once its pitch is held long enough. The play button
 * replays the whole song on a worker thread and lights each note's fingering and blow bar. The
 * song, cursor, counters and flags are static and shared by the UI thread, worker threads and the
 * pitch callback. onResume reloads preferences and the song, and each way of leaving stops
 * playback and the microphone.
 */
package com.jallerel.trumpet.songspro.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import be.tarsos.dsp.AudioEvent;
import be.tarsos.dsp.io.android.AudioDispatcherFactory;
import be.tarsos.dsp.pitch.PitchDetectionHandler;
import be.tarsos.dsp.pitch.PitchDetectionResult;
import be.tarsos.dsp.pitch.PitchProcessor;

import com.jallerel.trumpet.songspro.R;
import com.jallerel.trumpet.songspro.adapter.ScoreTuneAdapter;
import com.jallerel.trumpet.songspro.managers.AudioUtils;
import com.jallerel.trumpet.songspro.managers.HapticManager;
import com.jallerel.trumpet.songspro.managers.SongsManager;
import com.jallerel.trumpet.songspro.managers.SoundManager;
import com.jallerel.trumpet.songspro.models.Fingering;
import com.jallerel.trumpet.songspro.models.Note;
import com.jallerel.trumpet.songspro.models.Song;
import com.jallerel.trumpet.songspro.utility.PitchMapping;

import java.util.Arrays;
import java.util.List;

/**
 * Serves as its own click listener for the navigation buttons and its own touch listener for the
 * valves and blow bars, so one instance handles all input on the screen.
 */
public class SongsActivity extends Activity implements View.OnClickListener, View.OnTouchListener {

    private ImageView valveFurthest;
    private ImageView valveMiddle;
    private ImageView valveNearest;
    /**
     * Drawables are held in static fields and reassigned in each onCreate, so every instance of
     * the screen shares the most recently loaded images.
     */
    private static Drawable valveOpen;
    private static Drawable valveClosed;
    private static Drawable playingOn;
    private static Drawable playingOff;

    private RecyclerView scoreLayer;
    private ScoreTuneAdapter scoreTuneAdapter;

    /**
     * One off and one on image for each of the six blow bars; the bar chosen to be lit follows the
     * SoundManager.BLOW_ONE to BLOW_SIX value of a note or of a touch.
     */
    private static Drawable blow1On, blow1Off, blow2On, blow2Off, blow3On, blow3Off, blow4On, blow4Off, blow5On, blow5Off, blow6On, blow6Off;

    private ImageView blowOne, blowTwo, blowThree, blowFour, blowFive, blowSix;
    private TextView instructions;

    public static final String LOG_TAG = "jallerel";
    /**
     * Star levels stored per song in preferences, ordered 0 to 4 from LOCKED to THREE_STARS;
     * createResultDialog relies on this order when it uses Math.max to keep the better stored
     * result.
     */
    public static final int LOCKED = 0;
    public static final int NO_STAR = 1;
    public static final int ONE_STAR = 2;
    public static final int TWO_STARS = 3;
    public static final int THREE_STARS = 4;
    public static final int NON_FAVORITE = 0;
    public static final int FAVORITE = 1;
    public static final String SONGS_ALL = "All";
    public static final String SONGS_FAVORITES = "Favorites";
    public static final String SONGS_BEGINNER = "Beginner and Novice";
    public static final String SONGS_INTERMEDIATE = "Intermediate";
    public static final String SONGS_ADVANCED = "Advanced";
    public static final String SONGS_NEW = "New";
    /**
     * Labels for the list-choice dialog. The code treats a label's array position as the group
     * index: the dialog preselects position chooseSongGroupIdx, and setSongNamesIdx turns a label
     * back into chooseSongGroupIdx with indexOf, which is then compared with SongsManager.GROUP_*
     * values.
     */
    public static String[] chooseSongGroupArray = new String[]{SONGS_ALL, SONGS_FAVORITES,
            SONGS_BEGINNER, SONGS_INTERMEDIATE, SONGS_ADVANCED, SONGS_NEW};

    /**
     * Both indices are written to preferences under Key_Song_Group_Idx and Key_Song_Names_Idx and
     * read back in bringInDefaultPrefs, so they survive the activity being recreated.
     */
    private static int chooseSongGroupIdx = SongsManager.GROUP_ALL;
    private static int songNamesIdx = 0;
    /**
     * Passed to TextView.setTextSize; song titles of 20 or more characters get the small size
     * while playTune shows them.
     */
    private static float dipBigTextSize = 30;
    private static float dipSmallTextSize = 18;

    /**
     * SoundManager position of the note the user is asked to play; the user's note is looked up
     * from this same table and matched against it by name.
     */
    public static int currentNotePosApp = 0;
    /**
     * Zero-based index into currentSong's notes for the grading cursor; reset to 0 when playback
     * ends, on leaving through options or back, and when play starts again.
     */
    private static int currentNoteCount = 0;
    /**
     * Starts true, so microphone grading in showFrequencyAndNote stays off until playAgain or the
     * delay at the end of playTune clears it.
     */
    public static boolean hasResultDisplayed = true;
    /**
     * Set just before the song list opens so that onPause and onStop skip stopping sounds;
     * onResume clears it again.
     */
    public static boolean isSongListActivityWanted = false;
    public static boolean isLeftHanded = false;
    public static final String SONGS_CHOICE_EXTRA_KEY = "Songs_Choice_Extra_Key";

    /**
     * Goes and correct notes since the last reset; the result dialog's score is numberCorrect as a
     * percentage of totalNumberOfGoes.
     */
    private static int totalNumberOfGoes = 0;
    private static int numberCorrect = 0;
    /**
     * Polled by playTune before each note to end playback early; cleared again after playTune
     * returns and in onResume.
     */
    public static boolean isStopDesired = false;
    public static boolean isSustain = true;
    public static boolean isHideResultDialog = false;
    /**
     * Both are loaded from preferences; a noteNaming of "Solfege" makes every prompt use solfege
     * names, and any other value uses the standard names.
     */
    public static String hapticSetting = "Light";
    public static String noteNaming = "Standard";
    /**
     * True while a playTune thread runs; the play button then acts as stop and microphone grading
     * is skipped.
     */
    public static boolean isPlaying = false;
    /**
     * Percentage playback speed: durations are multiplied by 100 / songSpeed, so a 500 ms note
     * takes 500 ms at 100 and 1000 ms at 50.
     */
    public static int songSpeed = 100;
    public static boolean isShowNoteCounter = true;


    /**
     * Static, so the static setSongNamesIdx can write through editor; that only works after an
     * onCreate has set it.
     */
    private static SharedPreferences sharedPrefs = null;
    private static Editor editor = null;
    public static Resources resources = null;
    private HapticManager mHapticManager;

    /**
     * One-based note range that playTune plays; onResume sets it to the whole song, for example 1
     * to 40 for a 40-note song. noOfNotesPlayed counts each sounded note across every playback.
     */
    private static int selectedMinRangeSeekBarValue = 1, selectedMaxRangeSeekBarValue = 400, noOfNotesPlayed = 0, absoluteMaxRangeValue = 400;
    private static final int absoluteMinRangeValue = 1;

    /**
     * Cached name arrays; songNames always holds the names of the group selected in
     * chooseSongGroupIdx, and its order gives songNamesIdx its meaning.
     */
    private static String[] allSongNames, beginnerSongNames, songNames;
    private SongsManager songsManager;

    /**
     * Song loaded by onResume through SongsManager.readXml; every method that reads the note list
     * assumes it is set and non-empty.
     */
    private static Song currentSong;
    /**
     * SoundManager position of the note the user last produced, by touch or by microphone.
     */
    public int lastUserNotePlayed = -1;
    private SoundManager soundManager;
    private static Toast correctToast;
    private LinearLayoutManager linearLayoutManager;
    /**
     * The most recent result dialog; showResultDialog replaces it on each finish.
     */
    private static AlertDialog resultDialog;
    /**
     * Input mode read from Key_Way_Idx: 2 turns on microphone grading, and it is reset to 0 and
     * saved when the microphone setup throws an error rather than an exception.
     */
    private static int wayIdx = 0;
    /**
     * Milliseconds: the delay before microphone start, the extra wait inside startAudioRecording,
     * and the grading pause after a playback.
     */
    private static final int defaultBlockTimer = 2000;
    /**
     * Read only by showFrequencyAndNote, so it gates microphone grading; touch input goes on being
     * graded while it is true.
     */
    private static boolean isBlocking = false;
    /**
     * Volatile because it is written on the UI thread and read on the recording thread and in the
     * pitch callback, which runs on the dispatcher's thread.
     */
    private static volatile boolean isInPitchDetectionMode = false;
    /**
     * Kept in a field so stopAudioRecordingBGThread can remove the delayed start posted by
     * onResume.
     */
    private Handler startRecordingHandler;


    /**
     * Wires the views, loads the drawables and preferences, seeds the per-song star defaults, and
     * creates an empty score list; the song itself is only loaded later in onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window features are set before setContentView, because Android requires
        // requestWindowFeature to run before any content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.songs);

        valveFurthest = (ImageView) findViewById(R.id.valve_furthest_view);
        valveFurthest.setOnTouchListener(this);
        valveMiddle = (ImageView) findViewById(R.id.valve_middle_view);
        valveMiddle.setOnTouchListener(this);
        valveNearest = (ImageView) findViewById(R.id.valve_nearest_view);
        valveNearest.setOnTouchListener(this);

        valveOpen = ContextCompat.getDrawable(SongsActivity.this, R.drawable.valve_open);
        valveClosed = ContextCompat.getDrawable(SongsActivity.this, R.drawable.valve_closed);


        blow1Off = ContextCompat.getDrawable(SongsActivity.this, R.drawable.wind_bar_one_512x512_6);
        blow1On = ContextCompat.getDrawable(SongsActivity.this, R.drawable.wind_bar_one_on_512x512_6);
        blow2Off = ContextCompat.getDrawable(SongsActivity.this, R.drawable.wind_bar_two_512x512_6);
        blow2On = ContextCompat.getDrawable(SongsActivity.this, R.drawable.wind_bar_two_on_512x512_6);
        blow3Off = ContextCompat.getDrawable(SongsActivity.this, R.drawable.wind_bar_three_512x512_6);
        blow3On = ContextCompat.getDrawable(SongsActivity.this, R.drawable.wind_bar_three_on_512x512_6);
        blow4Off = ContextCompat.getDrawable(SongsActivity.this, R.drawable.wind_bar_four_512x512_6);
        blow4On = ContextCompat.getDrawable(SongsActivity.this, R.drawable.wind_bar_four_on_512x512_6);
        blow5Off = ContextCompat.getDrawable(SongsActivity.this, R.drawable.wind_bar_five_512x512_6);
        blow5On = ContextCompat.getDrawable(SongsActivity.this, R.drawable.wind_bar_five_on_512x512_6);
        blow6Off = ContextCompat.getDrawable(SongsActivity.this, R.drawable.wind_bar_six_512x512_6);
        blow6On = ContextCompat.getDrawable(SongsActivity.this, R.drawable.wind_bar_six_on_512x512_6);

        blowOne = (ImageView) findViewById(R.id.overtone_one_view);
        blowOne.setOnTouchListener(this);

        blowTwo = (ImageView) findViewById(R.id.overtone_two_view);
        blowTwo.setOnTouchListener(this);

        blowThree = (ImageView) findViewById(R.id.overtone_three_view);
        blowThree.setOnTouchListener(this);

        blowFour = (ImageView) findViewById(R.id.overtone_four_view);
        blowFour.setOnTouchListener(this);

        blowFive = (ImageView) findViewById(R.id.overtone_five_view);
        blowFive.setOnTouchListener(this);

        blowSix = (ImageView) findViewById(R.id.overtone_six_view);
        blowSix.setOnTouchListener(this);

        instructions = (TextView) findViewById(R.id.instructions);

        // SoundManager, HapticManager and SongsManager are all got through getInstance and shared
        // with other screens.
        soundManager = SoundManager.getInstance(SongsActivity.this);
        mHapticManager = HapticManager.getInstance(this);

        songsManager = SongsManager.getInstance(SongsActivity.this);
        // The static name arrays are filled only when empty, so in one process they are built
        // once; onResume still refreshes songNames for the current group.
        if (allSongNames == null || allSongNames.length == 0) {
            allSongNames = songsManager.populateSongNames(SongsManager.GROUP_ALL);
        }
        if (beginnerSongNames == null || beginnerSongNames.length == 0) {
            beginnerSongNames = songsManager.populateSongNames(SongsManager.GROUP_BEGINNER);
        }
        if (songNames == null || songNames.length == 0) {
            songNames = songsManager.populateSongNames(SongsManager.GROUP_ALL);
        }

        findViewById(R.id.back_arrow_view).setOnClickListener(this);
        findViewById(R.id.choose_songs_view).setOnClickListener(this);
        findViewById(R.id.play_view).setOnClickListener(this);
        findViewById(R.id.options_view).setOnClickListener(this);

        resources = getResources();
        // Hardware volume keys then adjust the music stream, which playback uses.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Preferences must be opened before bringInDefaultPrefs and the seeding thread below,
        // which both read them.
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharedPrefs.edit();

        bringInDefaultPrefs();

        // Worker thread that writes a default star value for each song without a stored "song_" +
        // title key. Positions below MenuActivity.noOfEligibleSongs in the All list get NO_STAR
        // (1) and later ones LOCKED (0); for example with 5 eligible songs, positions 0 to 4 start
        // at NO_STAR. Keys already present are never overwritten.
        new Thread() {
            public void run() {
                long startTime = System.currentTimeMillis();
                Editor localEditor = sharedPrefs.edit();
                for (int i = 0; i < allSongNames.length; i++) {
                    String songKey = "song_" + allSongNames[i];
                    int score;
                    // i是全部列表的位置; 看是否是MenuActivity.noOfEligibleSongs之内的
                    if (i < MenuActivity.noOfEligibleSongs) {
                        score = sharedPrefs.getInt(songKey, NO_STAR);
                    } else {
                        score = sharedPrefs.getInt(songKey, LOCKED);
                    }
                    // Only missing keys are written, so stars already earned or songs already
                    // unlocked keep their stored value.
                    if (!sharedPrefs.contains(songKey)) {
                        localEditor.putInt(songKey, score);
                    }
                }
                // commit writes synchronously, which is acceptable here because this runs off the
                // UI thread.
                localEditor.commit();
                long endTime = System.currentTimeMillis();
                Log.v(LOG_TAG, "timeTaken to setEligibleSongsThread:" + (endTime - startTime));
            }
        }.start();


        // The play button swaps between the two drawables below to show whether a playback is
        // running.
        playStopButton = (ImageView) findViewById(R.id.play_view);
        playingOn = ContextCompat.getDrawable(SongsActivity.this, R.drawable.play_stop_playing);
        playingOff = ContextCompat.getDrawable(SongsActivity.this, R.drawable.play_stop);

        scoreLayer = (RecyclerView) findViewById(R.id.score_layer);
        // Created with no tune; onResume gives it the loaded song through updateTune.
        scoreTuneAdapter = new ScoreTuneAdapter(this, null);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        scoreLayer.setLayoutManager(linearLayoutManager);
        scoreLayer.setAdapter(scoreTuneAdapter);
    }

    /**
     * onResume() is called Second AFTER onCreate() on start up.
     */
    @Override
    protected void onResume() {
        // Each return to the screen resets the playback flags, rereads settings changed in
        // SettingsActivity, reloads the selected song and points the cursor at a valid note.
        super.onResume();

        isSongListActivityWanted = false;
        isPlaying = false;
        isStopDesired = false;
        bringInDefaultPrefs();
        showScore();

        // The saved index may not fit the freshly built group list, for example after a favorite
        // was removed, so it is clamped to 0.
        songNames = songsManager.populateSongNames(chooseSongGroupIdx);
        if (songNamesIdx >= songNames.length) {
            songNamesIdx = 0;
        }

        String songName = songNames[songNamesIdx];
        Integer songLoopId;
        // Favorites are found by title: the title is mapped to its key in the All group and the
        // loop id is read from the All map. Other groups use 1-based keys, so songNamesIdx 0 reads
        // key 1.
        if (chooseSongGroupIdx == SongsManager.GROUP_FAVORITES) {// Favorite
            songLoopId = songsManager.getLoopsFromSelectedGroup(SongsManager.GROUP_ALL).get(songsManager.getAllSongsKeyFromTitle(songName));
        } else {
            songLoopId = songsManager.getLoopsFromSelectedGroup(chooseSongGroupIdx).get(songNamesIdx + 1);
        }

        // A missing loop id switches to the first song of the All group, key 1.
        if (songLoopId == null) {
            // Fall back to the "All" group
            chooseSongGroupIdx = SongsManager.GROUP_ALL;
            songNamesIdx = 0;
            songLoopId = songsManager.getLoopsFromSelectedGroup(SongsManager.GROUP_ALL).get(songNamesIdx + 1);
        }

        // Rebuilt after the possible fallback so songNames matches the group that was actually
        // loaded.
        songNames = songsManager.populateSongNames(chooseSongGroupIdx);
        currentSong = songsManager.readXml(songLoopId);
        Log.v(LOG_TAG, "currentSong read:" + currentSong.getTitle());

        // The play range spans the whole song, for example 1 to 40 for a 40-note song.
        selectedMaxRangeSeekBarValue = currentSong.getNotes().size();
        absoluteMaxRangeValue = currentSong.getNotes().size();
        selectedMinRangeSeekBarValue = absoluteMinRangeValue;
        scoreTuneAdapter.updateTune(currentSong);

        // The cursor can be left past the end when a shorter song replaces a longer one, so it is
        // reset to the first note.
        if (currentNoteCount >= currentSong.getNotes().size()) {
            currentNoteCount = 0;
        }
        // 更新navbar上的文字
        Note note = currentSong.getNotes().get(currentNoteCount);
        currentNotePosApp = soundManager.getNotePosition(note);
        instructions.setTextSize(dipBigTextSize);
        if (noteNaming.equals("Solfege")) {
            instructions.setText("Play " + note.getSolfegeName());
        } else {
            instructions.setText("Play " + note.getName());
        }
        // Clearing isInPitchDetectionMode here lets the delayed startAudioRecording pass its
        // guard.
        isBlocking = false;
        isInPitchDetectionMode = false;

        // wayIdx 2 selects microphone pitch detection. It starts after defaultBlockTimer, and
        // startAudioRecording waits that long again before opening the microphone. Leaving the
        // screen first cancels both waits.
        if (wayIdx == 2) {
            // The Handler is made on the UI thread, so startAudioRecording runs its guard on the
            // main looper.
            startRecordingHandler = new Handler();
            startRecordingHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startAudioRecording();
                }
            }, defaultBlockTimer);
        }
    }

    /**
     * Copies every setting this screen uses out of preferences, falling back to MenuActivity
     * defaults; it runs in onCreate and again on each onResume.
     */
    private void bringInDefaultPrefs() {
        isSustain = sharedPrefs.getBoolean("Key_Sustain", MenuActivity.defaultIsSustain);
        isHideResultDialog = sharedPrefs.getBoolean("Key_Hide_Dialog", MenuActivity.defaultHideDialog);
        songNamesIdx = sharedPrefs.getInt("Key_Song_Names_Idx", MenuActivity.defaultSongNamesIdx);
        chooseSongGroupIdx = sharedPrefs.getInt("Key_Song_Group_Idx", MenuActivity.defaultGroupIdx);
        // Speed is stored as a string and has to parse as an integer for Integer.parseInt to
        // succeed.
        String speed = sharedPrefs.getString("Key_Speed", MenuActivity.defaultSpeed);
        songSpeed = Integer.parseInt(speed);
        hapticSetting = sharedPrefs.getString("Key_Haptic_Feedback", MenuActivity.defaultHapticFeedback);
        noteNaming = sharedPrefs.getString("Key_Note_Naming", MenuActivity.defaultNoteNaming);
        isLeftHanded = sharedPrefs.getBoolean("Key_Left_Handed", MenuActivity.defaultIsLeftHanded);
        wayIdx = sharedPrefs.getInt("Key_Way_Idx", 0);
        // Blow bars are repositioned on every load, so a change to the left-handed setting takes
        // effect on the next resume.
        positionBlows(isLeftHanded);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Immersive mode is applied again each time the window regains focus, for example after a
        // dialog closes.
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            setImmersiveStickyMode();
        }
    }

    /**
     * Sets the app to consume the entire screen estate
     **/
    public void setImmersiveStickyMode() {
        // STICKY lets a swipe show the bars for a moment, after which they hide again.
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //hide navigation bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN); //change decorsview to fullscreen
    }

    /**
     * Moves the blow bars to the right edge for left-handed play, otherwise to the left edge.
     *
     * @param isLeft
     */
    private void positionBlows(boolean isLeft) {
        // Only the left margin of each bar changes; top, right and bottom margins are copied from
        // the current layout params.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        int screenWidth = metrics.widthPixels;
        // Margin in pixels from the window width minus 70 dp; at 1080 px wide and density 3 it is
        // 1080 - 210 = 870 px. The 20 dp padding is 60 px at that density.
        int rightSideMargin = (int) (screenWidth - 70 * Resources.getSystem().getDisplayMetrics().density);
        int padding = (int) (20 * Resources.getSystem().getDisplayMetrics().density);
        if (isLeft) {
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) blowOne.getLayoutParams();
            params1.setMargins(rightSideMargin, params1.topMargin, params1.rightMargin, params1.bottomMargin);
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) blowTwo.getLayoutParams();
            params2.setMargins(rightSideMargin, params2.topMargin, params2.rightMargin, params2.bottomMargin);
            RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) blowThree.getLayoutParams();
            params3.setMargins(rightSideMargin, params3.topMargin, params3.rightMargin, params3.bottomMargin);
            RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) blowFour.getLayoutParams();
            params4.setMargins(rightSideMargin, params4.topMargin, params4.rightMargin, params4.bottomMargin);
            RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) blowFive.getLayoutParams();
            params5.setMargins(rightSideMargin, params5.topMargin, params5.rightMargin, params5.bottomMargin);
            RelativeLayout.LayoutParams params6 = (RelativeLayout.LayoutParams) blowSix.getLayoutParams();
            params6.setMargins(rightSideMargin, params6.topMargin, params6.rightMargin, params6.bottomMargin);
        } else {
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) blowOne.getLayoutParams();
            params1.setMargins(padding, params1.topMargin, params1.rightMargin, params1.bottomMargin);
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) blowTwo.getLayoutParams();
            params2.setMargins(padding, params2.topMargin, params2.rightMargin, params2.bottomMargin);
            RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) blowThree.getLayoutParams();
            params3.setMargins(padding, params3.topMargin, params3.rightMargin, params3.bottomMargin);
            RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) blowFour.getLayoutParams();
            params4.setMargins(padding, params4.topMargin, params4.rightMargin, params4.bottomMargin);
            RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) blowFive.getLayoutParams();
            params5.setMargins(padding, params5.topMargin, params5.rightMargin, params5.bottomMargin);
            RelativeLayout.LayoutParams params6 = (RelativeLayout.LayoutParams) blowSix.getLayoutParams();
            params6.setMargins(padding, params6.topMargin, params6.rightMargin, params6.bottomMargin);
        }
    }

    /**
     * Stops everything running on this screen and opens SettingsActivity; the new settings are
     * picked up by onResume on return.
     */
    private void showOptions() {
        Log.v(LOG_TAG, "showOptions called");
        // Counters reset, so a run left unfinished is discarded rather than scored.
        currentNoteCount = 0;
        totalNumberOfGoes = 0;
        numberCorrect = 0;
        isStopDesired = true;
        if (soundManager != null) {
            soundManager.stopSounds();
        }
        timestampOnFirstHittingCorrectPitch = 0;
        isAlreadyAtRightPitch = false;
        // The microphone is stopped as well, so it is not open while the settings screen is shown.
        stopAudioRecordingBGThread();
        Intent menuIntent = new Intent(this, SettingsActivity.class);
        menuIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(menuIntent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_arrow_view) {
            onBackPressed();
        } else if (v.getId() == R.id.choose_songs_view) {
            // Marked before the dialog so the lifecycle methods that follow leave sounds alone;
            // playback is still stopped through isStopDesired.
            isSongListActivityWanted = true;
            isStopDesired = true;
            timestampOnFirstHittingCorrectPitch = 0;
            isAlreadyAtRightPitch = false;
            backToFirstNote();
            if (!isFinishing()) {
                // Single-choice dialog preselected on the current group. Each choice picks a
                // group, rebuilds songNames and opens SongListActivity with the chosen label.
                AlertDialog ad = new AlertDialog.Builder(SongsActivity.this, R.style.MyAlertDialogStyle)
                        .setTitle("Select List")
                        .setSingleChoiceItems(chooseSongGroupArray, chooseSongGroupIdx,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        String selectedSongs = chooseSongGroupArray[whichButton];
                                        dialog.dismiss();
                                        // When the group changes, songNamesIdx is set to the
                                        // number of the chosen group's position (All 0, Favorites
                                        // 1, Beginner 2, Intermediate 3, Advanced 4, New 5);
                                        // choosing the current group keeps the index as it is.
                                        if (SONGS_ALL.equals(selectedSongs)) {
                                            if (chooseSongGroupIdx != SongsManager.GROUP_ALL) {
                                                songNamesIdx = 0;
                                            }
                                            chooseSongGroupIdx = SongsManager.GROUP_ALL;
                                            songNames = songsManager.populateSongNames(chooseSongGroupIdx);
                                            Intent songListIntent = new Intent(SongsActivity.this, SongListActivity.class);
                                            songListIntent.putExtra(SONGS_CHOICE_EXTRA_KEY, selectedSongs);
                                            SongsActivity.this.startActivity(songListIntent);
                                        } else if (SONGS_FAVORITES.equals(selectedSongs)) {
                                            if (chooseSongGroupIdx != SongsManager.GROUP_FAVORITES) {
                                                songNamesIdx = 1;
                                            }
                                            chooseSongGroupIdx = SongsManager.GROUP_FAVORITES;
                                            songNames = songsManager.populateSongNames(chooseSongGroupIdx);
                                            // An empty favorites list shows a notice and switches
                                            // back to All, and the song list is opened with the
                                            // All label instead.
                                            if (songNames == null || songNames.length == 0) {
                                                Toast
                                                        .makeText(
                                                                SongsActivity.this,
                                                                "You have not selected any favorites. You can add a favorite by pressing the heart in the list",
                                                                Toast.LENGTH_LONG).show();
                                                // 恢复为All
                                                if (chooseSongGroupIdx != SongsManager.GROUP_ALL) {
                                                    songNamesIdx = 0;
                                                }
                                                chooseSongGroupIdx = SongsManager.GROUP_ALL;
                                                songNames = songsManager.populateSongNames(chooseSongGroupIdx);
                                                selectedSongs = SONGS_ALL;
                                            }
                                            Intent songListIntent = new Intent(SongsActivity.this, SongListActivity.class);
                                            songListIntent.putExtra(SONGS_CHOICE_EXTRA_KEY, selectedSongs);
                                            SongsActivity.this.startActivity(songListIntent);
                                        } else if (SONGS_BEGINNER.equals(selectedSongs)) {
                                            if (chooseSongGroupIdx != SongsManager.GROUP_BEGINNER) {
                                                songNamesIdx = 2;
                                            }
                                            chooseSongGroupIdx = SongsManager.GROUP_BEGINNER;
                                            songNames = songsManager.populateSongNames(chooseSongGroupIdx);
                                            Intent songListIntent = new Intent(SongsActivity.this, SongListActivity.class);
                                            songListIntent.putExtra(SONGS_CHOICE_EXTRA_KEY, selectedSongs);
                                            SongsActivity.this.startActivity(songListIntent);
                                        } else if (SONGS_INTERMEDIATE.equals(selectedSongs)) {
                                            if (chooseSongGroupIdx != SongsManager.GROUP_INTERMEDIATE) {
                                                songNamesIdx = 3;
                                            }
                                            chooseSongGroupIdx = SongsManager.GROUP_INTERMEDIATE;
                                            songNames = songsManager.populateSongNames(chooseSongGroupIdx);
                                            Intent songListIntent = new Intent(SongsActivity.this, SongListActivity.class);
                                            songListIntent.putExtra(SONGS_CHOICE_EXTRA_KEY, selectedSongs);
                                            SongsActivity.this.startActivity(songListIntent);
                                        } else if (SONGS_ADVANCED.equals(selectedSongs)) {
                                            if (chooseSongGroupIdx != SongsManager.GROUP_ADVANCED) {
                                                songNamesIdx = 4;
                                            }
                                            chooseSongGroupIdx = SongsManager.GROUP_ADVANCED;
                                            songNames = songsManager.populateSongNames(chooseSongGroupIdx);
                                            Intent songListIntent = new Intent(SongsActivity.this, SongListActivity.class);
                                            songListIntent.putExtra(SONGS_CHOICE_EXTRA_KEY, selectedSongs);
                                            SongsActivity.this.startActivity(songListIntent);
                                        } else if (SONGS_NEW.equals(selectedSongs)) {
                                            if (chooseSongGroupIdx != SongsManager.GROUP_NEW) {
                                                songNamesIdx = 5;
                                            }
                                            chooseSongGroupIdx = SongsManager.GROUP_NEW;
                                            songNames = songsManager.populateSongNames(chooseSongGroupIdx);
                                            Intent songListIntent = new Intent(SongsActivity.this, SongListActivity.class);
                                            songListIntent.putExtra(SONGS_CHOICE_EXTRA_KEY, selectedSongs);
                                            SongsActivity.this.startActivity(songListIntent);
                                        }
                                        else {
                                            // 默认走这
                                            if (chooseSongGroupIdx != SongsManager.GROUP_ALL) {
                                                // Reached only for a label that matches none of the
                                                // branches above; it is handled as All.
                                                songNamesIdx = 0;
                                            }
                                            chooseSongGroupIdx = SongsManager.GROUP_ALL;
                                            songNames = songsManager.populateSongNames(chooseSongGroupIdx);
                                            Intent songListIntent = new Intent(SongsActivity.this, SongListActivity.class);
                                            songListIntent.putExtra(SONGS_CHOICE_EXTRA_KEY, selectedSongs);
                                            SongsActivity.this.startActivity(songListIntent);
                                        }
                                    }
                                })
                        .create();
                // Checked again just before show, because a dialog cannot be shown over a
                // finishing activity.
                if (!SongsActivity.this.isFinishing()) {
                    ad.show();
                    // Widens the dialog window to the full screen width once it is shown.
                    ad.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                }
            }
        } else if (v.getId() == R.id.play_view) {
            // A press during playback asks playTune to stop. The note in progress still finishes
            // its sleeps first, so playback stops at the next note boundary.
            if (isPlaying) {
                isStopDesired = true;
                if (soundManager != null) {
                    soundManager.stopSounds();
                }
                return;
            }
            isPlaying = true;
            playStopButton.setImageDrawable(playingOn);
            // playTune sleeps for each note, so it runs on a worker thread; when it returns, the
            // flags are cleared and the button image is restored on the UI thread.
            new Thread() {
                public void run() {
                    playTune();
                    isPlaying = false;
                    isStopDesired = false;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            playStopButton.setImageDrawable(playingOff);
                        }
                    });
                }
            }.start();
        } else if (v.getId() == R.id.options_view) {
            showOptions();
        }
    }

    /**
     * Plays the selected range note by note on the calling worker thread. Each note lights its
     * fingering for 80% of its scaled duration, then everything is released for the rest. At the
     * end the cursor goes back to the first note and microphone grading stays held off for
     * defaultBlockTimer.
     */
    private void playTune() {
        // Holds off microphone grading during playback; the delayed runnable at the end clears it.
        isBlocking = true;
        currentNoteCount = 0;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scoreLayer.smoothScrollToPosition(currentNoteCount + 3);
                // Titles of 20 or more characters use the small text size so they fit the
                // instruction bar.
                if (currentSong.getTitle().length() >= 20) {
                    instructions.setTextSize(dipSmallTextSize);
                } else {
                    instructions.setTextSize(dipBigTextSize);
                }

                instructions.setText(currentSong.getTitle());
            }
        });

        List<Note> notes = currentSong.getNotes();
        // i is 1-based to match the range bounds and fNoteCount is the 0-based list index; with a
        // range of 3 to 5, only list entries 2, 3 and 4 are played.
        for (int i = 1; i <= notes.size(); i++) {
            if (i >= selectedMinRangeSeekBarValue && i <= selectedMaxRangeSeekBarValue) {
                // Checked only at the start of each note, so a stop request waits for the current
                // note's sleeps to finish.
                if (isStopDesired) {
                    break;
                }
                final int fNoteCount = i - 1;
                final Note fNote = notes.get(fNoteCount);
                // Ordinary notes are highlighted and sounded, REST starts a gradual fade, and BAR
                // does neither; all three still take their sleep time below.
                if (!"REST".equals(fNote.getName()) && !"BAR".equals(fNote.getName())) {
                    noOfNotesPlayed++;
                    // 因为多线程，所以需要定义为final
                    final int fNotePos = soundManager.getNotePosition(fNote);
                    Log.v(LOG_TAG,
                            "current note:" + fNote.getName() + " playing notePos:" + fNotePos + " setting duration:" + fNote.getDurationMS());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            scoreTuneAdapter.updateUserPlay(fNoteCount, fNotePos, true);
                            // playSound runs on its own thread so the UI thread isn't held up;
                            // staccato notes are faded right after the sound starts.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    soundManager.playSound(fNotePos);
                                    if (fNote != null && fNote.isStacatto()) {
                                        soundManager.stacattoFade();
                                    }
                                }
                            }).start();
                        }
                    });
                } else if ("REST".equals(fNote.getName())) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            soundManager.gradualFadeOnRest();
                        }
                    }).start();
                }

                // Scroll target is three items past the note's 1-based index, so the list moves
                // ahead of the note being played.
                final int currentIndex = i;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        scoreLayer.smoothScrollToPosition(currentIndex + 3);
                    }
                });
                // Looks the fingering up from the note's position. Pressed valves show closed, and
                // only the bar matching lipsTightness is lit; a value matching no BLOW constant
                // leaves the bars as they were. A note with no fingering changes nothing.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Show the fingering and lip tightness for the note being played
                        int notePos = soundManager.getNotePosition(fNote);
                        Fingering fingering = soundManager.getFingeringFromNote(notePos);
                        if (fingering != null) {
                            int lipsTightness = fingering.getLipsTightness();
                            boolean isFurthest = fingering.isFurthestPressed();
                            boolean isMiddle = fingering.isMiddlePressed();
                            boolean isNearest = fingering.isNearestPressed();
                            if (isFurthest) {
                                valveFurthest.setImageDrawable(valveClosed);
                            } else {
                                valveFurthest.setImageDrawable(valveOpen);
                            }
                            if (isMiddle) {
                                valveMiddle.setImageDrawable(valveClosed);
                            } else {
                                valveMiddle.setImageDrawable(valveOpen);
                            }
                            if (isNearest) {
                                valveNearest.setImageDrawable(valveClosed);
                            } else {
                                valveNearest.setImageDrawable(valveOpen);
                            }
                            if (lipsTightness == SoundManager.BLOW_ONE) {
                                blowOne.setImageDrawable(blow1On);
                                blowTwo.setImageDrawable(blow2Off);
                                blowThree.setImageDrawable(blow3Off);
                                blowFour.setImageDrawable(blow4Off);
                                blowFive.setImageDrawable(blow5Off);
                                blowSix.setImageDrawable(blow6Off);
                            } else if (lipsTightness == SoundManager.BLOW_TWO) {
                                blowOne.setImageDrawable(blow1Off);
                                blowTwo.setImageDrawable(blow2On);
                                blowThree.setImageDrawable(blow3Off);
                                blowFour.setImageDrawable(blow4Off);
                                blowFive.setImageDrawable(blow5Off);
                                blowSix.setImageDrawable(blow6Off);
                            } else if (lipsTightness == SoundManager.BLOW_THREE) {
                                blowOne.setImageDrawable(blow1Off);
                                blowTwo.setImageDrawable(blow2Off);
                                blowThree.setImageDrawable(blow3On);
                                blowFour.setImageDrawable(blow4Off);
                                blowFive.setImageDrawable(blow5Off);
                                blowSix.setImageDrawable(blow6Off);
                            } else if (lipsTightness == SoundManager.BLOW_FOUR) {
                                blowOne.setImageDrawable(blow1Off);
                                blowTwo.setImageDrawable(blow2Off);
                                blowThree.setImageDrawable(blow3Off);
                                blowFour.setImageDrawable(blow4On);
                                blowFive.setImageDrawable(blow5Off);
                                blowSix.setImageDrawable(blow6Off);
                            } else if (lipsTightness == SoundManager.BLOW_FIVE) {
                                blowOne.setImageDrawable(blow1Off);
                                blowTwo.setImageDrawable(blow2Off);
                                blowThree.setImageDrawable(blow3Off);
                                blowFour.setImageDrawable(blow4Off);
                                blowFive.setImageDrawable(blow5On);
                                blowSix.setImageDrawable(blow6Off);
                            } else if (lipsTightness == SoundManager.BLOW_SIX) {
                                blowOne.setImageDrawable(blow1Off);
                                blowTwo.setImageDrawable(blow2Off);
                                blowThree.setImageDrawable(blow3Off);
                                blowFour.setImageDrawable(blow4Off);
                                blowFive.setImageDrawable(blow5Off);
                                blowSix.setImageDrawable(blow6On);
                            }
                        }
                    }
                });

                // Lit phase: 80% of the duration scaled by speed. A 500 ms note at speed 100 is
                // lit for 400 ms, then released for 100 ms; at speed 200 that becomes 200 ms and
                // 50 ms. longValue drops any fraction.
                try {
                    Thread
                            .sleep(Float.valueOf((fNote.getDurationMS() * 0.8f) * (100f / songSpeed))
                                    .longValue());
                } catch (InterruptedException e) {
                }
                // Releases every valve and bar so that two notes with the same fingering show as
                // separate presses.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        valveFurthest.setImageDrawable(valveOpen);
                        valveMiddle.setImageDrawable(valveOpen);
                        valveNearest.setImageDrawable(valveOpen);
                        blowOne.setImageDrawable(blow1Off);
                        blowTwo.setImageDrawable(blow2Off);
                        blowThree.setImageDrawable(blow3Off);
                        blowFour.setImageDrawable(blow4Off);
                        blowFive.setImageDrawable(blow5Off);
                        blowSix.setImageDrawable(blow6Off);
                    }
                });
                try {
                    Thread
                            .sleep(Float.valueOf((fNote.getDurationMS() * 0.2f) * (100f / songSpeed))
                                    .longValue());
                } catch (InterruptedException e) {
                }
            }
        }
        // Back on the first note after playback; the UI step below takes note 0 as it stands,
        // without skipping a leading rest or bar.
        currentNoteCount = 0;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scoreLayer.smoothScrollToPosition(currentNoteCount);
                final Note note = currentSong.getNotes().get(currentNoteCount);
                currentNotePosApp = soundManager.getNotePosition(note);
                instructions.setTextSize(dipBigTextSize);
                if (noteNaming.equals("Solfege")) {
                    instructions.setText("Play " + note.getSolfegeName());
                } else {
                    instructions.setText("Play " + note.getName());
                }
                // Grading stays blocked for defaultBlockTimer after playback, then
                // hasResultDisplayed is also cleared so microphone grading can resume.
                isBlocking = true;
                // This Handler is made inside the UI runnable, so the delayed reset runs on the
                // main looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isBlocking = false;
                        hasResultDisplayed = false;
                    }
                }, defaultBlockTimer);
            }
        });
    }

    /**
     * Milliseconds the correct pitch has been held so far in microphone mode.
     */
    private long timeAtCorrectPitch = 0;
    /**
     * BLOW constant of the blow bar currently held, or BLOW_NONE after a bar is released; read by
     * playSoundFromUser.
     */
    private int blowStrengthState = 0;// 0 1 2 3 4 5 6
    /**
     * Together with the timestamp below, this is the hold timer: the flag marks that the last
     * detected pitch matched, and the timestamp marks when the current hold began.
     */
    private boolean isAlreadyAtRightPitch = false;
    private long timestampOnFirstHittingCorrectPitch = 0;
    private ImageView playStopButton;
    /**
     * Current pressed state of each valve, set on touch down and cleared on touch up; all three
     * feed SoundManager.getNoteFromPlay.
     */
    private boolean isFurthestValvePressed;
    private boolean isMiddleValvePressed;
    private boolean isNearestValvePressed;

    /**
     * Multi-touch pointer events are ignored; only the first pointer down/up on each view is handled.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getActionMasked strips the pointer index bits so secondary pointer events can be
        // recognised by type.
        int index = event.getActionIndex();
        int pointerId = event.getPointerId(index);
        int maskedAction = event.getActionMasked();
        Log.v(LOG_TAG, "onTouch v:" + v.getTag() + " action:" + maskedAction + " pointedId:" + pointerId);
        switch (maskedAction) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                Log.v(LOG_TAG,
                        "onTouch v:" + v.getTag() + " action:" + maskedAction + " pointedId:" + pointerId + " NO PROCESSING");
                break;
            // A blow bar records its strength and lights up, and a valve records its press and
            // shows closed. Every down then grades the whole current combination, so pressing a
            // valve while a bar is held plays a new note.
            case MotionEvent.ACTION_DOWN:
                if (v.getId() == R.id.overtone_one_view) {
                    blowStrengthState = SoundManager.BLOW_ONE;
                    blowOne.setImageDrawable(blow1On);
                } else if (v.getId() == R.id.overtone_two_view) {
                    blowStrengthState = SoundManager.BLOW_TWO;
                    blowTwo.setImageDrawable(blow2On);
                } else if (v.getId() == R.id.overtone_three_view) {
                    blowStrengthState = SoundManager.BLOW_THREE;
                    blowThree.setImageDrawable(blow3On);
                } else if (v.getId() == R.id.overtone_four_view) {
                    blowStrengthState = SoundManager.BLOW_FOUR;
                    blowFour.setImageDrawable(blow4On);
                } else if (v.getId() == R.id.overtone_five_view) {
                    blowStrengthState = SoundManager.BLOW_FIVE;
                    blowFive.setImageDrawable(blow5On);
                } else if (v.getId() == R.id.overtone_six_view) {
                    blowStrengthState = SoundManager.BLOW_SIX;
                    blowSix.setImageDrawable(blow6On);
                }
                if (v.getId() == R.id.valve_nearest_view) {
                    isNearestValvePressed = true;
                    valveNearest.setImageDrawable(valveClosed);
                }
                if (v.getId() == R.id.valve_middle_view) {
                    isMiddleValvePressed = true;
                    valveMiddle.setImageDrawable(valveClosed);
                }
                if (v.getId() == R.id.valve_furthest_view) {
                    isFurthestValvePressed = true;
                    valveFurthest.setImageDrawable(valveClosed);
                }
                playSoundFromUser();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            // All six bars go to their off images on any release, a valve's included, but
            // blowStrengthState is cleared only when the released view is a bar.
            case MotionEvent.ACTION_UP:
                if (v.getId() == R.id.overtone_one_view) {
                    blowStrengthState = SoundManager.BLOW_NONE;
                } else if (v.getId() == R.id.overtone_two_view) {
                    blowStrengthState = SoundManager.BLOW_NONE;
                } else if (v.getId() == R.id.overtone_three_view) {
                    blowStrengthState = SoundManager.BLOW_NONE;
                } else if (v.getId() == R.id.overtone_four_view) {
                    blowStrengthState = SoundManager.BLOW_NONE;
                } else if (v.getId() == R.id.overtone_five_view) {
                    blowStrengthState = SoundManager.BLOW_NONE;
                } else if (v.getId() == R.id.overtone_six_view) {
                    blowStrengthState = SoundManager.BLOW_NONE;
                }
                blowOne.setImageDrawable(blow1Off);
                blowTwo.setImageDrawable(blow2Off);
                blowThree.setImageDrawable(blow3Off);
                blowFour.setImageDrawable(blow4Off);
                blowFive.setImageDrawable(blow5Off);
                blowSix.setImageDrawable(blow6Off);
                // -1 tells the score list that no user note is now shown at the cursor.
                scoreTuneAdapter.updateUserPlay(currentNoteCount, -1, false);
                if (v.getId() == R.id.valve_nearest_view) {
                    isNearestValvePressed = false;
                    valveNearest.setImageDrawable(valveOpen);
                }
                if (v.getId() == R.id.valve_middle_view) {
                    isMiddleValvePressed = false;
                    valveMiddle.setImageDrawable(valveOpen);
                }
                if (v.getId() == R.id.valve_furthest_view) {
                    isFurthestValvePressed = false;
                    valveFurthest.setImageDrawable(valveOpen);
                }
                // falls through to the fade handling of ACTION_CANCEL
            case MotionEvent.ACTION_CANCEL:
                // Fading runs on a worker thread so the touch handler returns at once.
                if (!isSustain) {// 如果是sustain模式，放开整个面板时，手机的声音不能被停掉，让它自然衰减
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            soundManager.gradualFade();
                        }
                    }).start();
                }
                break;
        }
        // Returning true consumes the event, which Android requires after ACTION_DOWN for the same
        // view to receive the later UP.
        return true;
    }

    /**
     * Grades one touch combination against the cursor note. The note is sounded, a haptic is
     * played and the attempt is counted. On a match the cursor moves to the next playable note, or
     * the result dialog is shown after the last one.
     */
    private void playSoundFromUser() {
        // Turns the blow strength and the three valve flags into a note position; a value below 1
        // is treated as no playable note.
        int notePosUser = soundManager.getNoteFromPlay(blowStrengthState,
                isNearestValvePressed, isMiddleValvePressed,
                isFurthestValvePressed);
        final Note note = SoundManager.getNote(currentNotePosApp);
        lastUserNotePlayed = notePosUser;
        // With no bar held nothing is sounded or counted, and the prompt is put back.
        if (blowStrengthState == SoundManager.BLOW_NONE) {
            if (noteNaming.equals("Solfege")) {
                instructions.setText("Play " + note.getSolfegeName());
            } else {
                instructions.setText("Play " + note.getName());
            }
            return;
        } else if (notePosUser < 1) {
            // An unplayable combination shows "?" and is not counted as a go.
            if (noteNaming.equals("Solfege")) {
                instructions.setText("Play " + note.getSolfegeName() + " : ? Played");
            } else {
                instructions.setText("Play " + note.getName() + " : ? Played");
            }
            return;
        }

        // Every playable note counts as a go, right or wrong; for example 17 correct out of 20
        // goes scores 85%.
        totalNumberOfGoes++;
        final Note fNoteUser = SoundManager.getNote(notePosUser);
        if (noteNaming.equals("Solfege")) {
            instructions.setText("Play " + note.getSolfegeName() + " : " + fNoteUser.getSolfegeName() + " Played");
        } else {
            instructions.setText("Play " + note.getName() + " : " + fNoteUser.getName() + " Played");
        }
        scoreTuneAdapter.updateUserPlay(currentNoteCount, notePosUser, false);
        // Sounded on a worker thread so the touch handler does not wait for playback.
        new Thread() {
            public void run() {
                soundManager.playSound(notePosUser);
            }
        }.start();

        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    mHapticManager.playHapticEffect();
                } catch (Exception e) {
                    Log.e(LOG_TAG, "Exception playing haptic: " + e.getMessage());
                    // A failed haptic stores the off setting in preferences; the static
                    // hapticSetting only picks it up on the next bringInDefaultPrefs.
                    Editor localEditor = sharedPrefs.edit();
                    localEditor.putString("Key_Haptic_Feedback", MenuActivity.offHapticFeedback);
                    localEditor.apply();
                }
            }
        });

        // Matched by note name rather than by position.
        if (note.getName().equals(fNoteUser.getName())) {
            Log.v(LOG_TAG, "Correct");
            numberCorrect++;
            scoreTuneAdapter.setCorrect();
            // Block time is the note's duration scaled by speed, such as 600 ms at speed 100 or
            // 400 ms at 150; it pauses only microphone grading.
            int blockTime = (int) Float.valueOf(note.getDurationMS() * (100f / songSpeed)).longValue();
            isBlocking = true;
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isBlocking = false;
                }
            }, blockTime);

            // The cursor is on the last note, for example 40 of 40, so the song ends here; the
            // cursor stays put until playAgain or backToFirstNote resets it.
            if (currentSong.getNotes().size() == currentNoteCount + 1) {
                Log.v(LOG_TAG, "Last note played. Show result dialog");
                instructions.setText("Finished");
                // Holds the activity lock while posting; showResultDialog is synchronized on the
                // same object.
                synchronized (SongsActivity.this) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            showResultDialog(true);
                        }
                    });
                }
            } else {
                currentNoteCount++;
                // Resets to the first note if the cursor has passed the end of the song.
                if (currentNoteCount >= currentSong.getNotes().size()) {
                    currentNoteCount = 0;
                    return;
                } else {
                    // When trailing rests or bars run to the end, the loop leaves nextNote on the
                    // last of them, so the prompt below is skipped and "Finished" stays shown.
                    Note nextNote = currentSong.getNotes().get(currentNoteCount);
                    if (nextNote != null) {
                        // Skip rests and bar lines
                        while ("REST".equals(nextNote.getName()) || "BAR".equals(nextNote.getName())) {
                            currentNoteCount++;
                            if (currentNoteCount >= currentSong.getNotes().size()) {
                                Log.v(LOG_TAG, "Last note was a rest. Show result dialog");
                                instructions.setText("Finished");
                                synchronized (SongsActivity.this) {
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            showResultDialog(true);
                                        }
                                    });
                                }
                                break;
                            }
                            nextNote = currentSong.getNotes().get(currentNoteCount);
                        }
                    }

                    currentNotePosApp = soundManager.getNotePosition(nextNote);
                    // 文字更新
                    if (!"REST".equals(nextNote.getName()) && !"BAR".equals(nextNote.getName())) {
                        // The prompt only changes when the cursor stopped on a playable note.
                        if (noteNaming.equals("Solfege")) {
                            instructions.setText("Play " + nextNote.getSolfegeName());
                        } else {
                            instructions.setText("Play " + nextNote.getName());
                        }
                    }

                    // Scrolls to three items past the new cursor so the upcoming notes stay in
                    // view.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            scoreLayer.smoothScrollToPosition(currentNoteCount + 3);
                        }
                    });
                }
            }
        }
    }

    /**
     * Synchronized on the activity, which the finish paths also lock before posting to it.
     */
    private synchronized void showResultDialog(boolean finishedPlaying) {
        // The dialog is always created, so the result is stored, the sound is played and grading
        // is blocked even when the dialog is hidden.
        resultDialog = createResultDialog(finishedPlaying);
        // With the dialog hidden the result is still stored, and play starts again as Again does,
        // once the press that finished the song has been handled.
        if (isHideResultDialog) {
            instructions.post(new Runnable() {
                @Override
                public void run() {
                    playAgain();
                }
            });
        } else if (!this.isFinishing() && resultDialog != null && !resultDialog.isShowing()) {
            // Shown only if it is not already showing, and widened to full width once shown.
            resultDialog.show();
            resultDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Blocks grading, plays the completion sound, works out the score and stars, stores a better
     * star result for the song, and builds a dialog whose three buttons restart grading or replay
     * the song.
     */
    private AlertDialog createResultDialog(boolean finishedPlaying) {
        // hasResultDisplayed and isBlocking halt pitch grading while the dialog is open. Again
        // and Close clear both.
        hasResultDisplayed = true;
        // Set before anything else, so the pitch callback stops grading even before the dialog
        // appears.
        isBlocking = true;
        // Each result creates a new MediaPlayer, which releases itself in onCompletion when
        // playback ends.
        MediaPlayer correctPlayer = MediaPlayer.create(this, R.raw.correct);
        correctPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        correctPlayer.start();

        String currentSongTitle = currentSong.getTitle();

        String dialogTitle;
        View resultDialogLayout = View.inflate(this, R.layout.result_dialog, null);
        TextView resultTextView = (TextView) resultDialogLayout.findViewById(R.id.resultText);
        LinearLayout dialogLayout = (LinearLayout) resultDialogLayout.findViewById(R.id.dialog_layout);
        // Percentage rounded to the nearest whole number: 17 of 20 gives 85. With zero goes the
        // float division gives NaN, and Math.round turns that into 0.
        int score = Math.round(numberCorrect * 100 / (float) totalNumberOfGoes);
        int noOfStars;
        // Thresholds: 100 gives three stars, 85 to 99 two, 50 to 84 one, and anything lower none.
        if (score >= 100) {
            noOfStars = THREE_STARS;
        } else if (score >= 85) {
            noOfStars = TWO_STARS;
        } else if (score >= 50) {
            noOfStars = ONE_STAR;
        } else {
            noOfStars = NO_STAR;
        }

        // The unfinished variant stores nothing and only reports that the song was not played to
        // the end.
        if (!finishedPlaying) {
            dialogLayout.setBackgroundColor(0xFFE08A81);
            String msg = "You didn't play all of " + currentSongTitle + ".";
            resultTextView.setText("\n" + msg + "\n");
            dialogTitle = "WRONG";
        } else {
            // Same "song_" + title key format that onCreate seeds, taken from the current group's
            // name list.
            String songKey = "song_" + songNames[songNamesIdx];
            int currScoreForSong = sharedPrefs.getInt(songKey, NO_STAR);
            String summary;
            // A lower result keeps the higher stored one.
            if (noOfStars == THREE_STARS) {
                // THREE_STARS is the top value, so it is written without comparison; ONE_STAR over
                // a stored LOCKED (0) writes 2. A no-star result writes nothing.
                editor = sharedPrefs.edit();
                editor.putInt(songKey, THREE_STARS);
                editor.apply();
                dialogTitle = "★★★ PERFORMANCE";
                summary = "3 stars for Outstanding playing. ";
            } else if (noOfStars == TWO_STARS) {
                editor = sharedPrefs.edit();
                editor.putInt(songKey, Math.max(TWO_STARS, currScoreForSong));
                editor.apply();
                dialogTitle = "★★ PERFORMANCE";
                summary = "2 stars for excellent playing.";
            } else if (noOfStars == ONE_STAR) {
                editor = sharedPrefs.edit();
                editor.putInt(songKey, Math.max(ONE_STAR, currScoreForSong));
                editor.apply();
                dialogTitle = "★ PERFORMANCE";
                summary = "1 star for good playing.";
            } else {
                dialogTitle = "Need to do better";
                summary = "No stars awarded for that!";
            }

            dialogLayout.setBackgroundColor(0xFFA5FFC9);
            String msg = "You played all of " + currentSongTitle + ".";
            String resultString = msg + "\n" + summary;
            resultTextView.setText("\n" + resultString);
        }
        // The raw counts are shown beside the percentage so the score can be checked.
        TextView numberCorrectText = (TextView) resultDialogLayout.findViewById(R.id.numberCorrectText);
        numberCorrectText.setText("Number of Correct notes: " + numberCorrect + ".");
        TextView totalPlaysText = (TextView) resultDialogLayout.findViewById(R.id.totalPlaysText);
        totalPlaysText.setText("Number of Goes:" + totalNumberOfGoes + ".");
        TextView scoreText = (TextView) resultDialogLayout.findViewById(R.id.scoreText);
        scoreText.setText("Score: " + score + "%.\n");

        // AlertDialog buttons dismiss the dialog on their own too; each handler also calls dismiss
        // before acting.
        final AlertDialog sendDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                .setTitle(dialogTitle).setView(resultDialogLayout).create();
        // Again restarts grading at once from the first note.
        sendDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Again", new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendDialog.dismiss();
                Log.v(LOG_TAG, "Again clicked");
                playAgain();
            }
        });
        sendDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Play Song", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendDialog.dismiss();
                // Play Song resets the counters and waits one second on a worker thread before
                // replaying, because playTune sleeps. It plays as the play button does, so a press
                // on that button stops it.
                isPlaying = true;
                playStopButton.setImageDrawable(playingOn);
                new Thread() {
                    public void run() {
                        currentNoteCount = 0;
                        totalNumberOfGoes = 0;
                        numberCorrect = 0;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                scoreLayer.smoothScrollToPosition(currentNoteCount);
                            }
                        });
                        // The target is pointed at the first note before the pause; playTune sets
                        // it again when playback ends.
                        Note note = currentSong.getNotes().get(currentNoteCount);
                        currentNotePosApp = soundManager.getNotePosition(note);
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        playTune();
                        isPlaying = false;
                        isStopDesired = false;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                playStopButton.setImageDrawable(playingOff);
                            }
                        });
                    }
                }.start();
            }
        });
        // Close behaves like Again: the dialog goes away and grading starts over from the first
        // note.
        sendDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Close", new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendDialog.dismiss();
                playAgain();
            }
        });
        return sendDialog;
    }

    /**
     * Starts the song again from the first note with the counters reset, grading at once.
     */
    private void playAgain() {
        // Clearing both flags lets microphone grading resume at once; touch grading does not
        // depend on them.
        isBlocking = false;
        hasResultDisplayed = false;
        backToFirstNote();
    }

    /**
     * Moves the cursor back to the first note with the counters reset.
     */
    private void backToFirstNote() {
        // Needs currentSong loaded with at least one note, because note 0 is read directly.
        currentNoteCount = 0;
        totalNumberOfGoes = 0;
        numberCorrect = 0;
        final Note note = currentSong.getNotes().get(currentNoteCount);
        currentNotePosApp = soundManager.getNotePosition(note);
        if (noteNaming.equals("Solfege")) {
            instructions.setText("Play " + note.getSolfegeName());
        } else {
            instructions.setText("Play " + note.getName());
        }
        // The scroll is posted to the UI thread so the method behaves the same whichever thread
        // calls it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scoreLayer.smoothScrollToPosition(currentNoteCount);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Same teardown as the other exit paths: stop playback, clear the hold timer and close the
        // microphone.
        isStopDesired = true;
        if (soundManager != null) {
            soundManager.stopSounds();
        }
        timestampOnFirstHittingCorrectPitch = 0;
        isAlreadyAtRightPitch = false;
        stopAudioRecordingBGThread();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        Log.v(LOG_TAG, "onStop called.");
        // Sounds keep playing while the song list opens; otherwise playback is stopped here.
        if (!isSongListActivityWanted) {
            isStopDesired = true;
            if (soundManager != null) {
                soundManager.stopSounds();
            }
        }
        timestampOnFirstHittingCorrectPitch = 0;
        isAlreadyAtRightPitch = false;
        // Runs even when going to the song list, so the microphone is always closed while this
        // screen is not visible.
        stopAudioRecordingBGThread();
        super.onStop();
    }

    @Override
    public void onPause() {
        Log.v(LOG_TAG, "onPause called.");
        // onPause runs before onStop, so by onStop isInPitchDetectionMode is already false and the
        // dispatcher is not stopped a second time, though the processor removal repeats.
        if (!isSongListActivityWanted) {
            isStopDesired = true;
            if (soundManager != null) {
                soundManager.stopSounds();
            }
        }
        timestampOnFirstHittingCorrectPitch = 0;
        isAlreadyAtRightPitch = false;
        stopAudioRecordingBGThread();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        Log.v(LOG_TAG, "onBackPressed selected");
        // 下次进来从头开始，在这儿面停播
        currentNoteCount = 0;
        // Counters are cleared so a run left unfinished isn't carried over when the screen is
        // opened again.
        totalNumberOfGoes = 0;
        numberCorrect = 0;
        isStopDesired = true;
        // isPlaying is cleared here directly as well, before the playback thread itself clears it.
        isPlaying = false;
        if (soundManager != null) {
            soundManager.stopSounds();
        }
        timestampOnFirstHittingCorrectPitch = 0;
        isAlreadyAtRightPitch = false;
        stopAudioRecordingBGThread();
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Visibility changes are posted to the UI thread, so these may be called from any thread.
     */
    private void showScore() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scoreLayer.setVisibility(View.VISIBLE);
            }
        });
    }

    private void hideScore() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scoreLayer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Static accessors that let other screens read and replace the current group's name list.
     */
    public static String[] getSongNames() {
        return songNames;
    }

    public static void setSongNames(String[] songNames) {
        SongsActivity.songNames = songNames;
    }

    public static int getSongNamesIdx() {
        return songNamesIdx;
    }

    /**
     * Saves the chosen song index and turns the label back into a group index by its array
     * position; for example "Intermediate" gives 3, and a label not in the array gives -1. Uses
     * the static editor, so an onCreate must have run first.
     */
    public static void setSongNamesIdx(int i, String selectedSongs) {
        songNamesIdx = i;
        editor.putInt("Key_Song_Names_Idx", i);
        editor.apply();
        chooseSongGroupIdx = Arrays.asList(chooseSongGroupArray).indexOf(selectedSongs);
        editor.putInt("Key_Song_Group_Idx", chooseSongGroupIdx);
        editor.apply();
    }

    /**
     * Guarded by isInPitchDetectionMode, which is checked and set on the main looper; the real
     * setup then runs on a new thread that blocks inside the dispatcher's run loop until it is
     * stopped.
     */
    private void startAudioRecording() {
        if (isInPitchDetectionMode) {
            return;
        } else {
            isInPitchDetectionMode = true;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The extra wait runs on the worker thread, and the flag is checked again
                    // afterwards because stopAudioRecordingBGThread may have cleared it meanwhile.
                    Thread.sleep(defaultBlockTimer);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (!isInPitchDetectionMode) {
                    return;
                }
                try {
                    // The dispatcher and pitch processor live in static fields of MenuActivity, so
                    // any dispatcher still there is stopped before a new one is created.
                    if (MenuActivity.adp != null) {
                        MenuActivity.adp.stop();
                    }
                } catch (Exception e) {
                    Log.e(LOG_TAG, "Exception caught init AudioDispatcher:" + e.getMessage());
                }
                try {
                    try {
                        // First setup: 22050 Hz, 1024-sample buffers, no overlap, YIN; each
                        // analysed buffer covers about 1024 / 22050 ≈ 46 ms of sound.
                        MenuActivity.adp = AudioDispatcherFactory.fromDefaultMicrophone(22050, 1024, 0);
                        MenuActivity.pitchProcessor = new PitchProcessor(PitchProcessor.PitchEstimationAlgorithm.YIN, 22050, 1024, pitchDetectionHandler);
                    } catch (Exception fastSetupException) {
                        try {
                            Log.v(LOG_TAG,
                                    "Exception when trying faster PitchProcessor. Reverting to safe one:" + fastSetupException.getMessage());
                            // Fallback uses the device's default sample rate, with the buffer size
                            // taken from AudioRecord.getMinBufferSize for 16-bit input at that
                            // rate.
                            int deviceDefaultSampleRate = AudioUtils.getSampleRate();
                            int safeFFTSize = AudioRecord.getMinBufferSize(deviceDefaultSampleRate, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
                            MenuActivity.adp = AudioDispatcherFactory.fromDefaultMicrophone(deviceDefaultSampleRate, safeFFTSize, 0);
                            MenuActivity.pitchProcessor = new PitchProcessor(PitchProcessor.PitchEstimationAlgorithm.YIN, deviceDefaultSampleRate, safeFFTSize, pitchDetectionHandler);
                        } catch (Exception safeSetupException) {
                            throw safeSetupException;
                        }
                    }
                    // The processor is added before run because run starts reading the microphone
                    // and passing buffers straight away.
                    MenuActivity.adp.addAudioProcessor(MenuActivity.pitchProcessor);
                    // Blocks this thread and calls pitchDetectionHandler for each buffer until the
                    // dispatcher is stopped.
                    MenuActivity.adp.run();
                } catch (Exception e) {
                    // An exception only shows a notice, and the saved mode is left unchanged.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SongsActivity.this, "Can't start Pitch Detection", Toast.LENGTH_LONG).show();
                        }
                    });
                    Log.e(LOG_TAG, "Exception:" + e.getMessage());
                } catch (Throwable throwable) {
                    // Any other throwable also saves wayIdx as 0, so the next onResume stays in
                    // touch mode.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Fall back to simulator mode
                            Toast.makeText(SongsActivity.this, "Can't start Pitch Detection. Use app as a Simulator", Toast.LENGTH_LONG).show();
                            Editor localEditor = sharedPrefs.edit();
                            wayIdx = 0;
                            localEditor.putInt("Key_Way_Idx", wayIdx);
                            localEditor.commit();
                        }
                    });
                    Log.e(LOG_TAG, "Throwable:" + throwable.getMessage());
                }
            }
        }).start();
    }

    /**
     * Runs on the UI thread for each confident pitch. It grades against the cursor note, and a
     * note counts only once the matching pitch has been held for the note's duration, after which
     * the cursor moves on as in touch mode.
     */
    private void showFrequencyAndNote(final double freq, final Note frequencyNote) {
        // Grading is skipped while a result is shown, during playback, during a block window, or
        // when the frequency matched no note.
        if (hasResultDisplayed) {
            return;
        }
        if (isPlaying) {
            return;
        }
        if (isBlocking) {
            return;
        }
        if (frequencyNote == null) {
            return;
        }

        final int notePosUser = soundManager.getNotePosition(frequencyNote, 2);
        final Note userNote = SoundManager.getNote(notePosUser);
        runOnUiThread(new Runnable() {
            public void run() {
                scoreTuneAdapter.updateUserPlay(currentNoteCount, notePosUser, false);
            }
        });
        // The expected note is looked up from the same position table as the user's note.
        final Note note = SoundManager.getNote(currentNotePosApp);
        lastUserNotePlayed = notePosUser;
        if (note != null && userNote != null) {
            if (noteNaming.equals("Solfege")) {
                instructions.setText("Play " + note.getSolfegeName() + " : " + userNote.getSolfegeName() + " Played");
            } else {
                instructions.setText("Play " + note.getName() + " : " + userNote.getName() + " Played");
            }

            // Matched by name. The first matching frame starts the hold and later matching frames
            // measure it, so a 500 ms note counts on the first matching frame at least 500 ms
            // after the hold started.
            if (note.getName().equals(userNote.getName())) {
                // The correct pitch must be held for the note's duration
                if (!isAlreadyAtRightPitch) {
                    timestampOnFirstHittingCorrectPitch = System.currentTimeMillis();
                    isAlreadyAtRightPitch = true;
                } else {
                    // The hold uses the written duration without speed scaling, while the block
                    // time below is scaled: at speed 50, a 500 ms note needs a 500 ms hold and
                    // then blocks for 1000 ms.
                    timeAtCorrectPitch = System.currentTimeMillis() - timestampOnFirstHittingCorrectPitch;
                    if (timeAtCorrectPitch >= (note.getDurationMS())) { // dur in ms
                        // Both counters rise together here and a wrong pitch never adds a go, so
                        // the microphone path alone always scores 100% once a song is finished.
                        numberCorrect++;
                        totalNumberOfGoes++;
                        scoreTuneAdapter.setCorrect();
                        int blockTime = (int) Float.valueOf(note.getDurationMS() * (100f / songSpeed)).longValue();
                        isBlocking = true;
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isBlocking = false;
                            }
                        }, blockTime);
                        if (currentSong.getNotes().size() == currentNoteCount + 1) {
                            instructions.setText("Finished");
                            // Blocked again at the finish so no further frame is graded before the
                            // result dialog takes over.
                            isBlocking = true;
                            synchronized (SongsActivity.this) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        showResultDialog(true);
                                    }
                                });
                            }
                        } else {
                            currentNoteCount++;
                            if (currentNoteCount >= currentSong.getNotes().size()) {
                                currentNoteCount = 0;
                                return;
                            }

                            Note nextNote = currentSong.getNotes().get(currentNoteCount);
                            if (nextNote != null) {
                                // Skip rests and bar lines
                                while ("REST".equals(nextNote.getName()) || "BAR".equals(nextNote.getName())) {
                                    currentNoteCount++;
                                    if (currentNoteCount >= currentSong.getNotes().size()) {
                                        instructions.setText("Finished");
                                        isBlocking = true;
                                        synchronized (SongsActivity.this) {
                                            runOnUiThread(new Runnable() {
                                                public void run() {
                                                    showResultDialog(true);
                                                }
                                            });
                                        }
                                        break;
                                    }
                                    nextNote = currentSong.getNotes().get(currentNoteCount);
                                }
                            }
                            currentNotePosApp = soundManager.getNotePosition(nextNote);
                            if (!"REST".equals(nextNote.getName()) && !"BAR".equals(nextNote.getName())) {
                                if (noteNaming.equals("Solfege")) {
                                    instructions.setText("Play " + nextNote.getSolfegeName());
                                } else {
                                    instructions.setText("Play " + nextNote.getName());
                                }
                            } else {
                                // Blocks grading when the cursor stopped on a rest or bar.
                                isBlocking = true;
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    scoreLayer.smoothScrollToPosition(currentNoteCount + 3);
                                }
                            });
                        }

                        // The next note needs its own full hold, so the timer is restarted from
                        // now.
                        isAlreadyAtRightPitch = false;
                        timestampOnFirstHittingCorrectPitch = System.currentTimeMillis();
                    }
                }
            } else {
                // Any other detected note breaks the hold; frames filtered out by the pitch
                // handler do not reach this point, so they leave the hold running.
                isAlreadyAtRightPitch = false;
                timeAtCorrectPitch = 0;
            }
        }
    }

    /**
     * Runs on the dispatcher's thread for each buffer. It keeps only pitches above 0.05 Hz with a
     * probability of at least 0.90, maps the pitch rounded to whole hertz to a note (for example
     * 466.16 Hz becomes 466), and posts the grading to the UI thread.
     */
    PitchDetectionHandler pitchDetectionHandler = new PitchDetectionHandler() {
        @Override
        public void handlePitch(PitchDetectionResult result, AudioEvent e) {
            // The flag is checked first so buffers still arriving after a stop request are
            // ignored.
            if (!isInPitchDetectionMode) {
                return;
            }

            if (result.getPitch() > 0.05 && result.getProbability() >= 0.90) {
                final double finalPitch = result.getPitch();
                final Note finalUserPlayedNote = PitchMapping.getNoteFromFrequency((int) Math.round(finalPitch));
                if (finalUserPlayedNote != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showFrequencyAndNote(finalPitch, finalUserPlayedNote);
                        }
                    });
                }
            }
        }
    };

    /**
     * Runs off the UI thread. The dispatcher is stopped only if detection mode was set. The flag
     * is cleared at once, so a start that is still waiting gives up and the next start runs.
     */
    private void stopAudioRecordingBGThread() {
        Log.v(LOG_TAG, "stopAudioRecordingBGThread executed");
        // Removes a pending delayed start posted by onResume, so leaving within the first wait
        // never opens the microphone.
        if (startRecordingHandler != null) {
            startRecordingHandler.removeCallbacksAndMessages(null);
        }
        // The old value is copied before clearing, so the worker thread knows whether this screen
        // had started the dispatcher.
        final boolean wasInPitchDetectionMode = isInPitchDetectionMode;
        isInPitchDetectionMode = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (MenuActivity.adp != null && MenuActivity.pitchProcessor != null) {
                    // The processor is removed whether or not detection mode was on; stop is only
                    // called when this screen had started it.
                    MenuActivity.adp.removeAudioProcessor(MenuActivity.pitchProcessor);
                    try {
                        if (wasInPitchDetectionMode) {
                            MenuActivity.adp.stop();
                        }
                    } catch (IllegalStateException ise) {
                        Log.e(LOG_TAG, "Illegal State Exception caught. Don't kill the session!");
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "Exception stoppingAudioRecording:" + e.getMessage());
                    }
                }
            }
        }).start();
    }
}
