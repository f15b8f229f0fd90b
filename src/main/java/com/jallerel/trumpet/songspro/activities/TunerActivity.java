/*
 * Runs a trumpet tuner screen. The user picks a target note, can hear it played while its
 * fingering lights up, can play notes by touching three valve views and six blow-strength views,
 * and sees a needle gauge that compares microphone pitch with the target. onCreate wires the views
 * and loads settings, and onResume reloads settings and starts a TarsosDSP dispatcher on a worker
 * thread. pitchDetectionHandler filters each detected pitch, maps it to a Note and posts it to
 * showFrequencyAndNote, which rebuilds the gauge. The volatile isInPitchDetectionMode flag links
 * startAudioRecording and stopAudioRecordingBGThread, and every leave path (pause, stop, back,
 * destroy, options) calls the stop.
 */
package com.jallerel.trumpet.songspro.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import be.tarsos.dsp.AudioEvent;
import be.tarsos.dsp.io.android.AudioDispatcherFactory;
import be.tarsos.dsp.pitch.PitchDetectionHandler;
import be.tarsos.dsp.pitch.PitchDetectionResult;
import be.tarsos.dsp.pitch.PitchProcessor;

import com.jallerel.trumpet.songspro.R;
import com.jallerel.trumpet.songspro.managers.AudioUtils;
import com.jallerel.trumpet.songspro.managers.HapticManager;
import com.jallerel.trumpet.songspro.managers.SoundManager;
import com.jallerel.trumpet.songspro.models.CustomNeedleDrawableView;
import com.jallerel.trumpet.songspro.models.Fingering;
import com.jallerel.trumpet.songspro.models.Note;
import com.jallerel.trumpet.songspro.utility.PitchMapping;

import java.util.Date;
import java.util.Random;

/**
 * Activity that acts as its own click listener for the toolbar views and as the touch listener for
 * the nine trumpet views; onClick and onTouch tell the views apart by id.
 */
public class TunerActivity extends Activity implements View.OnClickListener, View.OnTouchListener {
	public static final String LOG_TAG = "jallerel";

	private TextView instructions;
	private Random random;

	/**
	 * Layout that each new pitch gauge is added to and the previous one removed from; it is
	 * static, so it holds whichever instance last ran onCreate.
	 */
	private static RelativeLayout rootView;
	/**
	 * Threshold that percentAccuracyAtMoment must exceed for a reading to count toward the
	 * accuracy totals and to extend the time held at the correct pitch.
	 */
	private static double accuracyUserDesired;

	private static SharedPreferences sharedPrefs;

	private SoundManager soundManager;
	private HapticManager mHapticManager;

	/**
	 * Lit and unlit images, one pair per blow-strength view. They are loaded in onCreate, and
	 * playNote, onTouch and the reset after playNote swap between them.
	 */
	private static Drawable blow1On;
	private static Drawable blow2On;
	private static Drawable blow3On;
	private static Drawable blow4On;
	private static Drawable blow5On;
	private static Drawable blow6On;

	private static Drawable blow1Off;
	private static Drawable blow2Off;
	private static Drawable blow3Off;
	private static Drawable blow4Off;
	private static Drawable blow5Off;
	private static Drawable blow6Off;

	/**
	 * Valve images: closed marks a pressed valve and open a released one, both for the user's
	 * touches and for the fingering shown by playNote.
	 */
	private static Drawable valveOpen;
	private static Drawable valveClosed;

	private ImageView valveFurthest;
	private ImageView valveMiddle;
	private ImageView valveNearest;

	private ImageView blowOne;
	private ImageView blowTwo;
	private ImageView blowThree;
	private ImageView blowFour;
	private ImageView blowFive;
	private ImageView blowSix;

	/**
	 * Settings mirrored from shared preferences; bringInDefaultPrefs overwrites them on every
	 * create and resume.
	 */
	public static String noteNaming = "Standard";
	public static boolean isSustain = true;
	public static String hapticSetting = "Light";
	public static boolean isLeftHanded;
	/**
	 * Row index into allNoteNamesArray chosen in setNote. Every SoundManager lookup uses
	 * notePosApp + 2 - 1, so row 0 (F#3) becomes position 1 and row 15 (A4) becomes position 16.
	 */
	public static int notePosApp = MenuActivity.defaultKeyTunerNotePos;
	/**
	 * Thirty-one names rising by semitone from F#3 to C6; they are the rows of the setNote dialog,
	 * so a row index is what notePosApp stores.
	 */
	private static String[] allNoteNamesArray = {"F#3", "G3", "G#3", "A3", "A#3", "B3", "C4", "C#4", "D4", "D#4", "E4", "F4",
            "F#4", "G4", "G#4", "A4", "A#4", "B4", "C5", "C#5", "D5", "D#5", "E5", "F5", "F#5", "G5", "G#5", "A5", "A#5", "B5", "C6"};

	/**
	 * Value read from "Key_Way_Idx"; startAudioRecording sets it back to 0 and saves it when the
	 * dispatcher fails with a Throwable that is not an Exception.
	 */
	private static int wayIdx = 0;

	//firstLoad
	public static boolean isHideResultDialog = false;

