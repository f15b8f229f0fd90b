/*
 * Models a valved trumpet across the 31 semitones from F♯3 to C6, each identified by an integer
 * position from 1 to 31, and plays them through one shared Android SoundPool. The first
 * construction fills the note table and the pitch-ratio table, then loads one sample per position.
 * Both tables depend on six recorded samples, each resampled up or down by a frequency ratio. A
 * lookup pair converts between a blow number plus three valve flags and a position. playSound
 * starts a note, while the fade and stop methods act on the stream ID that the latest play
 * returned. The pool, the maps and that stream ID are static, so every instance works on the same
 * state.
 */
package com.jallerel.trumpet.songspro.managers;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.Log;

import com.jallerel.trumpet.songspro.R;
import com.jallerel.trumpet.songspro.activities.MenuActivity;
import com.jallerel.trumpet.songspro.models.Fingering;
import com.jallerel.trumpet.songspro.models.Note;

import java.util.HashMap;
import java.util.Map;

/**
 * Obtained through getInstance or forceNewInstance, since the constructor is private. Because the
 * pool and maps are static, rebuilding replaces them for any caller that still holds an older
 * instance.
 */
public class SoundManager {
    /**
     * Tag used by most of the Log.v calls below; a few calls log under "SoundManager" instead.
     */
    public static final String LOG_TAG = "jallerel";

    /**
     * Any pool left by an earlier instance is released first, so at most one static pool exists at
     * a time.
     */
    private SoundManager(Context context){
        this.mContext = context;
        if(mSoundPool!=null){
            Log.v(LOG_TAG,"SoundManager - What it wasnt null!");
            mSoundPool.release();
            mSoundPool = null;
        }

        // Lollipop and later use SoundPool.Builder with game-usage attributes; older releases use
        // the constructor with STREAM_MUSIC and quality 0. Both branches cap the pool at 10
        // simultaneous streams.
        mAudioManager= (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            mSoundPool = new SoundPool.Builder().setAudioAttributes(audioAttributes).setMaxStreams(10).build();

        } else {
            mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        }
        // Resets the shared volume scale to full, which every play and fade multiplies into its
        // volumes.
        musicStreamVolume = 1;

        // Order matters: loadSounds walks the sounds map and reads notePosToFreqRatio, and
        // addSounds fills both.
        this.addSounds();
        this.loadSounds();

    }
    /**
     * Scale from 0 to 1 applied to playback volumes; the constructor is the only code shown that
     * writes it, always setting 1.
     */
    private static float musicStreamVolume = 1.0f;

    /**
     * Shared by all instances and null after releaseSoundPool; getInstance treats null as a signal
     * to rebuild.
     */
    private static SoundPool mSoundPool;
    /**
     * Blow numbers select the harmonic in getNoteFromPlay and getFingeringFromNote; BLOW_NONE has
     * no branch in either, so getNoteFromPlay returns NOTE_NOT_RECOGNISED for it.
     */
    public static final int BLOW_NONE = 0;
    public static final int BLOW_ONE = 1;
    public static final int BLOW_TWO = 2;
    public static final int BLOW_THREE = 3;
    public static final int BLOW_FOUR = 4;
    public static final int BLOW_FIVE = 5;
    public static final int BLOW_SIX = 6;
    public static final int NOTE_NOT_RECOGNISED = -1;
    /**
     * Pitches in hertz. Each notePosToFreqRatio entry is one of these divided by the pitch of the
     * sample it plays, e.g. FREQ_G_3 / FREQ_F_SHARP_3 = 195.9977 / 184.9972 ≈ 1.0595.
     */
    private static final float FREQ_F_SHARP_3 = 184.9972f;
    private static final float FREQ_G_3 = 195.9977f;
    private static final float FREQ_G_SHARP_3 = 207.6523f;
    private static final float FREQ_A_3 = 220.0f;
    private static final float FREQ_A_SHARP_3 = 233.0819f;
    private static final float FREQ_B_3 = 246.9417f;
    private static final float FREQ_E_3 = 164.81f;
    private static final float FREQ_F_3 = 174.61f;
    private static final float FREQ_C_4 = 261.6256f;
    private static final float FREQ_C_SHARP_4 = 277.1826f;
    private static final float FREQ_D_4 = 293.6648f;
    private static final float FREQ_D_SHARP_4 = 311.1270f;
    private static final float FREQ_E_4 = 329.6276f;
    private static final float FREQ_F_4 = 349.2282f;
    private static final float FREQ_F_SHARP_4 = 369.9944f;
    private static final float FREQ_G_4 = 391.9954f;
    private static final float FREQ_G_SHARP_4 = 415.3047f;
    private static final float FREQ_A_4 = 440.0f;
    private static final float FREQ_A_SHARP_4 = 466.1638f;
    private static final float FREQ_B_4 = 493.8833f;
    private static final float FREQ_C_5 = 523.2511f;
    private static final float FREQ_C_SHARP_5 = 554.3653f;
    private static final float FREQ_D_5 = 587.3295f;
    private static final float FREQ_D_SHARP_5 = 622.2540f;
    private static final float FREQ_E_5 = 659.2551f;
    private static final float FREQ_F_5 = 698.4565f;
    private static final float FREQ_F_SHARP_5 = 739.9888f;
    private static final float FREQ_G_5 = 783.9909f;
    private static final float FREQ_G_SHARP_5 = 830.6094f;
    private static final float FREQ_A_5 = 880.0f;
    private static final float FREQ_A_SHARP_5 = 932.3275f;
    private static final float FREQ_B_5 = 987.7666f;
    private static final float FREQ_C_6 = 1046.502f;

