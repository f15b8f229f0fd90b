/*
 * Lets the user view and change the app's stored preferences: play speed, haptic feedback, note
 * naming, way of learning and three on/off options, with buttons that open a store page and a
 * privacy page. onCreate wires every control to this activity as its listener, then copies any
 * stored values into the widgets. Each listener writes its change straight back to the default
 * SharedPreferences and commits. Defaults and choice lists come from static members of
 * MenuActivity, so keys and arrays here must match what that activity reads. Picking the third way
 * of learning also starts the microphone permission flow.
 */
package com.jallerel.trumpet.songspro.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jallerel.trumpet.songspro.R;
import com.jallerel.trumpet.songspro.managers.HapticManager;

import java.util.Arrays;

/**
 * Acts as the single listener for the seek bar, all buttons and the three check boxes, telling
 * sources apart by view id.
 */
public class SettingsActivity extends Activity implements
		SeekBar.OnSeekBarChangeListener, View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	
	private SharedPreferences sharedPrefs;
	/**
	 * One editor is created in onCreate and reused for every write; each handler commits after its
	 * puts so the change is stored synchronously.
	 */
	private SharedPreferences.Editor editor;
	private Resources resources;
	
	private SeekBar speedSeekBar;
	private TextView speedPercentageTV;
	
	private TextView vibrationTV;
	private Button vibrationChangeButton;
	private TextView noteNamingTV;
	private Button noteNamingChangeButton;
	
	private TextView wayOfLearningTV;
	private Button wayOfLearningChangeButton;
	
	private CheckBox sustainCheckBox;
	private CheckBox hideResultDialogCheckBox;
	private CheckBox leftHandedCheckBox;
	
	private Button resetButton;
	private Button suggestButton;
	private Button privacyPolicyButton;
	private Button proButton;
	
	/**
	 * Mirrors of the stored values; the string ones are looked up in the choice arrays to
	 * preselect dialog items, and stay null when the key was never stored.
	 */
	private String speedFromPrefs;
	private String vibrationFromPrefs;
	private String noteNamingFromPrefs;
	private int wayIdxFromPrefs;
	private boolean sustainFromPrefs;
	private boolean hideResultDialogFromPrefs;
	private boolean leftHandedFromPrefs;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.settings);

		resources = getResources();
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		editor = sharedPrefs.edit();
		
		
		speedSeekBar = (SeekBar) findViewById(R.id.speedSeekBar);
		speedPercentageTV = (TextView) findViewById(R.id.speedPercentage);
		speedSeekBar.setOnSeekBarChangeListener(this);
		
		vibrationTV = (TextView) findViewById(R.id.vibrationTextView);
		vibrationChangeButton = (Button) findViewById(R.id.vibrationChangebutton);
		vibrationChangeButton.setOnClickListener(this);
		
		noteNamingTV = (TextView) findViewById(R.id.noteNamingTextView);
		noteNamingChangeButton = (Button) findViewById(R.id.noteNamingChangebutton);
		noteNamingChangeButton.setOnClickListener(this);
		
		wayOfLearningTV = (TextView) findViewById(R.id.wayOfLearningTextView);
		wayOfLearningChangeButton = (Button) findViewById(R.id.wayOfLearningChangebutton);
		wayOfLearningChangeButton.setOnClickListener(this);
		
		resetButton = (Button) findViewById(R.id.resetButton);
		resetButton.setOnClickListener(this);
		suggestButton = (Button) findViewById(R.id.suggestButton);
		suggestButton.setOnClickListener(this);
		
		sustainCheckBox = (CheckBox) findViewById(R.id.sustainCheckBox);
		sustainCheckBox.setOnCheckedChangeListener(this);
		hideResultDialogCheckBox = (CheckBox) findViewById(R.id.hideResultDialogCheckBox);
		hideResultDialogCheckBox.setOnCheckedChangeListener(this);
		leftHandedCheckBox = (CheckBox) findViewById(R.id.leftHandedCheckBox);
		leftHandedCheckBox.setOnCheckedChangeListener(this);
		privacyPolicyButton = (Button)findViewById(R.id.privacyPolicyButton);
		privacyPolicyButton.setOnClickListener(this);
		
		findViewById(R.id.back_arrow_view).setOnClickListener(this);

		
		// Each block runs only when its key exists, so on a fresh install the widgets keep the
		// state they start with.
		if (sharedPrefs.contains("Key_Speed")) {
			speedFromPrefs = sharedPrefs.getString("Key_Speed", MenuActivity.defaultSpeed);
			// The stored speed is a percentage string and the bar holds half of it: "100" parses
			// to 100 and becomes progress 50. A non-numeric value would throw
			// NumberFormatException here.
			int speedProgress = Integer.parseInt(speedFromPrefs);
			int progress = (int)(speedProgress/2f);
			// A change of progress here also calls onProgressChanged, which rewrites Key_Speed and
			// the label.
			speedSeekBar.setProgress(progress);
		}
		if (sharedPrefs.contains("Key_Sustain")) {
			sustainFromPrefs = sharedPrefs.getBoolean("Key_Sustain", MenuActivity.defaultIsSustain);
			sustainCheckBox.setChecked(sustainFromPrefs);
		}
		if (sharedPrefs.contains("Key_Hide_Dialog")) {
			hideResultDialogFromPrefs = sharedPrefs.getBoolean("Key_Hide_Dialog", MenuActivity.defaultHideDialog);
			hideResultDialogCheckBox.setChecked(hideResultDialogFromPrefs);
		}
		if (sharedPrefs.contains("Key_Haptic_Feedback")) {
			vibrationFromPrefs = sharedPrefs.getString("Key_Haptic_Feedback", MenuActivity.defaultHapticFeedback);
			vibrationTV.setText(vibrationFromPrefs);
		}
		if (sharedPrefs.contains("Key_Note_Naming")) {
			noteNamingFromPrefs = sharedPrefs.getString("Key_Note_Naming", MenuActivity.defaultNoteNaming);
			noteNamingTV.setText(noteNamingFromPrefs);
		}
		if (sharedPrefs.contains("Key_Left_Handed")) {
			leftHandedFromPrefs = sharedPrefs.getBoolean("Key_Left_Handed", MenuActivity.defaultIsLeftHanded);
			leftHandedCheckBox.setChecked(leftHandedFromPrefs);
		}
		if (sharedPrefs.contains("Key_Way_Idx")) {
			wayIdxFromPrefs = sharedPrefs.getInt("Key_Way_Idx", 0);
			// The stored index is used directly against wayValues, so it must be within that
			// array's bounds.
			String wayName = MenuActivity.wayValues[wayIdxFromPrefs];
			wayOfLearningTV.setText(wayName);
		}
		
		
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Runs for user drags and also for setProgress calls from onCreate and reset. The
		// percentage is twice the progress with a floor of 10: progress 3 gives 6, raised to 10%,
		// and progress 60 gives 120%. It is stored without the percent sign, which is the format
		// onCreate parses.
		if (seekBar.getId() == speedSeekBar.getId()) {
			int max = seekBar.getMax();
			int adjustedSpeedProgress = progress*2;
			if (adjustedSpeedProgress<10) {
				adjustedSpeedProgress = 10;
			}
			Log.v("SettingsActivity", "SettingsActivity speedSeekBar seekBarId:"+seekBar.getId()+" max:"+max+" adjustedSpeedProgress:"+adjustedSpeedProgress);
			
			String adjustedSpeedProgressStr = adjustedSpeedProgress + "%";
			speedPercentageTV.setText(adjustedSpeedProgressStr);
			
			String playSpeedValue = adjustedSpeedProgress+"";
			editor.putString("Key_Speed", playSpeedValue);
			// Committing on every progress step means each drag position is persisted.
			editor.commit();
			
		}
		
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
		
	}
	
	public void onClick(View v) {
		// This check sits outside the else-if chain below, but no branch there matches the back
		// arrow's id.
		if(v.getId() == R.id.back_arrow_view){
            onBackPressed();
        }
		
		// Restores defaults for every setting shown here and also for the tuner note position and
		// pitch gauge index, which this screen has no controls for.
		if (v.getId() == R.id.resetButton) {
			// The default speed goes through the seek bar, so Key_Speed is written by
			// onProgressChanged rather than here; a default of "100" becomes progress 50.
			int speedProgress = (int)(Integer.parseInt(MenuActivity.defaultSpeed)/2f);
			speedSeekBar.setProgress(speedProgress);
			vibrationTV.setText(MenuActivity.defaultHapticFeedback);
			vibrationFromPrefs = MenuActivity.defaultHapticFeedback;
			// The haptic effect is applied immediately as well as stored, so it takes effect right
			// away.
			HapticManager.setHapticEffect(MenuActivity.defaultHapticFeedback);
			editor.putString("Key_Haptic_Feedback", MenuActivity.defaultHapticFeedback);
			editor.commit();
			noteNamingTV.setText(MenuActivity.defaultNoteNaming);
			noteNamingFromPrefs = MenuActivity.defaultNoteNaming;
			editor.putString("Key_Note_Naming", MenuActivity.defaultNoteNaming);
			editor.commit();
			wayOfLearningTV.setText(MenuActivity.wayValues[0]);
			wayIdxFromPrefs = 0;
			editor.putInt("Key_Way_Idx", 0);
			editor.commit();
			// setChecked only calls onCheckedChanged when the state actually changes, so the
			// explicit putBoolean lines keep the stored value in step even when the box already
			// shows the default.
			sustainCheckBox.setChecked(MenuActivity.defaultIsSustain);
			editor.putBoolean("Key_Sustain", MenuActivity.defaultIsSustain);
			hideResultDialogCheckBox.setChecked(MenuActivity.defaultHideDialog);
			editor.putBoolean("Key_Hide_Dialog", MenuActivity.defaultHideDialog);
			leftHandedCheckBox.setChecked(MenuActivity.defaultIsLeftHanded);
			editor.putBoolean("Key_Left_Handed", MenuActivity.defaultIsLeftHanded);
			editor.putInt("Key_Tuner_Note_Pos", MenuActivity.defaultKeyTunerNotePos);
			editor.putInt("Key_Pitch_Gauge_Idx", MenuActivity.defaultPitchGaugeIdx);
			// This commit covers the check box and tuner puts above it.
			editor.commit();
		}
		else if (v.getId() == R.id.vibrationChangebutton) {
			// indexOf returns -1 when the stored string is null or not in the list, which leaves
			// no item preselected in the dialog.
			final int currentIdx = Arrays.asList(MenuActivity.hapticSettingValues).indexOf(vibrationFromPrefs);
			
			AlertDialog.Builder vibrationDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
			
			vibrationDialog.setTitle("Select Haptic Setting");
			vibrationDialog.setSingleChoiceItems
			    ( MenuActivity.hapticSettingValues,currentIdx, new DialogInterface.OnClickListener() 
			    {
			        public void onClick(DialogInterface dialog, int which) 
			        {
			        	// which is the tapped item's index into the same array handed to the
			        	// dialog.
			        	String hapticValue = MenuActivity.hapticSettingValues[which];
						vibrationTV.setText(hapticValue);
						vibrationFromPrefs = hapticValue;
						editor.putString("Key_Haptic_Feedback", hapticValue);
						editor.commit();
						HapticManager.setHapticEffect(hapticValue);
			            dialog.dismiss();
			        }
			    }
			);
			AlertDialog vibrationChoiceDialog = vibrationDialog.create();
			vibrationChoiceDialog.show();
		}
		else if (v.getId() == R.id.noteNamingChangebutton) {
			// As with the haptic dialog, there is no preselection when the stored naming is absent
			// or not in the list.
			int currentPosition = Arrays.asList(MenuActivity.noteNamingValues).indexOf(noteNamingFromPrefs);
			AlertDialog.Builder noteNamingDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
			
			noteNamingDialog.setTitle("Select Note Naming");
			noteNamingDialog.setSingleChoiceItems
			    ( MenuActivity.noteNamingValues,currentPosition, new DialogInterface.OnClickListener() 
			    {
			        public void onClick(DialogInterface dialog, int which) 
			        {
			        	String noteName = MenuActivity.noteNamingValues[which];
						noteNamingTV.setText(noteName);
						noteNamingFromPrefs = noteName;
						editor.putString("Key_Note_Naming", noteName);
						editor.commit();
			            dialog.dismiss();
			        }
			    }
			);
			
			AlertDialog noteNamingChoiceDialog = noteNamingDialog.create();
			noteNamingChoiceDialog.show();
		}
		else if (v.getId() == R.id.wayOfLearningChangebutton) {
			
			// Unlike the other dialogs, this one uses the stored index directly, which is 0 when
			// the key was never set.
			final int currentIdx = wayIdxFromPrefs;
			
			AlertDialog.Builder wayOfLearningDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
			
			AlertDialog createdDialog = wayOfLearningDialog.setTitle("Select Way of Learning")
			  .setSingleChoiceItems
			    ( MenuActivity.wayValues,currentIdx, new DialogInterface.OnClickListener() 
			    {
			        public void onClick(DialogInterface dialog, int which) 
			        {
			        	String wayOfLearning = MenuActivity.wayValues[which];
						wayOfLearningTV.setText(wayOfLearning);
						wayIdxFromPrefs = which;
						// this way of learning listens through the microphone
						if (which == 2) {
							// The index is saved whatever the permission outcome; the request only
							// prompts, and onRequestPermissionsResult just reports the result.
							requestPermissions();
						}
						editor.putInt("Key_Way_Idx", which);
						editor.commit();
			            dialog.dismiss();
			        }
			    }
			).create();
			// Showing a dialog on a finishing activity can fail for lack of a valid window, so it
			// is skipped then.
			if (!isFinishing()) {
				createdDialog.show();
			}
		} else if (v.getId() == R.id.suggestButton) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/details?id=com.jallerel.trumpet.songspro"));
			// startActivity throws ActivityNotFoundException when no installed app handles the
			// view intent; that case becomes a toast here and in the privacy branch.
			try {
				startActivity(browserIntent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "Don't have available app to show this.", Toast.LENGTH_SHORT).show();
			}
		}  else if (v.getId() == R.id.privacyPolicyButton) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://music-app.example/privacypolicy.html"));
			try {
				startActivity(browserIntent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "Don't have available app to show this.", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Calling setChecked with the state just received does not re-enter this method, since
		// CompoundButton only notifies on a change; each branch then mirrors the value into its
		// field and commits.
		if (buttonView.getId() == R.id.sustainCheckBox) {
			sustainCheckBox.setChecked(isChecked);
			sustainFromPrefs = isChecked;
			editor.putBoolean("Key_Sustain", isChecked);
			editor.commit();
		} else if (buttonView.getId() == R.id.hideResultDialogCheckBox) {
			hideResultDialogCheckBox.setChecked(isChecked);
			hideResultDialogFromPrefs = isChecked;
			editor.putBoolean("Key_Hide_Dialog", isChecked);
			editor.commit();
		} else if (buttonView.getId() == R.id.leftHandedCheckBox) {
			leftHandedCheckBox.setChecked(isChecked);
			leftHandedFromPrefs = isChecked;
			editor.putBoolean("Key_Left_Handed", isChecked);
			editor.commit();
		}
		
	}
	
	// Microphone permission
	private void requestPermissions() {
		// Only acts when RECORD_AUDIO is not yet granted. When the system says a rationale should
		// be shown, usually after an earlier denial, an explanation dialog comes first and its OK
		// button makes the request; otherwise the request goes out at once. Both paths use request
		// code 1, which onRequestPermissionsResult matches.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
				!= PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
				showExplanation(getString(R.string.permission_needed), getString(R.string.permission_for_microphone),
						Manifest.permission.RECORD_AUDIO, 1);
			} else {
				requestPermission(Manifest.permission.RECORD_AUDIO, 1);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 1: {
				// An empty result array means the request was cancelled, and it is reported as
				// denied here.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Toast.makeText(this, getString(R.string.permission_granted), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	}

	/**
	 * The dialog has only an OK button, so dismissing it by the back key or an outside touch sends
	 * no request.
	 */
	private void showExplanation(String title, String message, final String permission,
								 final int permissionRequestCode) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
		builder.setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						requestPermission(permission, permissionRequestCode);
					}
				});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Wraps the single permission in the array the compat call expects; the result arrives in
	 * onRequestPermissionsResult under the same code.
	 */
	private void requestPermission(String permissionName, int permissionRequestCode) {
		ActivityCompat.requestPermissions(this,
				new String[]{permissionName}, permissionRequestCode);
	}
	
}
