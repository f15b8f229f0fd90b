package com.jallerel.trumpet.songspro.activities;

import android.Manifest;
import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for the way of learning on a first run, stores it as Key_Way_Idx and opens the menu.
 */
public class ChoiceActivity extends ListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView header = new TextView(this);
		header.setText("How do you want to learn?");
		header.setTextSize(24);
		header.setPadding(16, 16, 16, 16);
		// The header is not selectable, and it shifts every choice down by one list position.
		getListView().addHeaderView(header, null, false);
		setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, MenuActivity.wayValues));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The header takes list position 0, so the choices start at 1.
		int wayIdx = position - l.getHeaderViewsCount();
		// commit() writes before returning, so the stored way is already on disk when the menu
		// starts.
		PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("Key_Way_Idx", wayIdx).commit();
		// this way of learning listens through the microphone
		if (wayIdx == 2 && ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
				!= PackageManager.PERMISSION_GRANTED) {
			// The menu opens right after this request without waiting for the user's answer.
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
		}
		startActivity(new Intent(this, MenuActivity.class));
		// Finishing here means Back from the menu does not return to this choice.
		finish();
	}
}