    /**
     * Positions rise one semitone per step with no gaps from 1 to 31. loadSounds loops over
     * 1..sounds.size(), and playSound steps back by 2, so both depend on this contiguity.
     */
    public static final int NOTE_POS_F_SHARP_3 = 1;
    public static final int NOTE_POS_G_3 = 2;
    public static final int NOTE_POS_G_SHARP_3 = 3;
    public static final int NOTE_POS_A_3 = 4;
    public static final int NOTE_POS_A_SHARP_3 = 5;
    public static final int NOTE_POS_B_3 = 6;
    public static final int NOTE_POS_C_4 = 7;
    public static final int NOTE_POS_C_SHARP_4 = 8;
    public static final int NOTE_POS_D_4 = 9;
    public static final int NOTE_POS_D_SHARP_4 = 10;
    public static final int NOTE_POS_E_4 = 11;
    public static final int NOTE_POS_F_4 = 12;
    public static final int NOTE_POS_F_SHARP_4 = 13;
    public static final int NOTE_POS_G_4 = 14;
    public static final int NOTE_POS_G_SHARP_4 = 15;
    public static final int NOTE_POS_A_4 = 16;
    public static final int NOTE_POS_A_SHARP_4 = 17;
    public static final int NOTE_POS_B_4 = 18;
    public static final int NOTE_POS_C_5 = 19;
    public static final int NOTE_POS_C_SHARP_5 = 20;
    public static final int NOTE_POS_D_5 = 21;
    public static final int NOTE_POS_D_SHARP_5 = 22;
    public static final int NOTE_POS_E_5 = 23;
    public static final int NOTE_POS_F_5 = 24;
    public static final int NOTE_POS_F_SHARP_5 = 25;
    public static final int NOTE_POS_G_5 = 26;
    public static final int NOTE_POS_G_SHARP_5 = 27;
    public static final int NOTE_POS_A_5 = 28;
    public static final int NOTE_POS_A_SHARP_5 = 29;
    public static final int NOTE_POS_B_5 = 30;
    public static final int NOTE_POS_C_6 = 31;

    private Context mContext;
    /**
     * Set true at the end of loadSounds, even when some loads returned 0.
     */
    public static boolean hasLoadedSounds = false;
    /**
     * Note name and raw sample per position. Only six distinct samples are used, each shared by a
     * run of up to six neighbouring positions.
     */
    public static HashMap<Integer, Note> sounds = new HashMap<Integer, Note>();
    /**
     * Position to SoundPool sound ID; an entry exists only when load returned a nonzero ID. The
     * same resource is loaded again for each position that shares it.
     */
    private static HashMap<Integer, Integer> soundsLoaded = new HashMap<Integer, Integer>();
    /**
     * Playback rate per position, i.e. note pitch over sample pitch, kept between about 0.89 and
     * 1.19, well inside SoundPool's 0.5 to 2.0 range.
     */
    public static HashMap<Integer, Float> notePosToFreqRatio = new HashMap<Integer, Float>();
    private AudioManager mAudioManager;
    private static SoundManager instance = null;
    private static long lastPlayedTimestamp;
    private static int lastNotePos;


    private static  boolean hasAnotherNoteStarted = false;
    /**
     * Stream ID returned by the latest play; 0 until something plays, and SoundPool also returns 0
     * when a play fails.
     */
    private static  int currentStreamId;
    /**
     * Cleared by playSound and set by the fade methods; the fade loops check it on every step and
     * stop early once a new note clears it.
     */
    private boolean isFadeUnderway = false;

    /**
     * Rebuilds when no instance exists yet or when the pool was released, so a call after
     * releaseSoundPool yields a working pool again.
     */
    public static synchronized SoundManager getInstance(Context context) {
        if (instance == null ||mSoundPool==null) {
            instance = new SoundManager(context);
        }
        return instance;
    }

    /**
     * Always rebuilds, unlike getInstance, and is not synchronized. The explicit release here
     * leaves the constructor's own release check with nothing to do.
     */
    public static SoundManager forceNewInstance(Context context){
        Log.v(LOG_TAG,"SoundManager forceNewInstance called");
        if(mSoundPool!=null){
            Log.v("SoundManager","SoundManager releasing soundPool");
            mSoundPool.release();
            mSoundPool=null;
        }
        instance = new SoundManager(context);
        return instance;
    }

