/*
 * Shows a splash screen while two background threads prepare the app. One creates the SongsManager
 * singleton and then sets hasTuneManagerBeenInstantiated. The other creates the SoundManager and
 * polls until sounds are loaded, songs are ready and at least five seconds have passed. When that
 * wait ends or is interrupted, the loader finishes this activity and opens the next screen, chosen
 * from the stored way of learning.
 */
package com.jallerel.trumpet.songspro.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.jallerel.trumpet.songspro.R;
import com.jallerel.trumpet.songspro.managers.SongsManager;
import com.jallerel.trumpet.songspro.managers.SoundManager;

public class SplashScreenActivity extends Activity {

	public static final String LOG_TAG = "songsapp";

	private SharedPreferences sharedPrefs;

	/**
	 * Minimum time on screen in milliseconds, counted from timestampBeforeLoading, which onCreate
	 * sets just before starting the threads.
	 */
	private static final long MIN_TIME_MS_TO_LOAD = 5000;
	private long timestampBeforeLoading;

	private SoundManager soundManager;
	private static ProgressBar progressBar;

	/**
	 * This flag is static and written from a worker thread, so it is volatile for the loader
	 * thread to see it. It is reset to false on each onCreate before the loader thread starts.
	 */
	public static volatile boolean hasTuneManagerBeenInstantiated;

	private ImageView titleImageView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Log.v("songsapp", "SplashActivity onCreate called");

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.splash);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		
		timestampBeforeLoading = System.currentTimeMillis();
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		hasTuneManagerBeenInstantiated = false;

		new Thread(new Runnable() {
			@Override public void run() {
				SongsManager.getInstance(getContext());
				hasTuneManagerBeenInstantiated = true;
			}
		}
		).start();

		new Thread(new Runnable() {
			@Override public void run() {
				try {
						Log.v("songsapp", "Loader thread started");
						soundManager = SoundManager.getInstance(getContext());
						Log.v("songsapp", "soundManager created, which should have loaded sounds");
						// wait for sounds and songs to load, and at least the minimum splash time
						while (SoundManager.hasLoadedSounds==false
								|| (System.currentTimeMillis() - timestampBeforeLoading)<MIN_TIME_MS_TO_LOAD
								|| hasTuneManagerBeenInstantiated==false) {
							// Polls every 100 ms; if sounds load after 2 s and songs after 3 s,
							// the loop still keeps going until 5 s have elapsed.
							long timeElapsedMs = (System.currentTimeMillis() - timestampBeforeLoading);
							Log.v("songsapp", "Splash - timeTaken while loop entered. timeElapsedMs:"+timeElapsedMs+" hasLoadedSounds:"+SoundManager.hasLoadedSounds + " hasTuneManagerBeenInstatiated:"+hasTuneManagerBeenInstantiated);
							Thread.sleep(100);
						}
					} catch (InterruptedException e) {
					} finally {
						// The finally block also runs after an interruption, so the next screen
						// opens even when the wait is cut short.
						finish();
						Log.v("songsapp", "loaded sounds, now opening play game activity");
						open();
					}
			}
		}).start();
	
	}
	
	@Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Reapplied each time focus returns, since other windows taking focus can bring the
            // system bars back.
            setImmersiveStickyMode();
        }
    }

    public void setImmersiveStickyMode() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

	private void open() {
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		int wayIdx = sharedPrefs.getInt("Key_Way_Idx", 0);

		// Way index 0 goes to ChoiceActivity and any other stored index to MenuActivity; with no
		// stored value the default of 0 applies.
		if (wayIdx==0) {
			Intent intent = new Intent(this, ChoiceActivity.class);
			this.startActivity(intent);
		} else {
			Intent intent = new Intent(this, MenuActivity.class);
			this.startActivity(intent);
		}

	}

	/**
	 * Gives the anonymous Runnables the activity as a Context, since this inside them refers to
	 * the Runnable.
	 */
	private Context getContext(){
		return this;
	}

}
