package com.jallerel.trumpet.songspro.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import be.tarsos.dsp.AudioDispatcher;
import be.tarsos.dsp.pitch.PitchProcessor;

import com.jallerel.trumpet.songspro.R;

/**
 * The main menu. It also holds the defaults and choice lists the other screens read, and the one
 * microphone dispatcher shared by the tuner and the songs screen.
 */
public class MenuActivity extends Activity implements View.OnClickListener {

	/**
	 * Set from the display metrics in onCreate; it stays 1.0 until the menu has been created.
	 */
	public static float DENSITY = 1.0f;

	/**
	 * There is one dispatcher for the whole process; the test Host stops it and clears it between
	 * tests.
	 */
	public static AudioDispatcher adp;
	public static PitchProcessor pitchProcessor;

	/**
	 * Ascends in semitones from F#3 to C6, 31 names in all.
	 */
	public static final String[] allNoteNamesArray = {"F#3", "G3", "G#3", "A3", "A#3", "B3", "C4", "C#4", "D4", "D#4", "E4", "F4",
			"F#4", "G4", "G#4", "A4", "A#4", "B4", "C5", "C#5", "D5", "D#5", "E5", "F5", "F#5", "G5", "G#5", "A5", "A#5", "B5", "C6"};

	public static boolean isStereo = false;
	/**
	 * Songs of the All list below this index start unlocked; the rest start locked.
	 */
	public static final int noOfEligibleSongs = 20;
	public static final int defaultNoOfFreeChoices = 3;

	public static final String defaultSpeed = "100";
	public static final boolean defaultIsSustain = true;
	public static final boolean defaultHideDialog = false;
	public static final boolean defaultIsLeftHanded = false;
	public static final String defaultHapticFeedback = "Light";
	public static final String offHapticFeedback = "Off";
	public static final String defaultNoteNaming = "Standard";
	public static final int defaultKeyTunerNotePos = 17;
	public static final int defaultPitchGaugeIdx = 0;
	public static final int defaultSongNamesIdx = 0;
	public static final int defaultGroupIdx = 0;

	/**
	 * defaultHapticFeedback and offHapticFeedback must match entries here exactly.
	 */
	public static final String[] hapticSettingValues = {"Off", "Very Light", "Light", "Medium", "Strong"};
	/**
	 * defaultNoteNaming must equal an entry; LearnNoteActivity only checks for "Solfege".
	 */
	public static final String[] noteNamingValues = {"Standard", "Solfege"};
	/**
	 * Index 0 is the on-screen simulator and index 2 listens through the microphone.
	 */
	public static final String[] wayValues = {"Simulator", "Simulator and Real Trumpet", "Real Trumpet with Microphone"};
	/**
	 * Index 0 draws a note circle, 1 a needle, 2 the ring alone.
	 */
	public static final String[] pitchGaugeValues = {"Note Circle", "Needle", "Ring"};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.menu);

		// This is the only place DENSITY is set.
		DENSITY = getResources().getDisplayMetrics().density;

		// The free choices are handed out once, on first use; SongListAdapter spends them.
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Checking contains() keeps spent choices from being reset each time the menu opens.
		if (!sharedPrefs.contains("Key_Number_Of_Free_Choices")) {
			// apply() writes in the background, but the new value is readable at once.
			sharedPrefs.edit().putInt("Key_Number_Of_Free_Choices", defaultNoOfFreeChoices).apply();
		}

		findViewById(R.id.songs_button).setOnClickListener(this);
		findViewById(R.id.tuner_button).setOnClickListener(this);
		findViewById(R.id.learn_notes_button).setOnClickListener(this);
		findViewById(R.id.progress_button).setOnClickListener(this);
		findViewById(R.id.settings_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Class<?> screen;
		if (v.getId() == R.id.songs_button) {
			screen = SongsActivity.class;
		} else if (v.getId() == R.id.tuner_button) {
			screen = TunerActivity.class;
		} else if (v.getId() == R.id.learn_notes_button) {
			screen = LearnNoteActivity.class;
		} else if (v.getId() == R.id.progress_button) {
			screen = ProgressListActivity.class;
		} else {
			// Any other view falls through to the settings screen.
			screen = SettingsActivity.class;
		}
		startActivity(new Intent(this, screen));
	}
}