    /**
     * Fills both static maps. Calling it again overwrites the same 31 keys rather than adding new
     * ones.
     */
    public void addSounds() {
        long timeBefore = System.currentTimeMillis();

        sounds.put(NOTE_POS_F_SHARP_3, new Note(mContext.getString(R.string.FSharp3), R.raw.f_sharp_3, Note.DEFAULT_DURATION_MS));
        sounds.put(NOTE_POS_G_3, new Note(mContext.getString(R.string.G3), R.raw.f_sharp_3, Note.DEFAULT_DURATION_MS));
        sounds.put(NOTE_POS_G_SHARP_3, new Note(mContext.getString(R.string.GSharp3), R.raw.f_sharp_3, Note.DEFAULT_DURATION_MS));
        sounds.put(NOTE_POS_A_3, new Note(mContext.getString(R.string.A3), R.raw.f_sharp_3, Note.DEFAULT_DURATION_MS));
        sounds.put(NOTE_POS_A_SHARP_3, new Note(mContext.getString(R.string.ASharp3), R.raw.c_4, Note.DEFAULT_DURATION_MS));
        sounds.put(NOTE_POS_B_3, new Note(mContext.getString(R.string.B3), R.raw.c_4, Note.DEFAULT_DURATION_MS));
        sounds.put(NOTE_POS_C_4, new Note(mContext.getString(R.string.C4), R.raw.c_4, Note.DEFAULT_DURATION_MS));
        sounds.put(NOTE_POS_C_SHARP_4, new Note("C#4", R.raw.c_4, Note.DEFAULT_DURATION_MS));
        sounds.put(NOTE_POS_D_4, new Note("D4", R.raw.c_4, Note.DEFAULT_DURATION_MS));
        sounds.put(NOTE_POS_D_SHARP_4, new Note(mContext.getString(R.string.DSharp4), R.raw.c_4, Note.DEFAULT_DURATION_MS));
        sounds.put(NOTE_POS_E_4, new Note(mContext.getString(R.string.E4), R.raw.f_sharp_4, Note.DEFAULT_DURATION_MS));
        sounds.put(NOTE_POS_F_4, new Note(mContext.getString(R.string.F4), R.raw.f_sharp_4, Note.DEFAULT_DURATION_MS));
        sounds.put(NOTE_POS_F_SHARP_4, new Note(mContext.getString(R.string.FSharp4), R.raw.f_sharp_4, Note.DEFAULT_DURATION_MS));
        sounds.put(NOTE_POS_G_4, new Note(mContext.getString(R.string.G4), R.raw.f_sharp_4, Note.DEFAULT_DURATION_MS));
        sounds.put(NOTE_POS_G_SHARP_4, new Note(mContext.getString(R.string.GSharp4), R.raw.f_sharp_4, Note.DEFAULT_DURATION_MS));
        sounds.put(NOTE_POS_A_4, new Note(mContext.getString(R.string.A4), R.raw.f_sharp_4, Note.DEFAULT_DURATION_MS));
        sounds.put(NOTE_POS_A_SHARP_4, new Note(mContext.getString(R.string.ASharp4), R.raw.c_5, Note.DEFAULT_DURATION_MS));
        sounds.put(NOTE_POS_B_4, new Note(mContext.getString(R.string.B4), R.raw.c_5, Note.DEFAULT_DURATION_MS));
        sounds.put(NOTE_POS_C_5, new Note(mContext.getString(R.string.C5), R.raw.c_5, Note.DEFAULT_DURATION_MS));
        sounds.put(NOTE_POS_C_SHARP_5, new Note(mContext.getString(R.string.CSharp5), R.raw.c_5, Note.DEFAULT_DURATION_MS));
        sounds.put(NOTE_POS_D_5, new Note(mContext.getString(R.string.D5), R.raw.c_5, Note.DEFAULT_DURATION_MS));
        sounds.put(NOTE_POS_D_SHARP_5, new Note(mContext.getString(R.string.DSharp5), R.raw.c_5, Note.DEFAULT_DURATION_MS));
        sounds.put(NOTE_POS_E_5, new Note(mContext.getString(R.string.E5), R.raw.f_sharp_5, Note.DEFAULT_DURATION_MS));
        sounds.put(NOTE_POS_F_5, new Note(mContext.getString(R.string.F5), R.raw.f_sharp_5, Note.DEFAULT_DURATION_MS));
        sounds.put(NOTE_POS_F_SHARP_5, new Note(mContext.getString(R.string.FSharp5), R.raw.f_sharp_5, Note.DEFAULT_DURATION_MS));
        sounds.put(NOTE_POS_G_5, new Note(mContext.getString(R.string.G5), R.raw.f_sharp_5, Note.DEFAULT_DURATION_MS));
        sounds.put(NOTE_POS_G_SHARP_5, new Note(mContext.getString(R.string.GSharp5), R.raw.f_sharp_5, Note.DEFAULT_DURATION_MS));
        sounds.put(NOTE_POS_A_5, new Note(mContext.getString(R.string.A5), R.raw.f_sharp_5, Note.DEFAULT_DURATION_MS));
        sounds.put(NOTE_POS_A_SHARP_5, new Note(mContext.getString(R.string.ASharp5), R.raw.c_6, Note.DEFAULT_DURATION_MS));
        sounds.put(NOTE_POS_B_5, new Note(mContext.getString(R.string.B5), R.raw.c_6, Note.DEFAULT_DURATION_MS));
        sounds.put(NOTE_POS_C_6, new Note(mContext.getString(R.string.C6), R.raw.c_6, Note.DEFAULT_DURATION_MS));

        long timeAfter = System.currentTimeMillis();
        Log.v(LOG_TAG, "SoundManager timeTakenAddSounds:" + (timeAfter - timeBefore));
        // Each ratio is the note's frequency over its sample's frequency; a sample's own position
        // gets 1.0. For example, E4 uses the f_sharp_4 sample at 329.6276 / 369.9944 ≈ 0.8909, one
        // whole tone down.
        notePosToFreqRatio.put(NOTE_POS_F_SHARP_3, 1.0f);
        notePosToFreqRatio.put(NOTE_POS_G_3,  1.059463f); // FREQ_G_3 / FREQ_F_SHARP_3
        notePosToFreqRatio.put(NOTE_POS_G_SHARP_3,  1.1224619f); // FREQ_G_SHARP_3 / FREQ_F_SHARP_3
        notePosToFreqRatio.put(NOTE_POS_A_3,  1.1892072f); // FREQ_A_3 / FREQ_F_SHARP_3
        notePosToFreqRatio.put(NOTE_POS_A_SHARP_3,  0.8908986f); // FREQ_A_SHARP_3 / FREQ_C_4
        notePosToFreqRatio.put(NOTE_POS_B_3,  0.9438743f); // FREQ_B_3 / FREQ_C_4
        notePosToFreqRatio.put(NOTE_POS_C_4, 1.0f); // FREQ_C_4 / FREQ_C_4
        notePosToFreqRatio.put(NOTE_POS_C_SHARP_4,  1.0594628f); // FREQ_C_SHARP_4 / FREQ_C_4
        notePosToFreqRatio.put(NOTE_POS_D_4,  1.1224619f); // FREQ_D_4 / FREQ_C_4
        notePosToFreqRatio.put(NOTE_POS_D_SHARP_4,  1.1892071f); // FREQ_D_SHARP_4 / FREQ_C_4
        notePosToFreqRatio.put(NOTE_POS_E_4, 0.8908989f); // FREQ_E_4 / FREQ_F_SHARP_4
        notePosToFreqRatio.put(NOTE_POS_F_4,  0.94387436f); // FREQ_F_4 / FREQ_F_SHARP_4
        notePosToFreqRatio.put(NOTE_POS_F_SHARP_4, 1.0f); // FREQ_F_SHARP_4 / FREQ_F_SHARP_4
        notePosToFreqRatio.put(NOTE_POS_G_4,  1.059463f); // FREQ_G_4 / FREQ_F_SHARP_4
        notePosToFreqRatio.put(NOTE_POS_G_SHARP_4,  1.1224622f); // FREQ_G_SHARP_4 / FREQ_F_SHARP_4
        notePosToFreqRatio.put(NOTE_POS_A_4,  1.1892072f); // FREQ_A_4 / FREQ_F_SHARP_4
        notePosToFreqRatio.put(NOTE_POS_A_SHARP_4,  0.8908988f); // FREQ_A_SHARP_4 / FREQ_C_5
        notePosToFreqRatio.put(NOTE_POS_B_4,  0.94387436f); // FREQ_B_4 / FREQ_C_5
        notePosToFreqRatio.put(NOTE_POS_C_5,  1.0f); // FREQ_C_5 / FREQ_C_5
        notePosToFreqRatio.put(NOTE_POS_C_SHARP_5,  1.0594633f); // FREQ_C_SHARP_5 / FREQ_C_5
        notePosToFreqRatio.put(NOTE_POS_D_5,  1.1224622f); // FREQ_D_5 / FREQ_C_5
        notePosToFreqRatio.put(NOTE_POS_D_SHARP_5,  1.1892073f); // FREQ_D_SHARP_5 / FREQ_C_5
        notePosToFreqRatio.put(NOTE_POS_E_5,  0.8908988f); // FREQ_E_5 / FREQ_F_SHARP_5
        notePosToFreqRatio.put(NOTE_POS_F_5,  0.9438744f); // FREQ_F_5 / FREQ_F_SHARP_5
        notePosToFreqRatio.put(NOTE_POS_F_SHARP_5,  1.0f); // FREQ_F_SHARP_5 / FREQ_F_SHARP_5
        notePosToFreqRatio.put(NOTE_POS_G_5,  1.0594633f); // FREQ_G_5 / FREQ_F_SHARP_5
        notePosToFreqRatio.put(NOTE_POS_G_SHARP_5,  1.1224622f); // FREQ_G_SHARP_5 / FREQ_F_SHARP_5
        notePosToFreqRatio.put(NOTE_POS_A_5,  1.1892072f); // FREQ_A_5 / FREQ_F_SHARP_5
        notePosToFreqRatio.put(NOTE_POS_A_SHARP_5,  0.89089894f); // FREQ_A_SHARP_5 / FREQ_C_6
        notePosToFreqRatio.put(NOTE_POS_B_5,  0.9438746f); // FREQ_B_5 / FREQ_C_6
        notePosToFreqRatio.put(NOTE_POS_C_6,  1.0f); // FREQ_C_6 / FREQ_C_6

    }

