/*
 * Runs the note-learning drill. onCreate wires the six blow bars and three valves to one touch
 * handler, takes the level from the intent and draws a first target note. Each press records which
 * bar is held and which valves are down, and asks SoundManager which note that fingering makes. A
 * playable press is shown, sounded, drawn on the staff and saved as a go through ProgressHelper. A
 * correct note sets isWaitingForNextNote, so later presses are not counted until a delayed
 * callback draws the next target.
 */
package com.jallerel.trumpet.songspro.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallerel.trumpet.songspro.R;
import com.jallerel.trumpet.songspro.adapter.ScoreNoteAdapter;
import com.jallerel.trumpet.songspro.managers.HapticManager;
import com.jallerel.trumpet.songspro.managers.ProgressHelper;
import com.jallerel.trumpet.songspro.managers.SoundManager;
import com.jallerel.trumpet.songspro.models.Note;

import java.util.Arrays;
import java.util.Random;

/**
 * Shows a random note of the chosen level on one staff; the user plays it with the blow bars and
 * valves. Every go is saved through ProgressHelper.
 */
public class LearnNoteActivity extends Activity implements View.OnClickListener, View.OnTouchListener {

	/**
	 * Intent extra holding a level name; onCreate looks it up in levelNames.
	 */
	public static final String LEVEL_FROM_PROGRESS = "LEVEL_FROM_PROGRESS";
	/**
	 * The order here indexes both note-range arrays and the level dialog, and each name becomes
	 * the level part of the saved progress key.
	 */
	public static final String[] levelNames = {"Beginner", "Intermediate", "Advanced"};
	// SoundManager positions: Beginner C4-G4, Intermediate F#3-C5, Advanced F#3-C6
	private static final int[] levelLowestNotePos = {SoundManager.NOTE_POS_C_4, SoundManager.NOTE_POS_F_SHARP_3, SoundManager.NOTE_POS_F_SHARP_3};
	/**
	 * Highest positions are inclusive, because newTargetNote adds 1 to the range it draws from.
	 */
	private static final int[] levelHighestNotePos = {SoundManager.NOTE_POS_G_4, SoundManager.NOTE_POS_C_5, SoundManager.NOTE_POS_C_6};
	/**
	 * Pause after a correct note before the next target is drawn.
	 */
	private static final int NEXT_NOTE_DELAY_MS = 1000;
	/**
	 * The order sets blow strength: the bar at index i sets blowStrengthState to i + 1, so the
	 * last bar is strength 6.
	 */
	private static final int[] blowViewIds = {R.id.overtone_one_view, R.id.overtone_two_view, R.id.overtone_three_view,
			R.id.overtone_four_view, R.id.overtone_five_view, R.id.overtone_six_view};

	/**
	 * Filled in onCreate in blowViewIds order; blowOn and blowOff use the same indexes.
	 */
	private final ImageView[] blows = new ImageView[6];
	private Drawable[] blowOn;
	private Drawable[] blowOff;
	private Drawable valveOpen;
	private Drawable valveClosed;
	private TextView instructions;
	private SoundManager soundManager;
	private HapticManager mHapticManager;
	private ScoreNoteAdapter scoreNoteAdapter;
	private final Random random = new Random();

