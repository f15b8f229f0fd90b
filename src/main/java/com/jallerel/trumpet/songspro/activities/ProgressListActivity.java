/*
 * Lists saved progress rows. onCreate hides the text input of the shared custom_list layout, hooks
 * up the back button and attaches a ProgressListAdapter. Each onResume reloads the saved map and
 * sets the heading by the row count.
 */
package com.jallerel.trumpet.songspro.activities;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jallerel.trumpet.songspro.R;
import com.jallerel.trumpet.songspro.adapter.ProgressListAdapter;

/**
 * Lists the saved progress of each exercise and level; a Learn Notes row opens that level.
 */
public class ProgressListActivity extends ListActivity implements View.OnClickListener {

	private ProgressListAdapter adapter;
	private TextView listTextView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.custom_list);

		// custom_list carries an input field that this screen does not use.
		findViewById(R.id.editTextInput).setVisibility(View.GONE);
		findViewById(R.id.back_button).setOnClickListener(this);
		listTextView = (TextView) findViewById(R.id.listTextView);
		adapter = new ProgressListAdapter(this);
		setListAdapter(adapter);
	}

	/**
	 * Reloads the rows, since a level opened from this list saves new progress.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The static reload must run before notifyDataSetChanged, so the adapter counts and draws
		// the new data.
		ProgressListAdapter.readProgressMap(this);
		adapter.notifyDataSetChanged();
		// With no saved rows the heading tells the user how to start.
		listTextView.setText(adapter.getCount() == 0 ? "No progress yet. Play Learn Notes to start." : "Progress");
	}

	/**
	 * Closing the screen returns to whatever opened it.
	 */
	public void goBack() {
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_button) {
			goBack();
		}
	}
}