    /**
     * Inverse of getNoteFromPlay: for every position 1–31, passing the returned blow and flags to
     * getNoteFromPlay gives back the same position. Where several valve combinations reach one
     * note, only one of them is returned here. Returns null for any position outside 1–31.
     */
    public Fingering getFingeringFromNote(int notePos) {
        Fingering fingering = null;
        if (notePos == NOTE_POS_F_SHARP_3) {
            fingering = new Fingering(BLOW_ONE, true, true, true); // 1st harmonic
        } else if (notePos == NOTE_POS_G_3) {
            fingering = new Fingering(BLOW_ONE, true, false, true);
        } else if (notePos == NOTE_POS_G_SHARP_3) {
            fingering = new Fingering(BLOW_ONE, false, true, true);
        } else if (notePos == NOTE_POS_A_3) {
            fingering = new Fingering(BLOW_ONE, true, true, false);
        } else if (notePos == NOTE_POS_A_SHARP_3) {
            fingering = new Fingering(BLOW_ONE, true, false, false);
        } else if (notePos == NOTE_POS_B_3) {
            fingering = new Fingering(BLOW_ONE, false, true, false);
        } else if (notePos == NOTE_POS_C_4) {
            fingering = new Fingering(BLOW_ONE, false, false, false);
        } else if (notePos == NOTE_POS_C_SHARP_4) {
            fingering = new Fingering(BLOW_TWO, true, true, true); // 2nd harmonic
        } else if (notePos == NOTE_POS_D_4) {
            fingering = new Fingering(BLOW_TWO, true, false, true);
        } else if (notePos == NOTE_POS_D_SHARP_4) {
            fingering = new Fingering(BLOW_TWO, false, true, true);
        } else if (notePos == NOTE_POS_E_4) {
            fingering = new Fingering(BLOW_TWO, true, true, false);
        } else if (notePos == NOTE_POS_F_4) {
            fingering = new Fingering(BLOW_TWO, true, false, false);
        } else if (notePos == NOTE_POS_F_SHARP_4) {
            fingering = new Fingering(BLOW_TWO, false, true, false);
        } else if (notePos == NOTE_POS_G_4) {
            fingering = new Fingering(BLOW_TWO, false, false, false);
        } else if (notePos == NOTE_POS_G_SHARP_4) {
            fingering = new Fingering(BLOW_THREE, false, true, true);
        } else if (notePos == NOTE_POS_A_4) {
            fingering = new Fingering(BLOW_THREE, true, true, false);
        } else if (notePos == NOTE_POS_A_SHARP_4) {
            fingering = new Fingering(BLOW_THREE, true, false, false);
        } else if (notePos == NOTE_POS_B_4) {
            fingering = new Fingering(BLOW_THREE, false, true, false);
        } else if (notePos == NOTE_POS_C_5) {
            fingering = new Fingering(BLOW_THREE, false, false, false);
        } else if (notePos == NOTE_POS_C_SHARP_5) {
            fingering = new Fingering(BLOW_FOUR, true, true, false);
        } else if (notePos == NOTE_POS_D_5) {
            fingering = new Fingering(BLOW_FOUR, true, false, false);
        } else if (notePos == NOTE_POS_D_SHARP_5) {
            fingering = new Fingering(BLOW_FOUR, false, true, false);
        } else if (notePos == NOTE_POS_E_5) {
            fingering = new Fingering(BLOW_FOUR, false, false, false);
        } else if (notePos == NOTE_POS_F_5) {
            fingering = new Fingering(BLOW_FIVE, true, false, false);
        } else if (notePos == NOTE_POS_F_SHARP_5) {
            fingering = new Fingering(BLOW_FIVE, false, true, false);
        } else if (notePos == NOTE_POS_G_5) {
            fingering = new Fingering(BLOW_FIVE, false, false, false);
        } else if (notePos == NOTE_POS_G_SHARP_5) {
            fingering = new Fingering(BLOW_FIVE, false, true, true);
        } else if (notePos == NOTE_POS_A_5) {
            fingering = new Fingering(BLOW_FIVE, true, true, false);
        } else if (notePos == NOTE_POS_A_SHARP_5) {
            fingering = new Fingering(BLOW_SIX, true, false, false);
        } else if (notePos == NOTE_POS_B_5) {
            fingering = new Fingering(BLOW_SIX, false, true, false);
        } else if (notePos == NOTE_POS_C_6) {
            fingering = new Fingering(BLOW_SIX, false, false, false);
        }

        // Null when notePos matched no branch, e.g. NOTE_NOT_RECOGNISED.
        return fingering;
    }