	private int levelIdx = 0;
	/**
	 * Target note as a SoundManager position.
	 */
	private int notePosApp;
	/**
	 * 0 while no bar is held, otherwise 1 to 6 for the bar pressed last.
	 */
	private int blowStrengthState = 0;
	private boolean isNearestValvePressed;
	private boolean isMiddleValvePressed;
	private boolean isFurthestValvePressed;
	/**
	 * Set by a correct go and cleared only by newTargetNote.
	 */
	private boolean isWaitingForNextNote = false;
	/**
	 * Both start at the MenuActivity defaults and are replaced from preferences in onResume.
	 */
	private String noteNaming = MenuActivity.defaultNoteNaming;
	private boolean isSustain = MenuActivity.defaultIsSustain;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds the content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.learn_note);

		valveOpen = ContextCompat.getDrawable(this, R.drawable.valve_open);
		valveClosed = ContextCompat.getDrawable(this, R.drawable.valve_closed);
		blowOff = new Drawable[]{ContextCompat.getDrawable(this, R.drawable.wind_bar_one_512x512_6),
				ContextCompat.getDrawable(this, R.drawable.wind_bar_two_512x512_6),
				ContextCompat.getDrawable(this, R.drawable.wind_bar_three_512x512_6),
				ContextCompat.getDrawable(this, R.drawable.wind_bar_four_512x512_6),
				ContextCompat.getDrawable(this, R.drawable.wind_bar_five_512x512_6),
				ContextCompat.getDrawable(this, R.drawable.wind_bar_six_512x512_6)};
		blowOn = new Drawable[]{ContextCompat.getDrawable(this, R.drawable.wind_bar_one_on_512x512_6),
				ContextCompat.getDrawable(this, R.drawable.wind_bar_two_on_512x512_6),
				ContextCompat.getDrawable(this, R.drawable.wind_bar_three_on_512x512_6),
				ContextCompat.getDrawable(this, R.drawable.wind_bar_four_on_512x512_6),
				ContextCompat.getDrawable(this, R.drawable.wind_bar_five_on_512x512_6),
				ContextCompat.getDrawable(this, R.drawable.wind_bar_six_on_512x512_6)};
		for (int i = 0; i < blows.length; i++) {
			blows[i] = (ImageView) findViewById(blowViewIds[i]);
			blows[i].setOnTouchListener(this);
		}
		// The valves share onTouch with the bars; setValve tells them apart by view id.
		findViewById(R.id.valve_nearest_view).setOnTouchListener(this);
		findViewById(R.id.valve_middle_view).setOnTouchListener(this);
		findViewById(R.id.valve_furthest_view).setOnTouchListener(this);
		// The back arrow and the level chooser use onClick instead of onTouch.
		findViewById(R.id.back_arrow_view).setOnClickListener(this);
		findViewById(R.id.choose_level_view).setOnClickListener(this);
		instructions = (TextView) findViewById(R.id.instructions);
		instructions.setTextSize(30);

		soundManager = SoundManager.getInstance(this);
		mHapticManager = HapticManager.getInstance(this);

		RecyclerView scoreLayer = (RecyclerView) findViewById(R.id.score_layer);
		scoreLayer.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		scoreNoteAdapter = new ScoreNoteAdapter(this, -1, false);
		scoreLayer.setAdapter(scoreNoteAdapter);

		// A level named by the progress list, else the first one
		levelIdx = Math.max(0, Arrays.asList(levelNames).indexOf(getIntent().getStringExtra(LEVEL_FROM_PROGRESS)));
		// A missing or unknown extra makes indexOf return -1, which Math.max raises to 0 just
		// above. The first target is drawn before onResume has read the naming preference.
		newTargetNote();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		noteNaming = sharedPrefs.getString("Key_Note_Naming", MenuActivity.defaultNoteNaming);
		isSustain = sharedPrefs.getBoolean("Key_Sustain", MenuActivity.defaultIsSustain);
		// Rewrites the prompt drawn in onCreate with the stored naming, and does so again whenever
		// the settings may have changed.
		instructions.setText("Play " + getName(SoundManager.getNote(notePosApp)));
	}

	@Override
	public void onPause() {
		// Sounds are stopped before the activity pauses, so none keep playing off screen.
		soundManager.stopSounds();
		super.onPause();
	}

	private String getName(Note note) {
		// Any value other than "Solfege" gives the standard name.
		return noteNaming.equals("Solfege") ? note.getSolfegeName() : note.getName();
	}

	private void newTargetNote() {
		isWaitingForNextNote = false;
		// nextInt(high - low + 1) returns 0 to high - low; with low 5 and high 9 it returns 0 to
		// 4, so the target is 5 to 9 and both ends can be drawn.
		notePosApp = levelLowestNotePos[levelIdx]
				+ random.nextInt(levelHighestNotePos[levelIdx] - levelLowestNotePos[levelIdx] + 1);
		// Redraws the staff with only the new target; the user slot gets -1, the same value the
		// adapter was built with.
		scoreNoteAdapter.update(-1, false, notePosApp, true);
		instructions.setText("Play " + getName(SoundManager.getNote(notePosApp)));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_arrow_view) {
			// The back arrow behaves like the system back key.
			onBackPressed();
		} else if (v.getId() == R.id.choose_level_view) {
			new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
					.setTitle("Select Level")
					.setSingleChoiceItems(levelNames, levelIdx, new DialogInterface.OnClickListener() {
						// which is the index into levelNames. Picking any level, even the current
						// one, draws a new target and clears the waiting state.
						public void onClick(DialogInterface dialog, int which) {
							levelIdx = which;
							dialog.dismiss();
							newTargetNote();
						}
					}).create().show();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// getActionMasked drops the pointer index bits, so the comparisons below hold for
		// multi-touch events too.
		int action = event.getActionMasked();
		// On a press a bar sets the strength and lights up, setValve records a valve, and the
		// fingering is played at once. A valve pressed while a bar is held therefore plays a new
		// note.
		if (action == MotionEvent.ACTION_DOWN) {
			for (int i = 0; i < blows.length; i++) {
				if (v == blows[i]) {
					blowStrengthState = i + 1;
					blows[i].setImageDrawable(blowOn[i]);
				}
			}
			setValve(v, true);
			playSoundFromUser();
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			for (int i = 0; i < blows.length; i++) {
				if (v == blows[i]) {
					blowStrengthState = 0;
				}
				blows[i].setImageDrawable(blowOff[i]);
			}
			setValve(v, false);
			// With sustain off, the fade runs on its own thread, away from the UI thread.
			if (!isSustain) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						soundManager.gradualFade();
					}
				}).start();
			}
		}
		// Returning true consumes the ACTION_DOWN, so the view keeps receiving the rest of the
		// gesture, including its ACTION_UP.
		return true;
	}

	/**
	 * Views that are not valves return before the cast, so the blow bars keep their own drawables.
	 */
	private void setValve(View v, boolean isPressed) {
		if (v.getId() == R.id.valve_nearest_view) {
			isNearestValvePressed = isPressed;
		} else if (v.getId() == R.id.valve_middle_view) {
			isMiddleValvePressed = isPressed;
		} else if (v.getId() == R.id.valve_furthest_view) {
			isFurthestValvePressed = isPressed;
		} else {
			return;
		}
		((ImageView) v).setImageDrawable(isPressed ? valveClosed : valveOpen);
	}

	/**
	 * Only a press with a blow bar held that makes a note counts as a go.
	 */
	private void playSoundFromUser() {
		// A result below 1 means the fingering makes no note.
		final int notePosUser = soundManager.getNoteFromPlay(blowStrengthState,
				isNearestValvePressed, isMiddleValvePressed, isFurthestValvePressed);
		Note note = SoundManager.getNote(notePosApp);
		// With no bar held, or while the next target is pending, the press only restores the plain
		// prompt and is not saved.
		if (blowStrengthState == 0 || isWaitingForNextNote) {
			instructions.setText("Play " + getName(note));
			return;
		} else if (notePosUser < 1) {
			instructions.setText("Play " + getName(note) + " : ? Played");
			return;
		}
		Note noteUser = SoundManager.getNote(notePosUser);
		instructions.setText("Play " + getName(note) + " : " + getName(noteUser) + " Played");
		// playSound runs on a new thread so the touch handler returns at once.
		new Thread() {
			public void run() {
				soundManager.playSound(notePosUser);
			}
		}.start();
		mHapticManager.playHapticEffect();
		scoreNoteAdapter.update(notePosUser, true, notePosApp, true);
		// Compares the standard names whatever naming is shown, so the Solfege setting does not
		// change the result.
		boolean isCorrect = note.getName().equals(noteUser.getName());
		// Saves the go under the current level name, for example key "progress_1|Beginner".
		ProgressHelper.saveProgress(this, ProgressHelper.EXERCISE_LEARN_NOTES, levelNames[levelIdx], isCorrect);
		if (isCorrect) {
			scoreNoteAdapter.setCorrect();
			// Set before the delay, so presses during that second are not saved again.
			isWaitingForNextNote = true;
			// Handler() binds to the looper of the calling thread, the UI thread here, so
			// newTargetNote runs there.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					newTargetNote();
				}
			}, NEXT_NOTE_DELAY_MS);
		}
	}
}