	/**
	 * Each flag is set by ACTION_DOWN and cleared by ACTION_UP on its own valve view; together
	 * with blowStrengthState they are the input to getNoteFromPlay.
	 */
	private boolean isNearestValvePressed;
	private boolean isMiddleValvePressed;
	private boolean isFurthestValvePressed;

	/**
	 * Set to true on every path that leaves the screen or stops sound.
	 */
	public static boolean isStopDesired = false;

	public static boolean isSongListActivityWanted = false;
	public static boolean isAgainWanted = false;

	/**
	 * SoundManager position of the last note from a touch or from the microphone; -1 until either
	 * happens.
	 */
	public int lastUserNotePlayed = -1;

	//find scale factor
	public static Resources resources;

	/**
	 * Screen size in pixels, refreshed on every onResume.
	 */
	public static int ON_MEASURE_WIDTH;
	public static int ON_MEASURE_HEIGHT;

	private static Toast correctToast;

	// number of perfect notes played
	private static int numberCorrect = 0;

	private static int totalNumberOfChecks = 0;

	private float firstPointerRawX = 0;
	private long mLastTouchTime = 0;
	private static final int defaultBlockTimer = 1000;

	//strength of note blow variable
	private int blowStrengthState = 0;

	/**
	 * Hold-timing state used by showFrequencyAndNote. It stores the time the target was first
	 * detected and the time elapsed since then. Any reading that is off target or not accurate
	 * enough resets it, and so does every leave path.
	 */
	private boolean isAlreadyAtRightPitch = false;
	private long timeAtCorrectPitch = 0;
	private long timestampOnFirstHittingCorrectPitch = 0;

	//pitch detection
	private static volatile boolean isInPitchDetectionMode =  false;
	/**
	 * Latest gauge view; showFrequencyAndNote removes it and builds a new one for each detection.
	 */
	CustomNeedleDrawableView pitchGauge;
	/**
	 * Gauge style read from preferences and changed by setGauge; the new value applies from the
	 * next detection onward.
	 */
	int pitchGaugeIdx = 0;
	int gaugeTextIdx = 0;

	private AlertDialog.Builder accuracyViewBuilder;
	private AlertDialog accuracyDialog;
	private Button accuracyOKButton;
	private Button accuracyResetButton;
	private SeekBar accuracySeekBar;
	private TextView accuracyPercentageTextView;

    //track stats
    private static long noOfCountsOfAccuracy = 0;
    private static double totalPercentAccuracy = 0;
    private static double totalAveragePitchAccuracy = 0;
    private static double averagePitchAccuracy = 0;

	private static double percentAccuracyAtMoment;