    /**
     * Runs during construction, after addSounds. SoundPool.load decodes asynchronously, so an ID
     * can be returned before the sample is ready to play.
     */
    private void loadSounds() {
        long timeBefore = System.currentTimeMillis();
        // Assumes the keys are exactly 1..size with no gaps; a missing key would just be skipped
        // by the null check, but any key above size would never be loaded.
        for(int i=1;i<=sounds.size();i++){
            Note note = sounds.get(i);
            if(mSoundPool!=null&&note!=null) {
                // The position is passed as load's priority argument.
                int soundId = mSoundPool.load(mContext, note.getSound(), i);
                Log.v(LOG_TAG, "loadSounds soundId:" + soundId);
                // A zero ID means the load failed, and that position stays out of soundsLoaded.
                // playSound then loads it on demand.
                if(soundId != 0) {
                    if (mSoundPool != null&&soundsLoaded!=null) {
                        // Unboxing would throw if a position had a sample but no ratio, so
                        // addSounds must give every position both.
                        float freqRatioFromC4 = notePosToFreqRatio.get(i);
                        // Plays each freshly loaded sample once at one tenth of the stream volume,
                        // at that note's rate, without recording the stream ID.
                        mSoundPool.play(soundId, musicStreamVolume * 0.1f, musicStreamVolume * 0.1f, 1, 0, freqRatioFromC4);
                        soundsLoaded.put(i, soundId);
                    }
                }
            }
        }
        hasLoadedSounds = true;

        long timeAfter = System.currentTimeMillis();
        Log.v(LOG_TAG, "SoundManager timeTakenLoadSounds:" + (timeAfter - timeBefore));
    }


