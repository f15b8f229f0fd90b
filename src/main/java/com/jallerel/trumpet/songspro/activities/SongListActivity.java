/*
 * Shows songs supplied by SongListAdapter for the category named in the launching intent's
 * "Songs_Choice_Extra_Key" extra. The category sets the heading, whether the search box shows and
 * whether fast scrolling is on. Text typed in the search box is lowercased and passed to the
 * adapter's filter. Pausing, stopping or going back halts playback through the shared
 * SoundManager, and going back also stops the adapter's sample.
 */
package com.jallerel.trumpet.songspro.activities;

import android.app.ListActivity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jallerel.trumpet.songspro.R;
import com.jallerel.trumpet.songspro.adapter.SongListAdapter;
import com.jallerel.trumpet.songspro.managers.SoundManager;

import java.util.Locale;

public class SongListActivity extends ListActivity implements View.OnClickListener {

	public static final String LOG_TAG = "songsapp";

	private SoundManager soundManager;

	private EditText editText;
	private ImageView backNavigationButton;
	private TextView listTextView;
	private SongListAdapter adapter;
	private ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.custom_list);


		editText = (EditText)findViewById(R.id.editTextInput);
		backNavigationButton = (ImageView) findViewById(R.id.back_button);
		backNavigationButton.setOnClickListener(this);

		String listSongChoice = getIntent().getStringExtra("Songs_Choice_Extra_Key");

		// Only the "All" category gets the search box; a missing or unknown extra hides it.
		if ("All".equals(listSongChoice)) {
			editText.setVisibility(View.VISIBLE);
		} else {
			editText.setVisibility(View.GONE);
		}

		soundManager = SoundManager.getInstance(this);

		listTextView = (TextView) findViewById(R.id.listTextView);

		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		int noOfFreeChoices = sharedPrefs.getInt("Key_Number_Of_Free_Choices", MenuActivity.defaultNoOfFreeChoices);

		boolean fastScrollbarEnabled = true;
		// Named categories other than "All" turn fast scrolling off; a null or unrecognised extra
		// reaches the last branch, which keeps it on with the generic heading.
		if ("All".equals(listSongChoice)) {
			listTextView.setText("Select Song");
		} else if ("Favorites".equals(listSongChoice)) {
			listTextView.setText("Select a Favorite Song");
			fastScrollbarEnabled = false;
		} else if ("Beginner and Novice".equals(listSongChoice)) {
			listTextView.setText("Select a Beginner/Novice Song");
			fastScrollbarEnabled = false;
		} else if ("Intermediate".equals(listSongChoice)) {
			listTextView.setText("Select an Intermediate Song");
			fastScrollbarEnabled = false;
		} else if ("Advanced".equals(listSongChoice)) {
			listTextView.setText("Select an Advanced Song");
			fastScrollbarEnabled = false;
		} else if ("New".equals(listSongChoice)) {
			listTextView.setText("Select an New Song");
			fastScrollbarEnabled = false;
		} else {
			listTextView.setText("Select Song");
		}

		listView = getListView();
		listView.setFastScrollEnabled(fastScrollbarEnabled);
		adapter = new SongListAdapter(this, listSongChoice);
		setListAdapter(adapter);
		listView.clearFocus();
		// Posting defers the selection until the list has been laid out, so the jump to the index
		// from SongsActivity.getSongNamesIdx() lands after the adapter's rows exist.
		listView.post(new Runnable(){
			@Override
			public void run() {
				listView.setSelection(SongsActivity.getSongNamesIdx());
			}
		});
		editText.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence c, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence c, int start, int count, int after) {
				// this space intentionally left blank
			}

			public void afterTextChanged(Editable c) {
				// The filter uses the device's default locale for lowercasing, and runs again
				// after every edit, including deletions that empty the box.
				String filterText = editText.getText().toString().toLowerCase(Locale.getDefault());
				adapter.filter(filterText);
			}
		});
	}

	@Override
    protected void onResume() {
        super.onResume();
    }

	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
	}

	/**
	 * Stops the adapter's sample, then the shared sounds, then finishes; the null checks cover a
	 * call made before onCreate has set these fields.
	 */
	public void goBack() {
		if(adapter!=null){
			adapter.stopSample();
		}
		if (soundManager != null) {
			soundManager.stopSounds();
		}
		finish();
	}

	public void onBackPressed() {
		goBack();
		// goBack has already called finish, and the default back handling runs afterwards.
		super.onBackPressed();
	}

	/**
	 * Sounds stop whenever the list leaves the foreground, not only when the user goes back.
	 */
	public void onPause() {
		Log.v("SongListActivity", "onPause called.");
		if (this.soundManager != null) {
			soundManager.stopSounds();
		}
		super.onPause();
	}

	public void onStop() {
		Log.v("SongListActivity", "onStop called.");
		if (this.soundManager != null) {
			soundManager.stopSounds();
		}
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		// The back image goes through onBackPressed so it follows the same stop-and-finish path as
		// the system back key.
		if (v.getId()== R.id.back_button) {
			onBackPressed();
		}
	}

}