    /**
     * Called by the dispatcher on its own thread for each audio buffer. Only readings with a
     * positive pitch and a probability of at least 0.9 are used. The pitch is rounded to whole
     * hertz before mapping, so 440.4 becomes 440, and a frequency that PitchMapping cannot map to
     * a note is dropped.
     */
    PitchDetectionHandler pitchDetectionHandler = new PitchDetectionHandler() {

        @Override
        public void handlePitch(PitchDetectionResult res, AudioEvent e){
            // Checked first so that buffers still arriving after a stop change nothing on screen.
            if (isInPitchDetectionMode == false)
                return; // no pitch detection desired
            if (res.getPitch() > 0.05 && res.getProbability() >= 0.9) {
				final double finalPitch = res.getPitch();
                final Note finalUserPlayedNote = PitchMapping.getNoteFromFrequency((int)Math.round(finalPitch));
				if (finalUserPlayedNote == null) {
					return;
				}


				// View work has to run on the main thread, so the note is handed to
				// showFrequencyAndNote there.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showFrequencyAndNote(finalPitch, finalUserPlayedNote);
					}
				});
			}
        }
    };

	/** Called when the activity is first created. */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds the content, or Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.tuner);

		//------------------valve/blow OnTouchListener assignment

		valveFurthest = (ImageView)findViewById(R.id.valve_furthest_view);
		// Each valve and blow view sends its own touch stream to onTouch, which identifies the
		// view by id.
		valveFurthest.setOnTouchListener(this);

		valveMiddle = (ImageView)findViewById(R.id.valve_middle_view);
		valveMiddle.setOnTouchListener(this);

		valveNearest = (ImageView)findViewById(R.id.valve_nearest_view);
		valveNearest.setOnTouchListener(this);

		//to set different colors for valves
		valveOpen = ContextCompat.getDrawable(this, R.drawable.valve_open);
		valveClosed = ContextCompat.getDrawable(this, R.drawable.valve_closed);

		blow1Off = ContextCompat.getDrawable(this, R.drawable.wind_bar_one_512x512_6);
		blow1On = ContextCompat.getDrawable(this, R.drawable.wind_bar_one_on_512x512_6);

		blow2Off = ContextCompat.getDrawable(this, R.drawable.wind_bar_two_512x512_6);
		blow2On = ContextCompat.getDrawable(this, R.drawable.wind_bar_two_on_512x512_6);

		blow3Off = ContextCompat.getDrawable(this, R.drawable.wind_bar_three_512x512_6);
		blow3On = ContextCompat.getDrawable(this, R.drawable.wind_bar_three_on_512x512_6);

		blow4Off = ContextCompat.getDrawable(this, R.drawable.wind_bar_four_512x512_6);
		blow4On = ContextCompat.getDrawable(this, R.drawable.wind_bar_four_on_512x512_6);

		blow5Off = ContextCompat.getDrawable(this, R.drawable.wind_bar_five_512x512_6);
		blow5On = ContextCompat.getDrawable(this, R.drawable.wind_bar_five_on_512x512_6);

		blow6Off = ContextCompat.getDrawable(this, R.drawable.wind_bar_six_512x512_6);
		blow6On = ContextCompat.getDrawable(this, R.drawable.wind_bar_six_on_512x512_6);

		blowOne = (ImageView)findViewById(R.id.overtone_one_view);
		blowOne.setOnTouchListener(this);
		blowTwo = (ImageView)findViewById(R.id.overtone_two_view);
		blowTwo.setOnTouchListener(this);
		blowThree = (ImageView)findViewById(R.id.overtone_three_view);
		blowThree.setOnTouchListener(this);
		blowFour = (ImageView)findViewById(R.id.overtone_four_view);
		blowFour.setOnTouchListener(this);
		blowFive = (ImageView)findViewById(R.id.overtone_five_view);
		blowFive.setOnTouchListener(this);
		blowSix = (ImageView)findViewById(R.id.overtone_six_view);
		blowSix.setOnTouchListener(this);

		instructions = (TextView)findViewById(R.id.instructions);

		rootView = (RelativeLayout)findViewById(R.id.root_view);

		// Shared singletons for audio playback and haptics, used by the touch, playback and
		// detection paths.
		soundManager = SoundManager.getInstance(this);
		mHapticManager = HapticManager.getInstance(this);

		// Listen for onClicks on all buttons
		findViewById(R.id.back_arrow_view).setOnClickListener(this);
		findViewById(R.id.choose_note_view).setOnClickListener(this);
		findViewById(R.id.play_view).setOnClickListener(this);
		findViewById(R.id.choose_gauge_view).setOnClickListener(this);
		findViewById(R.id.options_view).setOnClickListener(this);

		// Kept in a static field so onResume and showFrequencyAndNote can read display metrics.
		resources = getResources();
		// Seeded with the current time.
		random = new Random((new Date()).getTime());

		//make sure volume controls media and not ringer
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		//to keep screen on and not go to sleep
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Recall all preferences
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		// Must come after the views and sharedPrefs are set, because it calls setTitle (which
		// writes instructions) and positionBlows (which moves the blow views).
		bringInDefaultPrefs(); // ensure settings set in preferences

		// request permission for audio
		requestPermissions();

    }



	@Override
	protected void onResume() {
		super.onResume();

		// Settings are reloaded on each resume so values changed while away, such as in the
		// settings screen opened by showOptions, take effect.
		bringInDefaultPrefs();

		ON_MEASURE_WIDTH = resources.getDisplayMetrics().widthPixels;
        ON_MEASURE_HEIGHT = resources.getDisplayMetrics().heightPixels;

		// Returns at once if detection is already marked as running.
		startAudioRecording();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);
		// Immersive mode is applied again every time the window regains focus, because dialogs and
		// system bars can clear it.
		if(hasFocus){
			setImmersiveStickyMode();
		}
	}

	public void setImmersiveStickyMode() {
		getWindow().getDecorView().setSystemUiVisibility(
				android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
						| android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

	/**
	 * Reads each setting with its MenuActivity default, then refreshes the title and the blow
	 * column, since both depend on the values just read.
	 */
	private void bringInDefaultPrefs() {
		//put in default settings again just in case.
		isSustain = sharedPrefs.getBoolean("Key_Sustain", MenuActivity.defaultIsSustain);
		hapticSetting = sharedPrefs.getString("Key_Haptic_Feedback", MenuActivity.defaultHapticFeedback);
		noteNaming = sharedPrefs.getString("Key_Note_Naming", MenuActivity.defaultNoteNaming);
		isLeftHanded = sharedPrefs.getBoolean("Key_Left_Handed", MenuActivity.defaultIsLeftHanded);

		wayIdx = sharedPrefs.getInt("Key_Way_Idx", 0); // if not found, default 0
		notePosApp = sharedPrefs.getInt("Key_Tuner_Note_Pos", MenuActivity.defaultKeyTunerNotePos);

		setTitle();

		pitchGaugeIdx = sharedPrefs.getInt("Key_Pitch_Gauge_Idx", MenuActivity.defaultPitchGaugeIdx);

		positionBlows(isLeftHanded);
	}

	//depending on how user wants to set up - for left handed
	private void positionBlows(boolean isLeftHanded) {
		// Moves all six blow views to one side by changing only their left margin; the top, right
		// and bottom margins stay as they are.
		DisplayMetrics outMetrics = new DisplayMetrics ();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		int heightPixels = outMetrics.heightPixels;
		// Left-handed layout puts the column 70 dp in from the right edge. At 1080 px wide and
		// density 3 this gives 1080 − 210 = 870 px, while rightPos gives 20 dp = 60 px from the
		// left. Density comes from the system resources, and width comes from the window's
		// display.
		int leftPos = (int)(outMetrics.widthPixels - 70 * Resources.getSystem().getDisplayMetrics().density);
		int rightPos = (int)(20 * Resources.getSystem().getDisplayMetrics().density);
		if (isLeftHanded) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) blowOne
					.getLayoutParams();
			params.setMargins(leftPos, params.topMargin, params.rightMargin,
					params.bottomMargin);

			params = (RelativeLayout.LayoutParams) blowTwo
					.getLayoutParams();
			params.setMargins(leftPos, params.topMargin, params.rightMargin,
					params.bottomMargin);

			params = (RelativeLayout.LayoutParams) blowThree
					.getLayoutParams();
			params.setMargins(leftPos, params.topMargin, params.rightMargin,
					params.bottomMargin);

			params = (RelativeLayout.LayoutParams) blowFour
					.getLayoutParams();
			params.setMargins(leftPos, params.topMargin, params.rightMargin,
					params.bottomMargin);

			params = (RelativeLayout.LayoutParams) blowFive
					.getLayoutParams();
			params.setMargins(leftPos, params.topMargin, params.rightMargin,
					params.bottomMargin);

			params = (RelativeLayout.LayoutParams) blowSix
					.getLayoutParams();
			params.setMargins(leftPos, params.topMargin, params.rightMargin,
					params.bottomMargin);
		} else {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) blowOne
					.getLayoutParams();
			params.setMargins(rightPos, params.topMargin, params.rightMargin,
					params.bottomMargin);

			params = (RelativeLayout.LayoutParams) blowTwo
					.getLayoutParams();
			params.setMargins(rightPos, params.topMargin, params.rightMargin,
					params.bottomMargin);

			params = (RelativeLayout.LayoutParams) blowThree
					.getLayoutParams();
			params.setMargins(rightPos, params.topMargin, params.rightMargin,
					params.bottomMargin);

			params = (RelativeLayout.LayoutParams) blowFour
					.getLayoutParams();
			params.setMargins(rightPos, params.topMargin, params.rightMargin,
					params.bottomMargin);

			params = (RelativeLayout.LayoutParams) blowFive
					.getLayoutParams();
			params.setMargins(rightPos, params.topMargin, params.rightMargin,
					params.bottomMargin);

			params = (RelativeLayout.LayoutParams) blowSix
					.getLayoutParams();
			params.setMargins(rightPos, params.topMargin, params.rightMargin,
					params.bottomMargin);
		}
	}

	/**
	 * Runs on a worker thread started from onClick because it sleeps for 4 s. It plays the target
	 * note, then shows its fingering as closed valves and one lit blow view, and after the wait
	 * resets every icon. If no fingering is found, only the sound plays.
	 */
	private void playNote() {
		Log.v(LOG_TAG, "PlayNote called");

		soundManager.playSound((notePosApp + 2 - 1));

		// setTitle writes to a view, so it is posted to the main thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setTitle();
			}
		});

		Fingering fingeringFromNote = soundManager.getFingeringFromNote(notePosApp + 2 - 1);
		if (fingeringFromNote != null) {
			// Copied into finals so the posted Runnable can read them. A strength that matches
			// none of BLOW_ONE to BLOW_SIX leaves the blow images as they were.
			final int strength = fingeringFromNote.getLipsTightness();
			final boolean isFurthestPressed = fingeringFromNote.isFurthestPressed();
			final boolean isMiddlePressed = fingeringFromNote.isMiddlePressed();
			final boolean isNearestPressed = fingeringFromNote.isNearestPressed();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (isFurthestPressed) {
						valveFurthest.setImageDrawable(valveClosed);
					} else {
						valveFurthest.setImageDrawable(valveOpen);
					}
					if (isMiddlePressed) {
						valveMiddle.setImageDrawable(valveClosed);
					} else {
						valveMiddle.setImageDrawable(valveOpen);
					}
					if (isNearestPressed) {
						valveNearest.setImageDrawable(valveClosed);
					} else {
						valveNearest.setImageDrawable(valveOpen);
					}

					//blow settings
					if (strength == SoundManager.BLOW_ONE) {
						blowOne.setImageDrawable(blow1On);
						blowTwo.setImageDrawable(blow2Off);
						blowThree.setImageDrawable(blow3Off);
						blowFour.setImageDrawable(blow4Off);
						blowFive.setImageDrawable(blow5Off);
						blowSix.setImageDrawable(blow6Off);
					} else if (strength == SoundManager.BLOW_TWO) {
						blowOne.setImageDrawable(blow1Off);
						blowTwo.setImageDrawable(blow2On);
						blowThree.setImageDrawable(blow3Off);
						blowFour.setImageDrawable(blow4Off);
						blowFive.setImageDrawable(blow5Off);
						blowSix.setImageDrawable(blow6Off);
					} else if (strength == SoundManager.BLOW_THREE) {
						blowOne.setImageDrawable(blow1Off);
						blowTwo.setImageDrawable(blow2Off);
						blowThree.setImageDrawable(blow3On);
						blowFour.setImageDrawable(blow4Off);
						blowFive.setImageDrawable(blow5Off);
						blowSix.setImageDrawable(blow6Off);
					} else if (strength == SoundManager.BLOW_FOUR) {
						blowOne.setImageDrawable(blow1Off);
						blowTwo.setImageDrawable(blow2Off);
						blowThree.setImageDrawable(blow3Off);
						blowFour.setImageDrawable(blow4On);
						blowFive.setImageDrawable(blow5Off);
						blowSix.setImageDrawable(blow6Off);
					} else if (strength == SoundManager.BLOW_FIVE) {
						blowOne.setImageDrawable(blow1Off);
						blowTwo.setImageDrawable(blow2Off);
						blowThree.setImageDrawable(blow3Off);
						blowFour.setImageDrawable(blow4Off);
						blowFive.setImageDrawable(blow5On);
						blowSix.setImageDrawable(blow6Off);
					} else if (strength == SoundManager.BLOW_SIX) {
						blowOne.setImageDrawable(blow1Off);
						blowTwo.setImageDrawable(blow2Off);
						blowThree.setImageDrawable(blow3Off);
						blowFour.setImageDrawable(blow4Off);
						blowFive.setImageDrawable(blow5Off);
						blowSix.setImageDrawable(blow6On);
					}
				}
			});

			//wait for 4 secs and set back to strength off
			try {
				// Blocks only this worker thread. An interrupt ends the wait early, and the reset
				// below still runs.
				Thread.sleep(4000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					//artificially set to 0 strength to turn off icons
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
		}
	}

	/**
	 * Lists the thirty-one names with the current row checked. Choosing a row stores the index,
	 * saves it with apply (asynchronous) and updates the title at once.
	 */
	private void setNote() {
		Log.v(LOG_TAG, "setNote called");

		AlertDialog dialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
			.setTitle("Set Note")
			.setSingleChoiceItems(allNoteNamesArray, notePosApp,
					new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				notePosApp = which;
				dialog.dismiss();
				SharedPreferences.Editor editorPrefs = sharedPrefs.edit();
				editorPrefs.putInt("Key_Tuner_Note_Pos", notePosApp);
				editorPrefs.apply();

				setTitle();

			}
		}).create();

        // Fast scroll helps move through the thirty-one rows.
        dialog.getListView().setFastScrollEnabled(true);

        // Skipped while the activity is finishing, when there is no live window to attach the
        // dialog to.
        if(!isFinishing()) {
            dialog.show();
        }
	}

	/**
	 * Choosing a style saves it with commit, which writes synchronously; the gauge on screen
	 * changes only at the next detection, because the gauge is rebuilt for each detection.
	 */
	private void setGauge()
	{
		new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
				.setTitle("Select Pitch Gauge Setting")
				.setSingleChoiceItems(MenuActivity.pitchGaugeValues, pitchGaugeIdx,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int item) {
								pitchGaugeIdx = item;

								// edit preferences
								SharedPreferences.Editor editorPrefs = sharedPrefs.edit();
								editorPrefs.putInt("Key_Pitch_Gauge_Idx", pitchGaugeIdx); // index
								editorPrefs.commit();

								dialog.dismiss();
							}
						}).create().show();
	}


	/**
	 * Shows the target as "Tuner - Play" plus its name. Solfege naming uses getSolfegeName and any
	 * other setting uses getName. If the lookup at notePosApp + 1 returns null, the previous text
	 * stays.
	 */
	private void setTitle() {
		Note note = SoundManager.getNote(notePosApp + 2 - 1);
		if (note == null) {
			return;
		}
		if (noteNaming.equals("Solfege")) {
			instructions.setText("Tuner - Play " + note.getSolfegeName());
		} else {
			instructions.setText("Tuner - Play " + note.getName());
		}

	}

	/**
	 * Stops detection and sound and clears the hold timing before opening settings; onResume
	 * restarts detection and reloads preferences on return.
	 */
	private void showOptions() {
		Log.v(LOG_TAG, "showOptions called");

		// stop pitch detection
		stopAudioRecordingBGThread();

		isStopDesired = true;
		if (soundManager != null)
			soundManager.stopSounds();

		isAlreadyAtRightPitch = false;
		timeAtCorrectPitch = 0;

		Intent intent = new Intent(this, SettingsActivity.class);
		// This flag starts the settings screen as a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_arrow_view) {
			onBackPressed();
		} else if (v.getId() == R.id.choose_note_view) {
			setNote();
		} else if (v.getId() == R.id.play_view) {
			// playNote sleeps for 4 s, so it gets its own thread to keep the UI responsive.
			Thread th = new Thread() {
				@Override
				public void run() {
					playNote();
				}
			};
			th.start();
		}  else if (v.getId() == R.id.choose_gauge_view) {
			setGauge();
		} else if (v.getId() == R.id.options_view) { // must be options
			showOptions();
		}
	}

	//operate as a trumpet
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The pointer id and tag are read only for the log lines.
		final int pointerId = event.getPointerId(event.getActionIndex());
		int action = event.getActionMasked();
		Log.v(TunerActivity.LOG_TAG, "onTouch v:" + v.getTag() + " action:" + action + " pointedId:" + pointerId);

		//for dual presses on valve/blows
		if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
			Log.v(TunerActivity.LOG_TAG, "onTouch v:" + v.getTag() + " action:" + action + " pointedId:" + pointerId + " NO PROCESSING");
			return true; //drop double-touches
		}

		// ACTION_DOWN records which blow or valve was pressed and sounds the combined fingering.
		// For example, holding blow two and then pressing the nearest valve calls
		// getNoteFromPlay(BLOW_TWO, true, false, false). ACTION_UP releases that control, and a
		// release does not play a new note.
		switch(action) {
			case (MotionEvent.ACTION_DOWN) :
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

				//check when valves are pressed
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

				// Returning true for the down event is what keeps later events, including
				// ACTION_UP, coming to this view.
				return true;

			case MotionEvent.ACTION_UP :

				// Any blow view's release clears the strength, and all six blow images go dark
				// whichever view was released.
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

				//check when valves are unpressed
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
				// fall through: a cancel only fades the sound

			case MotionEvent.ACTION_CANCEL:

				// for staccato note sustain
				if (!isSustain) {
					Thread th = new Thread(new Runnable() {
						@Override
						public void run() {
							soundManager.gradualFade(); // stop sound
                        }
					});

					th.start();
				}

				return true;
			// Other actions, such as moves, are consumed without effect.
			default : return true;
		}
	}

	/**
	 * Turns the current blow and valve state into a SoundManager position and plays it. When the
	 * position is NOTE_NOT_RECOGNISED, nothing happens. When the target lookup is null, the text
	 * block is skipped but the sound still plays.
	 */
	private void playSoundFromUser() {
		final int userNotePos = soundManager.getNoteFromPlay(blowStrengthState, isNearestValvePressed, isMiddleValvePressed, isFurthestValvePressed);

		if (userNotePos == SoundManager.NOTE_NOT_RECOGNISED) {
			Log.v(LOG_TAG, "returning no recognised userNote returning. userNotePos:" + userNotePos);
			return; // error
		}

        final Note userNote = SoundManager.getNote(userNotePos);

		// The target note uses the same +2-1 offset as setTitle, so every dialog row passes.
		if (SoundManager.getNote(notePosApp + 2 - 1) != null) {

			lastUserNotePlayed = userNotePos;

			//reset instructions if there are nothing pressed
			if (blowStrengthState == SoundManager.BLOW_NONE) {
				instructions.setText("");
				return;
			} else if (userNotePos < 1) {
				instructions.setText("? Played");
				return; // error
			}

			if (userNote == null) {
				Log.v(LOG_TAG, "userNote is null returning. userNotePos:" + userNotePos);
				return;
			}

			if (noteNaming.equals("Solfege")) {
				instructions.setText(userNote.getSolfegeName() + " Played");
			} else {
				instructions.setText(userNote.getName() + " Played");
			}
		}

		// play the userNote
		Thread th = new Thread() {
			@Override
			public void run() {
				soundManager.playSound(userNotePos);
			}
		};
		th.start();

		// If the haptic call throws, the saved setting is switched off. The in-memory
		// hapticSetting keeps its old value until the next bringInDefaultPrefs.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					mHapticManager.playHapticEffect();
				} catch (Exception e) {
					Log.e(LOG_TAG, "Exception playing haptic: " + e.getMessage());
					SharedPreferences.Editor prefsEditor = sharedPrefs.edit(); // if exception, turn off pref
					prefsEditor.putString("Key_Haptic_Feedback", MenuActivity.offHapticFeedback);
					prefsEditor.apply();
				}

			}
		});
	}

	@Override
	public void onDestroy() {
		// Stops sound, clears hold timing and stops detection before the activity is torn down.
		isStopDesired = true;
		if (soundManager != null) soundManager.stopSounds();

		isAlreadyAtRightPitch = false;
		timeAtCorrectPitch = 0;

		//stop pitch detection
		stopAudioRecordingBGThread();

		super.onDestroy();
	}

	@Override
	public void onStop() {

		Log.v(LOG_TAG, "onStop called.");
		// When isSongListActivityWanted is set, sound keeps playing, but detection and hold timing
		// are always stopped.
		if (!isSongListActivityWanted) {
			isStopDesired = true;
			if (soundManager != null)
				soundManager.stopSounds();
		}

		isAlreadyAtRightPitch = false;
		timeAtCorrectPitch = 0;

		//stop pitch detection
		stopAudioRecordingBGThread();

		super.onStop();
	}

	@Override
	public void onPause() {
		Log.v(LOG_TAG, "onPause called.");
		// Same rule as onStop; onResume restarts detection when the screen comes back.
		if (!isSongListActivityWanted) {
			isStopDesired = true;
			if (soundManager != null)
				soundManager.stopSounds();
		}

		isAlreadyAtRightPitch = false;
		timeAtCorrectPitch = 0;

		//stop pitch detection
		stopAudioRecordingBGThread();

		super.onPause();
	}

	@Override
	public void onBackPressed() {
		Log.v(LOG_TAG, "onBackPressed selected");
		// Cleans up before the superclass call finishes the activity.
		isStopDesired = true;
		if (soundManager != null)
			soundManager.stopSounds();

		isAlreadyAtRightPitch = false;
		timeAtCorrectPitch = 0;


		//stop pitch detection
		stopAudioRecordingBGThread();

		super.onBackPressed();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * The flag is set on the calling thread before any waiting, so a second call during the 2 s
	 * wait or while the dispatcher runs returns early. If starting fails, the flag stays set, and
	 * a later onResume retries only after a stop path has cleared it.
	 */
	private void startAudioRecording() {

        Log.v(LOG_TAG, "startAudioRecording called isInPitchDetectionMode:" + isInPitchDetectionMode);

        // Guards against starting a second dispatcher when onResume runs again;
        // stopAudioRecordingBGThread clears this flag at once.
        if (isInPitchDetectionMode) {
            return; // no work to do
        } else {
            isInPitchDetectionMode = true;
        }

		new Thread(new Runnable() {
			@Override
			public void run() {
				//wait for two secs
				try {
					// A stop during this wait clears the flag, and the check below then gives up
					// the start.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// A stop during the wait leaves the microphone closed.
				if (!isInPitchDetectionMode) {
					return;
				}

				try {
					// Any dispatcher left in the shared MenuActivity.adp is stopped before it is
					// replaced; failures are only logged.
					if (MenuActivity.adp != null) MenuActivity.adp.stop();
				} catch (Exception e) {
					Log.e(LOG_TAG, "Exception caught init AudioDispatcher:" + e.getMessage());
				}

				try {
					int sampleRate;
					int bufferSize;
					// Used only by the fallback below.
					int bufferOverlap = 0;
                    try {
                        // First attempt is 22050 Hz with 1024-sample buffers and no overlap; the
                        // YIN processor uses the same rate and size.
                        MenuActivity.adp = AudioDispatcherFactory.fromDefaultMicrophone(22050,1024,0);
						MenuActivity.pitchProcessor = new PitchProcessor(PitchProcessor.PitchEstimationAlgorithm.YIN, 22050,	1024, pitchDetectionHandler);
                    } catch(Exception e) {
                        // fall back to the device sample rate and minimum buffer size
                        Log.v(LOG_TAG, "Exception when trying faster PitchProcessor. Reverting to safe one:" + e.getMessage());
                        // Fallback uses the rate from AudioUtils and the minimum AudioRecord
                        // buffer for 16-bit PCM at that rate, which is also the YIN window size.
                        sampleRate = AudioUtils.getSampleRate();
                        bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_DEFAULT,
                            AudioFormat.ENCODING_PCM_16BIT);
						MenuActivity.adp = AudioDispatcherFactory.fromDefaultMicrophone(sampleRate, bufferSize,	bufferOverlap);

                        MenuActivity.pitchProcessor = new PitchProcessor(PitchProcessor.PitchEstimationAlgorithm.YIN, sampleRate, bufferSize, pitchDetectionHandler);
					}

                    MenuActivity.adp.addAudioProcessor(MenuActivity.pitchProcessor);
					// run blocks this worker thread for as long as the dispatcher reads the
					// microphone, so the thread ends only after a stop.
					MenuActivity.adp.run();
				} catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(TunerActivity.this,
                                    "Can't start Pitch Detection",
                                    Toast.LENGTH_LONG).show();
                        }
                    });
					Log.e(LOG_TAG, "Exception:" + e.getMessage());
				} catch (Throwable t) {
					//make sure to reset way back to simulator
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(TunerActivity.this,
									"Can't start Pitch Detection. Use app as a Simulator",
									Toast.LENGTH_LONG).show();
							SharedPreferences.Editor editorPrefs = sharedPrefs.edit();
							wayIdx = 0;
							editorPrefs.putInt("Key_Way_Idx", wayIdx);
							editorPrefs.commit();
						}
					});
					Log.e(LOG_TAG, "Throwable:" + t.getMessage());
				}
			}
		}).start();

	}

    //adjust everything on the view
    private void showFrequencyAndNote(double freqPitchDetected, Note userPlayedNote) {

        // Runs on the main thread. The previous gauge is removed first so only one is ever
        // attached.
        if (pitchGauge != null) rootView.removeView(pitchGauge); //remove the early view - to redraw it again
        if (userPlayedNote == null) return; // error

        // Converts the detected note into a SoundManager position, then reads that position back
        // as a Note; the target is read at notePosApp + 1.
        final int userNotePos = soundManager.getNotePosition(userPlayedNote, 2);
        final Note userNote = SoundManager.getNote(userNotePos); // get note version of what was played
        final Note appNote = SoundManager.getNote(notePosApp + 2 - 1);
        if (userNote == null || appNote == null) return;

        Log.v(LOG_TAG, "showFrequencyAndNote - freqPitchDetected:" + freqPitchDetected + " userNote:" + userNote.getName() + " appNote:" + appNote);

		// Difference between the two positions; its absolute value goes to the gauge, and 0 means
		// the target was hit.
		int noOfSemitonesOut = soundManager.getNotePosition(userNote) - soundManager.getNotePosition(appNote);

		int width = resources.getDisplayMetrics().widthPixels;
		// Hold timing uses the accuracy stored by the previous reading, because
		// percentAccuracyAtMoment is updated further down. For example, a hit at t = 0 stores the
		// timestamp; a hit at t = 300 ms with a prior accuracy above the threshold sets the hold
		// time to 300 ms; a hit below the threshold or any miss resets all three values.
		if (noOfSemitonesOut == 0 && isAlreadyAtRightPitch == false) {
			timestampOnFirstHittingCorrectPitch = System.currentTimeMillis();
			isAlreadyAtRightPitch = true;
		} else if (noOfSemitonesOut == 0 && isAlreadyAtRightPitch == true && percentAccuracyAtMoment > accuracyUserDesired) {
			timeAtCorrectPitch = System.currentTimeMillis() - timestampOnFirstHittingCorrectPitch;
		} else {
			isAlreadyAtRightPitch = false;
			timestampOnFirstHittingCorrectPitch = 0;
			timeAtCorrectPitch = 0;
		}

		lastUserNotePlayed = userNotePos;
		// Already on the main thread, so runOnUiThread runs this immediately, after the timing
		// branch above.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (userNote != null) {
					final double distanceFromNearestNote = PitchMapping.getDistanceFromNearestNote(freqPitchDetected);
					final double distanceFromOutsideNote = PitchMapping.getDistanceFromOutsideNote(freqPitchDetected, appNote, userNote);
                    // Each reading above the threshold adds one count and its percentage to the
                    // static totals.
                    percentAccuracyAtMoment = PitchMapping.getAccuracyPercentageFromNearestNote(freqPitchDetected);
					if (percentAccuracyAtMoment > accuracyUserDesired) {
						noOfCountsOfAccuracy++;
						totalPercentAccuracy += percentAccuracyAtMoment;
					}

					if (noteNaming.equals("Solfege")) {
						// Sizes derive from screen width; at 1080 px the values passed are 270,
						// 360, 540 and 540. The label follows the naming setting, and the other
						// two Solfege-versus-name branches are otherwise identical.
						pitchGauge = new CustomNeedleDrawableView(TunerActivity.this, width/4, width/3, width/2, width/2, userNote.getSolfegeName(),
                                Math.abs(noOfSemitonesOut), timeAtCorrectPitch, 2000, (float)distanceFromNearestNote, (float)distanceFromOutsideNote,
                                pitchGaugeIdx, 0, freqPitchDetected, appNote, userNote, noteNaming, percentAccuracyAtMoment, gaugeTextIdx);
					} else {
						pitchGauge = new CustomNeedleDrawableView(TunerActivity.this, width/4, width/3, width/2, width/2, userNote.getName(),
                                Math.abs(noOfSemitonesOut), timeAtCorrectPitch, 2000, (float)distanceFromNearestNote, (float)distanceFromOutsideNote,
                                pitchGaugeIdx, 0, freqPitchDetected, appNote, userNote, noteNaming, percentAccuracyAtMoment, gaugeTextIdx);
					}

					rootView.addView(pitchGauge);
				} else {
					Log.v(LOG_TAG, "Adding view but userNote:" + String.valueOf(userNote));
				}
			}
		});
	}

    /**
     * Stopping happens off the UI thread; isInPitchDetectionMode is cleared at once, so a start
     * that is still waiting gives up and the next startAudioRecording runs.
     */
    private void stopAudioRecordingBGThread() {
        Log.v(LOG_TAG, "stopAudioRecordingBGThread executed");
        // The old flag is kept so that only a stop that ends active detection calls adp.stop; the
        // processor is removed whenever both shared fields exist.
        final boolean wasInPitchDetectionMode = isInPitchDetectionMode;
        isInPitchDetectionMode = false;
		// do the following in a background thread
		new Thread(new Runnable() {
			@Override
			public void run() {

				// Both shared fields are null until a start has created them.
				if (MenuActivity.adp != null && MenuActivity.pitchProcessor != null) {
					MenuActivity.adp.removeAudioProcessor(MenuActivity.pitchProcessor);
					try {
                        if(wasInPitchDetectionMode) MenuActivity.adp.stop();
					} catch(IllegalStateException e) {
						Log.e(LOG_TAG, "Illegal State Exception caught. Don't kill the session!");
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "Exception stoppingAudioRecording:" + e.getMessage());
                    }

				}
			}
		}).start();

	}

	//ask for permission for RECORD_AUDIO
	private void requestPermissions() {
		// Nothing is asked when RECORD_AUDIO is already granted. If the system says a rationale
		// should be shown, an explanation dialog comes first; otherwise the request goes straight
		// out with code 1.
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.RECORD_AUDIO)
				!= PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.RECORD_AUDIO)) {
				showExplanation(getString(R.string.permission_needed),   // Show permission explanation dialog...
						getString(R.string.permission_for_microphone),   // details here...
						Manifest.permission.RECORD_AUDIO,
						1);
			} else {
				requestPermission(Manifest.permission.RECORD_AUDIO,
						1);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[],
										   int[] grantResults) {
		// Code 1 matches both request paths. An empty result array counts as denied.
		switch (requestCode) {
			case 1: {
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Toast.makeText(this,
							getString(R.string.permission_granted),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this,
							getString(R.string.permission_denied),
							Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	}

	/**
	 * Only the OK button goes on to request the permission; dismissing the dialog another way
	 * requests nothing.
	 */
	private void showExplanation(String title, String message,    final String permission, final int permissionRequestCode) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
		builder.setTitle(title)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								requestPermission(permission, permissionRequestCode);
							}
						});
		builder.create().show();
	}

	private void requestPermission(String permissionName, int permissionRequestCode) {
		ActivityCompat.requestPermissions(this, new String[]{permissionName}, permissionRequestCode);
	}
}