    /**
     * notePos must be a position from 1 to 31. An unknown position, such as NOTE_NOT_RECOGNISED,
     * misses soundsLoaded, and sounds.get returns null, which fails on getSound. Stops the
     * previous stream, then starts one new stream and records its ID for the fade and stop
     * methods.
     */
    public synchronized void playSound(int notePos) {
        // Clearing the flag makes any fade loop still running on another call exit at its next
        // step, so it does not turn the new note down.
        isFadeUnderway = false;
        if (soundsLoaded == null||mSoundPool==null||soundsLoaded.size()<1) {
            Log.e("SoundManager","Sound not already instantiated soundsLoaded:"+soundsLoaded+" mSoundPool:"+mSoundPool+" reinstantiaing with context:"+mContext);
            // Because the pool and maps are static, this object carries on with the rebuilt pool
            // even though only the instance field is reassigned.
            instance = new SoundManager(mContext);
        }

        int soundId;
        // On this path the sample is loaded on demand under the requested position, and its ID is
        // used straight away.
        if(!soundsLoaded.containsKey(notePos)){
            Note note = sounds.get(notePos);
            soundId = mSoundPool.load(mContext, note.getSound(), notePos);
            soundsLoaded.put(notePos,soundId);
        } else {
            // The sample two positions down is used, clamped to the first one
            if(notePos-2==-1){
                soundId = soundsLoaded.get(NOTE_POS_F_SHARP_3);
            } else if (notePos-2==0) {
                soundId = soundsLoaded.get(NOTE_POS_F_SHARP_3);
            } else {
                soundId = soundsLoaded.get(notePos-2);
            }


        }

        // Captured before playing and saved as lastPlayedTimestamp once play is called.
        long timeBefore = System.currentTimeMillis();
        if (mSoundPool != null) {
            // Skipped before the first play, when the ID is still 0. Otherwise the latest stream
            // and the ID one below it are both stopped.
            if(currentStreamId!=0) {
                mSoundPool.stop(currentStreamId); // stop the last playing note
                mSoundPool.stop(currentStreamId-1); // stop the last playing note
            }
        }
        // A zero sound ID means the load failed, so nothing plays and lastNotePos keeps the
        // previous note.
        if (mSoundPool != null&&soundId!=0) {
            float freqRatioFromC4;

            // The rate follows the same position-minus-two lookup as the sample. For position 14
            // (G4), the sample ID stored at 12 (the f_sharp_4 sample) plays at 0.94387. Positions
            // 1 and 2 fall back to the first sample with the fixed rates 0.8908784 and 0.9438522.
            if(notePos-2==-1){
                freqRatioFromC4 = 0.8908784f;
            } else if (notePos-2==0) {
                freqRatioFromC4 = 0.9438522f;
            } else {
                freqRatioFromC4 = notePosToFreqRatio.get(notePos - 2);
            }


            // Mono sends the full stream volume to both channels. Stereo pans each note by its
            // distance from G♯4 at position 15.
            if (MenuActivity.isStereo == false) {
                currentStreamId = mSoundPool.play(soundId, musicStreamVolume, musicStreamVolume, 1, 0, freqRatioFromC4);
            } else {
                float right;
                float left;
                // Notes above B4 (18) lean right and the rest lean left; the leading side starts
                // at 0.5 and rises by 1/34 per semitone.
                if (notePos > NOTE_POS_B_4) {
                    // Sound to the right
                    int centerNote = NOTE_POS_G_SHARP_4;
                    int absDistanceFromCenter = Math.abs(notePos - centerNote);
                    // Example: C6 at 31 is 16 from the centre, so right = 33/34 ≈ 0.97 and left ≈
                    // 0.03.
                    right = (absDistanceFromCenter + 17.0f) / 34.0f;
                    left = 1.0f - right;
                } else {
                    // Sound to the left
                    int centerNote = NOTE_POS_G_SHARP_4;
                    int absDistanceFromCenter = Math.abs(notePos - centerNote);
                    // Example: F♯3 at 1 is 14 from the centre, so left = 31/34 ≈ 0.91. A4 at 16 is
                    // above the centre but still in this branch, so left = 18/34 ≈ 0.53.
                    left = (absDistanceFromCenter + 17.0f) / 34.0f;
                    right = 1.0f - left;
                }
                currentStreamId = mSoundPool.play(soundId, left, right, 1, 0, freqRatioFromC4);
            }
            Log.v(LOG_TAG, "SoundManager play soundId:" + soundId + " currentStreamId:" + currentStreamId + " notePos:" + notePos);
            lastNotePos = notePos;
            lastPlayedTimestamp = timeBefore;

        }
    }


    /**
     * Mutes the current stream at once without stopping it; the stream keeps running silently
     * until it is stopped.
     */
    public void gradualFadeOnRest() {
        isFadeUnderway = true;
        if(mSoundPool!=null) {
            mSoundPool.setVolume(currentStreamId, 0, 0);

        }
    }

    /**
     * Blocks the calling thread for up to ten 100 ms steps, about one second, unless playSound
     * clears the flag first.
     */
    public void gradualFade() {
        isFadeUnderway = true;
        // The volume is captured once, so every step scales against the level at the start of the
        // fade.
        final float streamVolumeFinal = musicStreamVolume;

        float volumeSet = 0.5f;
        float volume = volumeSet;
        for (int i = 0; i < 10; i++) {
            if (isFadeUnderway) {
                // The factor is squared each step: 0.5, 0.25, 0.0625, about 0.0039, and so on. In
                // practice the note is near silent after four steps, and the remaining steps only
                // sleep.
                volume = volumeSet * streamVolumeFinal;
                volumeSet = volumeSet * volumeSet;
                if(mSoundPool!=null) {
                    mSoundPool.setVolume(currentStreamId, volume, volume);
                }

                try {
                    // An interrupt is logged and the fade continues with the next step rather than
                    // ending.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                break;
            }
        }
    }


    /**
     * Three 100 ms steps, about 300 ms blocking. The first two steps hold the current volume and
     * the third mutes, giving a short note that is then cut off.
     */
    public void stacattoFade() {
        isFadeUnderway = true;
        final float streamVolumeFinal = musicStreamVolume;


        float volumeSet = streamVolumeFinal;
        for (int i = 0; i < 3; i++) {
            if(isFadeUnderway) {
                if(mSoundPool!=null) {
                    // The final step sets zero instead of lowering gradually.
                    if(i==2){
                        mSoundPool.setVolume(currentStreamId,0,0);
                    } else {
                        mSoundPool.setVolume(currentStreamId, volumeSet, volumeSet);
                    }

                }

                try {
                    Thread.sleep(100);


                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                break;
            }
        }
    }

    /**
     * autoPause pauses every active stream in the pool. The stops then end the latest stream and
     * the IDs just below it.
     */
    public void stopSounds() {
        if (mSoundPool != null) {
            mSoundPool.autoPause();
            mSoundPool.stop(currentStreamId);
            mSoundPool.stop(currentStreamId-1);
            mSoundPool.stop(currentStreamId-2);
            mSoundPool.stop(currentStreamId-3);
            mSoundPool.stop(currentStreamId-3);
            mSoundPool.stop(currentStreamId-4);
            mSoundPool.stop(currentStreamId-5);
            mSoundPool.stop(currentStreamId-6);
        }
        // Reset here; no other method shown reads or sets this flag.
        hasAnotherNoteStarted = false;
    }

    /**
     * Changes both channels of the latest stream only. It needs a live pool and would fail after
     * releaseSoundPool.
     */
    private void setVolume(float newVolume) {
        Log.v(LOG_TAG, "setVolume called with newVolume:" + newVolume);
        mSoundPool.setVolume(currentStreamId, newVolume, newVolume);
    }

    /**
     * Static lookup into the shared table; returns null for positions outside 1–31 or before any
     * instance has filled the map.
     */
    public static Note getNote(int position) {
        return sounds.get(position);
    }

    /**
     * Matches by name through a linear scan of the map, so two notes with the same name would
     * return whichever entry iteration reaches first. A null note throws.
     */
    public int getNotePosition(Note note) {
        for (Map.Entry<Integer, Note> entry : sounds.entrySet()) {
            if (entry.getValue().getName().equals(note.getName())) {
                return entry.getKey();
            }
        }
        // A name with no match yields position 1 (F♯3), so callers cannot tell a miss from a real
        // F♯3.
        return 1; // the default
    }

    /**
     * Adds the blow number directly to the position, e.g. C4 at 7 with BLOW_TWO gives 9. The sum
     * is not checked against the 1–31 range.
     */
    public int getNotePosition(Note note, int blow) {
        int notePosition = getNotePosition(note);
        return notePosition + blow;
    }

    /**
     * After this, the instance keeps its maps, but getInstance will build a new pool on the next
     * call.
     */
    public void releaseSoundPool(){
        if(mSoundPool!=null){
            Log.v("SoundManager","releasing soundPool");
            mSoundPool.release();
            mSoundPool = null;
        }
    }

    // Maps a blow (harmonic) and the pressed valves to a note position
    public int getNoteFromPlay(int blow, boolean valve1Pressed, boolean valve2Pressed, boolean valve3Pressed) {
        // Within each blow, checks run in a fixed order and the first matching combination wins.
        // In blows one and five, valve 3 alone matches nothing and falls through to
        // NOTE_NOT_RECOGNISED.
        if (blow == BLOW_ONE) {
            if (valve1Pressed && valve2Pressed && valve3Pressed) {
                // F♯
                return NOTE_POS_F_SHARP_3;
            } else if (valve1Pressed && !valve2Pressed && valve3Pressed) {
                // G
                return NOTE_POS_G_3;
            } else if (!valve1Pressed && valve2Pressed && valve3Pressed) {
                // G♯
                return NOTE_POS_G_SHARP_3;
            } else if (valve1Pressed && valve2Pressed && !valve3Pressed) {
                // A
                return NOTE_POS_A_3;
            } else if (valve1Pressed && !valve2Pressed && !valve3Pressed) {
                // A♯
                return NOTE_POS_A_SHARP_3;
            } else if (!valve1Pressed && valve2Pressed && !valve3Pressed) {
                // B
                return NOTE_POS_B_3;
            } else if (!valve1Pressed && !valve2Pressed && !valve3Pressed) {
                // C
                return NOTE_POS_C_4;
            }
        } else if (blow == BLOW_TWO) {
            // Blow two covers C♯4 to G4, the seven positions just above blow one's range.
            if (valve1Pressed && valve2Pressed && valve3Pressed) {
                // C♯
                return NOTE_POS_C_SHARP_4;
            } else if (valve1Pressed && !valve2Pressed && valve3Pressed) {
                // D
                return NOTE_POS_D_4;
            } else if (!valve1Pressed && valve2Pressed && valve3Pressed) {
                // D♯ (E♭)
                return NOTE_POS_D_SHARP_4;
            } else if (valve1Pressed && valve2Pressed && !valve3Pressed) {
                // E
                return NOTE_POS_E_4;
            } else if (valve1Pressed && !valve2Pressed && !valve3Pressed) {
                // F
                return NOTE_POS_F_4;
            } else if (!valve1Pressed && valve2Pressed && !valve3Pressed) {
                // F♯ (G♭)
                return NOTE_POS_F_SHARP_4;
            } else if (!valve1Pressed && !valve2Pressed && !valve3Pressed) {
                // G
                return NOTE_POS_G_4;
            }
        } else if (blow == BLOW_THREE) {
            // In blow three, all valves pressed and valves 1 and 3 return F♯4 and G4, positions
            // that blow two also reaches.
            if (valve1Pressed && valve2Pressed && valve3Pressed) {
                // F♯
                return NOTE_POS_F_SHARP_4;
            } else if (valve1Pressed && !valve2Pressed && valve3Pressed) {
                // G
                return NOTE_POS_G_4;
            } else if (!valve1Pressed && valve2Pressed && valve3Pressed) {
                // G♯(A♭)
                return NOTE_POS_G_SHARP_4;
            } else if (valve1Pressed && valve2Pressed && !valve3Pressed) {
                // A
                return NOTE_POS_A_4;
            } else if (valve1Pressed && !valve2Pressed && !valve3Pressed) {
                // A♯(B♭)
                return NOTE_POS_A_SHARP_4;
            } else if (!valve1Pressed && valve2Pressed && !valve3Pressed) {
                // B
                return NOTE_POS_B_4;
            } else if (!valve1Pressed && !valve2Pressed && !valve3Pressed) {
                // C
                return NOTE_POS_C_5;
            }
        } else if (blow == BLOW_FOUR) {
            // Blow four mixes ranges: four combinations reach C♯5 to E5, while others return A♯4,
            // B4 or G♯5.
            if (valve1Pressed && valve2Pressed && valve3Pressed) {
                // A♯
                return NOTE_POS_A_SHARP_4;
            } else if (valve1Pressed && !valve2Pressed && valve3Pressed) {
                // B
                return NOTE_POS_B_4;
            } else if (!valve1Pressed && valve2Pressed && valve3Pressed) {
                // G♯
                return NOTE_POS_G_SHARP_5;
            } else if (valve1Pressed && valve2Pressed && !valve3Pressed) {
                // C♯
                return NOTE_POS_C_SHARP_5;
            } else if (valve1Pressed && !valve2Pressed && !valve3Pressed) {
                // D
                return NOTE_POS_D_5;
            } else if (!valve1Pressed && valve2Pressed && !valve3Pressed) {
                // D♯(E♭)
                return NOTE_POS_D_SHARP_5;
            } else if (!valve1Pressed && !valve2Pressed && !valve3Pressed) {
                // E
                return NOTE_POS_E_5;
            }
        } else if (blow == BLOW_FIVE) {
            if (valve1Pressed && valve2Pressed && valve3Pressed) {
                // C♯
                return NOTE_POS_C_SHARP_5;
            } else if (valve1Pressed && !valve2Pressed && valve3Pressed) {
                // D
                return NOTE_POS_D_5;
            } else if (!valve1Pressed && valve2Pressed && valve3Pressed) {
                // G♯
                return NOTE_POS_G_SHARP_5;
            } else if (valve1Pressed && !valve2Pressed && !valve3Pressed) {
                // F
                return NOTE_POS_F_5;
            } else if (!valve1Pressed && valve2Pressed && !valve3Pressed) {
                // F♯
                return NOTE_POS_F_SHARP_5;
            } else if (!valve1Pressed && !valve2Pressed && !valve3Pressed) {
                // G
                return NOTE_POS_G_5;
            } else if (valve1Pressed && valve2Pressed && !valve3Pressed) {
                // A
                return NOTE_POS_A_5;
            }
        } else if (blow == BLOW_SIX) {
            if (valve1Pressed && valve2Pressed && valve3Pressed) {
                // F♯
                return NOTE_POS_F_SHARP_5;
            } else if (valve1Pressed && !valve2Pressed && valve3Pressed) {
                // G
                return NOTE_POS_G_5;
            } else if (!valve1Pressed && valve2Pressed && valve3Pressed) {
                // G♯
                return NOTE_POS_G_SHARP_5;
            } else if (valve1Pressed && valve2Pressed && !valve3Pressed) {
                // A
                return NOTE_POS_A_5;
            } else if (valve1Pressed && !valve2Pressed && !valve3Pressed) {
                // A♯
                return NOTE_POS_A_SHARP_5;
            } else if (!valve1Pressed && valve2Pressed && !valve3Pressed) {
                // B
                return NOTE_POS_B_5;
            } else if (!valve1Pressed && !valve2Pressed && !valve3Pressed) {
                // C
                return NOTE_POS_C_6;
            }
        }
        // Reached for a blow outside one to six, or for a valve combination with no branch in its
        // blow; playSound cannot take this value as a position.
        return NOTE_NOT_RECOGNISED;

    }

}
