/*
 * Backs the song-picking list: it takes the titles from SongsActivity, builds a first-letter index
 * for fast scrolling, and draws each row's lock, star and favorite state from the default
 * SharedPreferences. filter narrows the displayed list songTitlesAL while songTitles keeps the
 * full list, so click handlers map a filtered position back to its full-list index by a
 * case-insensitive title match before acting. A row tap either opens the unlock dialog or records
 * the choice in SongsActivity and returns through SongListActivity.goBack. A sample-icon tap plays
 * the start of a song on a background thread; it ends after SAMPLE_LENGTH_MS, on another tap, or
 * through stopSample or goBack.
 */
package com.jallerel.trumpet.songspro.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jallerel.trumpet.songspro.R;
import com.jallerel.trumpet.songspro.activities.SongListActivity;
import com.jallerel.trumpet.songspro.activities.SongsActivity;
import com.jallerel.trumpet.songspro.managers.SongsManager;
import com.jallerel.trumpet.songspro.managers.SoundManager;
import com.jallerel.trumpet.songspro.models.Note;
import com.jallerel.trumpet.songspro.models.Song;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class SongListAdapter extends BaseAdapter implements Filterable, SectionIndexer {
	private LayoutInflater mInflater;
	private Context context;
	/**
	 * Maps each uppercase first letter to the index in songTitles of the first title starting with
	 * it; sections holds the same letters sorted, and both are built once in the constructor.
	 */
	private HashMap<String, Integer> alphaIndexer;
	private String[] sections;

	/**
	 * The full, unfiltered titles. The constructor replaces this initial array with
	 * SongsActivity.getSongNames(), and because the field is static every adapter instance shares
	 * it.
	 */
	private static String[] songTitles = new String[700];
	/**
	 * The titles the ListView actually shows. When its size differs from songTitles, the click
	 * handlers treat the list as filtered and search songTitles by title to find the real index.
	 */
	private static ArrayList<String> songTitlesAL = new ArrayList<String>();
	private String chosenGroup;

	/**
	 * Overwritten on every getView call, so it only holds the title of the row being drawn during
	 * that call.
	 */
	private static String title = "";

	private static SongsManager songsManager;

	/**
	 * Titles of 13 or more characters use the small size so long names fit the row.
	 */
	private static float dipBigTextSize = 24;
	private static float dipSmallTextSize = 18;

	// Pref to check learning state
	private static SharedPreferences sharedPrefs = null;

	public ListView listview;

	/**
	 * Index in songTitles and row position of the sample now playing, or -1 for none; getView uses
	 * the position for the playing icon, and the tap handler compares the index to decide between
	 * stopping and starting.
	 */
	private int idxOfSongSamplePlaying = -1;
	private int positionOfSongSamplePlaying = -1;
	private static SoundManager soundManager;

	private static final int SAMPLE_LENGTH_MS = 7000;
	/**
	 * Song loaded for the current sample and read by playSampleSong on the sample thread.
	 */
	public static Song currentSong;
	public static Handler sampleToStopHandler;
	/**
	 * Cleared by every stop path; the note loop in playSampleSong checks it between notes, so
	 * clearing it ends playback within one note.
	 */
	public static boolean isSamplePlaying = false;
	// The thread of the sample last tapped; null once that sample is cancelled.
	private static volatile Thread sampleThread;
	public static int chooseSongGroupIdx = SongsManager.GROUP_ALL;

	private static Drawable favoriteOn;
	private static Drawable favoriteOff;

	/**
	 * Caches a row's child views in its tag so a recycled row skips the findViewById lookups.
	 */
	static class ViewHolder {
        TextView titleTextView;
        RelativeLayout relativeLayout;
        ImageView starBronzeImage;
        ImageView starSilverImage;
        ImageView starGoldImage;
        ImageView lockedImage;
        ImageView favoriteImage;
        ImageView sampleImage;
	}

	/**
	 * A null or empty title array, or any null title, makes the constructor call goBack and return
	 * at once, skipping the rest of the setup.
	 */
	public SongListAdapter(Context context, String chosenGroup) {
		// Cache the LayoutInflate to avoid asking for a new one each time.
		mInflater = LayoutInflater.from(context);
		this.context = context;
		this.chosenGroup = chosenGroup;
		songTitles = SongsActivity.getSongNames();
		if (songTitles == null || songTitles.length == 0) {
			goBack();
			return;
		} else {
			for (String s : songTitles) {
				if (s == null) {
					goBack();
					return;
				}
			}
		}
		// Copied into a new ArrayList so that filter can clear and refill it without touching the
		// songTitles array.
		songTitlesAL = new ArrayList<String>(Arrays.asList(songTitles));

		songsManager = SongsManager.getInstance(context);
		soundManager = SoundManager.getInstance(context);

		alphaIndexer = new HashMap<String, Integer>();
		// Empty titles are skipped because substring(0, 1) would throw on them. For titles
		// "amazing", "Away", "Blue" the index becomes A→0 and B→2, since only the first title for
		// each letter is kept.
		for (int i = 0; i < songTitles.length; i++) {
			if (songTitles[i].length() == 0) {
				continue;
			}
			// get the first letter of the song title
			String ch = songTitles[i].substring(0, 1);
			// convert to uppercase otherwise lowercase a -z will be sorted
			// after upper A-Z
			ch = ch.toUpperCase();

			// HashMap will prevent duplicates
			if (!alphaIndexer.containsKey(ch)) {
				alphaIndexer.put(ch, i);
			}
		}

		Set<String> sectionLetters = alphaIndexer.keySet();

		// create a list from the set to sort
		ArrayList<String> sectionList = new ArrayList<String>(sectionLetters);

		// Sorting after uppercasing gives the scroller its letters in order, for example [A, B].
		Collections.sort(sectionList);

		sections = new String[sectionList.size()];

		for (int i = 0; i < sectionList.size(); i++) {
			sections[i] = sectionList.get(i);
		}

		// Preferences and the two favorite drawables are loaded once here; the favorite toggle
		// compares against favoriteOff's constant state.
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		favoriteOn = ContextCompat.getDrawable(context, R.drawable.favorite);
		favoriteOff = ContextCompat.getDrawable(context, R.drawable.favorite_dark);
	}

	/**
	 * Builds or recycles a row, then sets its title, text size, colors, stars and icons from the
	 * preferences, and attaches fresh favorite, sample and row click listeners that capture this
	 * position.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A ViewHolder keeps references to children views to avoid unneccessary
		// calls
		// to findViewById() on each row.
		final ViewHolder holder;
		View rowView;

		// When convertView is not null, we can reuse it directly, there is no
		// need
		// to re-inflate it. We only inflate a new View when the convertView
		// supplied
		// by ListView is null.
		if (convertView == null) {

			holder = new ViewHolder();

			rowView = mInflater.inflate(R.layout.adapter_all_content, parent, false);

			// Creates a ViewHolder and store references to the children
			// views
			holder.titleTextView  = (TextView) rowView.findViewById(R.id.textLine);
			holder.relativeLayout = (RelativeLayout) rowView.findViewById(R.id.lineItem);
			holder.starGoldImage  = (ImageView) rowView.findViewById(R.id.goldStarImage);
			holder.starSilverImage= (ImageView) rowView.findViewById(R.id.silverStarImage);
			holder.starBronzeImage= (ImageView) rowView.findViewById(R.id.bronzeStarImage);
			holder.lockedImage    = (ImageView) rowView.findViewById(R.id.lockedImage);
			holder.favoriteImage  = (ImageView) rowView.findViewById(R.id.favoriteImage);
			holder.sampleImage    = (ImageView) rowView.findViewById(R.id.sampleImage);

			// Bind the data efficiently with the holder.
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			rowView = convertView;
		}

		title = songTitlesAL.get(position);
		// Example: "Amazing Grace" has 13 characters, so it gets dipSmallTextSize.
		if (title.length() >= 13) {
			holder.titleTextView.setTextSize(dipSmallTextSize);
		} else {
			holder.titleTextView.setTextSize(dipBigTextSize);
		}
		// Only the "All" group shows bare titles; other groups number the rows from one, so
		// position 0 shows "1. " before the title. The number follows the row's place in
		// songTitlesAL, which may be filtered.
		if ("All".equals(chosenGroup)) {
			holder.titleTextView.setText(title);
		} else {
			holder.titleTextView.setText((position+1) + ". " + title);
		}

		holder.relativeLayout.setBackgroundResource(R.drawable.bg_black_status);
		holder.titleTextView.setTextColor(Color.parseColor("#FBB117"));
		// Both values are keyed by title: "song_" + title holds the lock and star value and
		// "favorite_" + title holds the favorite flag.
		int eligibleValue = sharedPrefs.getInt("song_"+ title, 0);
		int favorite = sharedPrefs.getInt("favorite_"+ title, SongsActivity.NON_FAVORITE);
		// 0 means locked, 1 to 4 the number of stars earned plus one
		if (eligibleValue == 0) {
			holder.relativeLayout.setBackgroundResource(R.drawable.gradient_grey);
			holder.titleTextView.setTextColor(ContextCompat.getColor(context,android.R.color.darker_gray));
			holder.lockedImage.setVisibility(View.VISIBLE);
			holder.favoriteImage.setVisibility(View.INVISIBLE);
			holder.starGoldImage.setVisibility(View.INVISIBLE);
			holder.starSilverImage.setVisibility(View.INVISIBLE);
			holder.starBronzeImage.setVisibility(View.INVISIBLE);
		} else {
			holder.relativeLayout.setBackgroundResource(R.drawable.gradient);
			holder.titleTextView.setTextColor(Color.parseColor("#FDD017"));
			holder.lockedImage.setVisibility(View.INVISIBLE);
			holder.favoriteImage.setVisibility(View.VISIBLE);
			holder.starGoldImage.setVisibility(View.VISIBLE);
			holder.starSilverImage.setVisibility(View.VISIBLE);
			holder.starBronzeImage.setVisibility(View.VISIBLE);
			// Each higher value lights one more star from bronze upward; for example, 3 lights
			// bronze and silver and leaves gold dark.
			if (eligibleValue == 1) {
				holder.starGoldImage.setImageResource(R.drawable.star_dark);
				holder.starSilverImage.setImageResource(R.drawable.star_dark);
				holder.starBronzeImage.setImageResource(R.drawable.star_dark);
			} else if (eligibleValue == 2) {
				holder.starGoldImage.setImageResource(R.drawable.star_dark);
				holder.starSilverImage.setImageResource(R.drawable.star_dark);
				holder.starBronzeImage.setImageResource(R.drawable.star);
			} else if (eligibleValue == 3) {
				holder.starGoldImage.setImageResource(R.drawable.star_dark);
				holder.starSilverImage.setImageResource(R.drawable.star);
				holder.starBronzeImage.setImageResource(R.drawable.star);
			} else if (eligibleValue == 4) {
				holder.starGoldImage.setImageResource(R.drawable.star);
				holder.starSilverImage.setImageResource(R.drawable.star);
				holder.starBronzeImage.setImageResource(R.drawable.star);
			}
			if (favorite == SongsActivity.FAVORITE) {
				holder.favoriteImage.setImageDrawable(favoriteOn);
			} else {
				holder.favoriteImage.setImageDrawable(favoriteOff);
			}
		}
		// The current state is read from the icon itself: if its drawable shares favoriteOff's
		// constant state, the tap switches it on and stores FAVORITE, otherwise it stores
		// NON_FAVORITE. The key uses songTitlesAL as it stands at tap time.
		holder.favoriteImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String favoritePrefKey = "favorite_" + songTitlesAL.get(position);
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
				if (holder.favoriteImage.getDrawable().getConstantState().equals(favoriteOff.getConstantState())) {
					holder.favoriteImage.setImageDrawable(favoriteOn);
					editor.putInt(favoritePrefKey, SongsActivity.FAVORITE);
				} else {
					holder.favoriteImage.setImageDrawable(favoriteOff);
					editor.putInt(favoritePrefKey, SongsActivity.NON_FAVORITE);
				}
				editor.apply();
			}
		});

		// Only the row whose position matches the playing sample shows the playing icon;
		// notifyDataSetChanged after each tap or stop redraws it.
		if (position == positionOfSongSamplePlaying) {
			holder.sampleImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sample_playing));
		} else {
			holder.sampleImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sample));
		}
		holder.sampleImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.v("SongListAdapter", "Sample pressed position:" + position);
				int idxOfLoop = position;
				// Condition of search in the original list to get position to play in song list.
				if (songTitles.length != songTitlesAL.size()) {
					if (position >= songTitlesAL.size()) {
						goBack();
						return;
					}
					// Reset index because this is a new search
					idxOfLoop = 0;
					String searchText = songTitlesAL.get(position);
					// Find the position to play a different sample.
					for (int i = 0; i < songTitles.length; i++) {
						if (searchText.equalsIgnoreCase(songTitles[i])) {
							idxOfLoop = i;
							Log.v("SongListAdapter", "Sample Searched idxOfLoop:" + idxOfLoop);
							break;
						}
					}
				} else {
					Log.v("SongListAdapter", "Sample Filter not on idxOfLoop:" + idxOfLoop);
				}
				// Any running sample is stopped first. Nulling sampleThread makes the old thread's
				// identity checks fail, stopSounds cuts the audio, and removing the handler
				// callbacks cancels its pending auto-stop.
				isSamplePlaying = false;
				sampleThread = null;
				if (soundManager != null) {
					soundManager.stopSounds();	
				}
				if (sampleToStopHandler != null) {
					sampleToStopHandler.removeCallbacksAndMessages(null);
				}
				// Tapping the song already playing acts as a stop toggle; only a different song
				// starts a new sample.
				if (idxOfLoop != idxOfSongSamplePlaying) { 
					idxOfSongSamplePlaying = idxOfLoop; 
					positionOfSongSamplePlaying = position;
					chooseSongGroupIdx = getChosenGroupIdx(chosenGroup);
					Integer idxOfNextSong;
					// For Favorites the song is looked up in the all-songs group through the key
					// from its title. Other groups use idxOfLoop + 1, so full-list index 0 looks
					// up 1.
					if (chooseSongGroupIdx == SongsManager.GROUP_FAVORITES) { // Favorite
						idxOfNextSong = songsManager.getLoopsFromSelectedGroup(SongsManager.GROUP_ALL).get(songsManager.getAllSongsKeyFromTitle(songTitles[idxOfLoop]));
					} else {
						idxOfNextSong = songsManager.getLoopsFromSelectedGroup(chooseSongGroupIdx).get(idxOfLoop + 1);
					}
					// If the lookup finds nothing, the group switches to all songs and its entry 1
					// is played instead.
					if (idxOfNextSong == null) { // Fall back to the first song of all songs.
						chooseSongGroupIdx = SongsManager.GROUP_ALL;
						idxOfNextSong =  songsManager.getLoopsFromSelectedGroup(chooseSongGroupIdx).get(1);
					}
					currentSong = songsManager.readXml(idxOfNextSong);
					// Playback runs off the UI thread after a 1 s pause. It clears the flag and
					// stops sounds when it finishes on its own; a sample cancelled in the meantime
					// plays nothing and leaves a newer one alone.
					sampleThread = new Thread() {
						public void run() {
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							if (sampleThread != this) {
								return;
							}
							isSamplePlaying = true;
							playSampleSong();
							if (sampleThread == this) {
								isSamplePlaying = false;
								if (soundManager != null) {
									soundManager.stopSounds();
								}
							}
						}
					};
					sampleThread.start();

					// The handler is created during the click, so it runs on the UI thread. After
					// seven seconds it clears the flag, stops sounds, resets both markers and
					// redraws so the icon returns to idle.
					sampleToStopHandler = new Handler();
					sampleToStopHandler.postDelayed(new Runnable() {
						public void run() {
							isSamplePlaying = false;
							if (soundManager != null) {
								soundManager.stopSounds();	
							}
							idxOfSongSamplePlaying = -1;
							positionOfSongSamplePlaying = -1;
							notifyDataSetChanged();
						}
					}, SAMPLE_LENGTH_MS);
				} else {
					// The same song was tapped, and its sound was already stopped above, so only
					// the playing markers are reset.
					idxOfSongSamplePlaying = -1;
					positionOfSongSamplePlaying = -1;
				}
				notifyDataSetChanged();
			}
		});

		rowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (eligibleValue == 0) {
					// A locked row opens the unlock dialog with its index in the full list. When
					// filtered, that index comes from each title in songTitles that matches,
					// ignoring case.
					if (songTitles.length == songTitlesAL.size()) { // if no filter happened
						displayLockedInfo(position);
					} else {
						String searchText = songTitlesAL.get(position);
						// Find the number of free choices, if available, ask for unlocking.
						for (int i = 0; i < songTitles.length; i++) {
							if (searchText.equalsIgnoreCase(songTitles[i])) {
								displayLockedInfo(i);
							}
						} // end of for
					}
				} else {
					// An unlocked row records its full-list index together with the group in
					// SongsActivity and then returns to the calling activity.
					if (songTitles.length == songTitlesAL.size()) { // if no filter happened
						SongsActivity.setSongNamesIdx(position, chosenGroup);
					} else {
						String searchText = songTitlesAL.get(position);
						for (int i = 0; i < songTitles.length; i++) {
							if (searchText.equalsIgnoreCase(songTitles[i])) {
								SongsActivity.setSongNamesIdx(i, chosenGroup);
							}
						} // end of for
					}
					goBack();
				}
			}
		});
		return rowView;
	}

	// Go back calling activity
	public void goBack() {
		isSamplePlaying = false;
		if (soundManager != null) {
			soundManager.stopSounds();	
		}
		if (sampleToStopHandler != null) {
			sampleToStopHandler.removeCallbacksAndMessages(null);
		}
		((SongListActivity) context).goBack();
	}

	/**
	 * Unlike goBack, this also nulls sampleThread, so a thread still in its one-second wait plays
	 * nothing. It calls soundManager directly, so it needs a constructor that got past the title
	 * checks.
	 */
	public void stopSample() {
		isSamplePlaying = false;
		sampleThread = null;
		soundManager.stopSounds();
		if (sampleToStopHandler != null) {
			sampleToStopHandler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public int getCount() {
		return songTitlesAL.size();
	}

	@Override
	public Object getItem(int position) {
		return songTitlesAL.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * finalPos is an index into songTitles. The message depends on the stored free-choice count:
	 * singular for 1, plural above 1, and the unlock instructions for 0 or below.
	 */
	private void displayLockedInfo(final int finalPos) {
		final int currentNoOfFreeChoices = sharedPrefs.getInt("Key_Number_Of_Free_Choices", 0);
		View dialogView = View.inflate(context, R.layout.pro_dialog, null);
		TextView messageTextView = (TextView)dialogView.findViewById(R.id.shouldGoProText);
		if (currentNoOfFreeChoices == 1) {
			messageTextView.setText("You have " + currentNoOfFreeChoices  + " Free Choice available. You can use it to unlock this tune.");
		} else if (currentNoOfFreeChoices > 1) {
			messageTextView.setText("You have " + currentNoOfFreeChoices  + " Free Choices available. You can use one of these to unlock this tune.");
		} else {
			String unlockDialogMessage = 
					"You need to Unlock this song by playing any song well (>75% correct notes) or Upgrade to the Pro version for all the songs without advertising.";
			messageTextView.setText(unlockDialogMessage);
		}

		final AlertDialog sendDialog = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle).setTitle("Download the Full Version").setView(dialogView).create();

		DialogInterface.OnClickListener dialogOnClickToUnlock = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				sendDialog.dismiss();
				// Spending a free choice stores 1 for the song, meaning unlocked with no stars,
				// then re-reads and decrements the count (for example, 2 becomes 1), selects the
				// song and leaves the list.
				if (currentNoOfFreeChoices >= 1) {
					SharedPreferences.Editor editor = sharedPrefs.edit();
					editor.putInt("song_" + songTitles[finalPos], 1);
					editor.apply();
					int noOfFreeChoicesLeft = sharedPrefs.getInt("Key_Number_Of_Free_Choices", 0);
					noOfFreeChoicesLeft--;
					editor = sharedPrefs.edit();
					editor.putInt("Key_Number_Of_Free_Choices", noOfFreeChoicesLeft);
					editor.apply();
					SongsActivity.setSongNamesIdx(finalPos, chosenGroup);
					goBack();
				} else { // No free choice left: open the nearest unlocked song before this one.
					// Walks backward to the nearest title whose stored value is nonzero; for
					// example, with finalPos 5, song 3 unlocked and songs 4 and 5 locked, song 3
					// opens.
					int previousFinalPos = finalPos;
					// Find previous best song to allow it
					while (previousFinalPos >= 0 && sharedPrefs.getInt("song_" + songTitles[previousFinalPos], 0) == 0) {
						previousFinalPos--;
					}
					// With none before it the user stays on the list.
					if (previousFinalPos >= 0) {
						SongsActivity.setSongNamesIdx(previousFinalPos, chosenGroup);
						goBack();
					}
				}
			}
		};

		DialogInterface.OnClickListener dialogOnClickToGoPro = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				sendDialog.dismiss();
				// Opens the store listing with ACTION_VIEW, so whichever app handles the link
				// shows it.
				Intent proIntent = new Intent(Intent.ACTION_VIEW);
				proIntent.setData(Uri.parse("http://market.android.com/details?id=com.jallerel.trumpet.songspro"));
				context.startActivity(proIntent);
			}
		};

		sendDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				sendDialog.dismiss();
			}
		});

		// Cancel only dismisses the dialog; Unlock and Upgrade dismiss it before acting.
		sendDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Unlock", dialogOnClickToUnlock);
		sendDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Upgrade to Pro", dialogOnClickToGoPro);

		// The dialog is shown only while the activity is not finishing, since a dialog cannot
		// attach to a closing window.
		if (((SongListActivity) context).isFinishing() == false) {
			sendDialog.show();
		}
	}

	@Override
	public int getPositionForSection(int section) {
		if (section >= sections.length) {
			section = 0;
		}
		return alphaIndexer.get(sections[section]);
	}

	@Override
	public int getSectionForPosition(int position) {
		// The section of the title's first letter, or 0 for an empty title.
		String positionTitle = songTitlesAL.get(position);
		// A first letter not found in sections makes indexOf return -1.
		return positionTitle.length() == 0 ? 0 : Arrays.asList(sections).indexOf(positionTitle.substring(0, 1).toUpperCase());
	}

	@Override
	public Object[] getSections() {
		return sections;
	}

	@Override
	public Filter getFilter() {
		// Filtering is done through filter(String) instead of a Filter object.
		return null;
	}

	// Keeps only the titles containing the given text
	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		songTitlesAL.clear();
		if (charText.length() == 0) {
			songTitlesAL = new ArrayList<String>(Arrays.asList(songTitles));
		} else {
			for (int i = 0; i < songTitles.length; i++) {
				if (songTitles[i].toLowerCase(Locale.getDefault()).contains(charText)) {
					songTitlesAL.add(songTitles[i]);
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Walks the notes in order, starting each playable note on its own short thread so this loop
	 * keeps the timing. Staccato notes fade right after they start, REST triggers a gradual fade,
	 * and BAR makes no sound. Each note waits 60% of its duration, checks for a stop, then waits
	 * the remaining 40%; a 500 ms note waits 300 ms, then 200 ms.
	 */
	private void playSampleSong() {
		Log.v("jallerel", "playSampleSong called isSamplePlaying:" + isSamplePlaying);
		List<Note> notes = currentSong.getNotes();
		// Notes play only while isSamplePlaying stays true and this sample is the one last
		// tapped, so clearing the flag or a new tap ends the sample at the next check.
		for (int i = 1; (i <= notes.size() && isSamplePlaying == true && sampleThread == Thread.currentThread()); i++) {
			final Note fNote = notes.get(i-1);
			if ("REST".equals(fNote.getName()) == false && "BAR".equals(fNote.getName()) == false) {
				final int fNotePos = soundManager.getNotePosition(fNote);
				new Thread(new Runnable() {
					@Override
					public void run() {
						soundManager.playSound(fNotePos);
						if (fNote != null && fNote.isStacatto() == true) {
							soundManager.stacattoFade();
						}
					}
				}).start();
			} else if ("REST".equals(fNote.getName())) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						soundManager.gradualFadeOnRest();
					}
				}).start();
			}
			try {
				Thread.sleep(Float.valueOf(fNote.getDurationMS() * 0.60f).longValue());
			} catch (InterruptedException e) { // nothing to do
			}
			if (isSamplePlaying == false || sampleThread != Thread.currentThread()) {
				break;
			}
			try {
				Thread.sleep(Float.valueOf(fNote.getDurationMS() * 0.40f).longValue());
			} catch (InterruptedException e) { // nothing to do
			}
		}
	}

	/**
	 * Maps a group display name to its SongsManager constant; any name that is not listed falls
	 * back to GROUP_ALL.
	 */
	public int getChosenGroupIdx(String groupName) {
		if ("All".equals(groupName)) {
			return SongsManager.GROUP_ALL;
		} else if ("Favorites".equals(groupName)) {
			return SongsManager.GROUP_FAVORITES;
		} else if ("Beginner and Novice".equals(groupName)) {
			return SongsManager.GROUP_BEGINNER;
		} else if ("Intermediate".equals(groupName)) {
			return SongsManager.GROUP_INTERMEDIATE;
		} else if ("Advanced".equals(groupName)) {
			return SongsManager.GROUP_ADVANCED;
		} else if ("New".equals(groupName)) {
			return SongsManager.GROUP_NEW;
		}
		return SongsManager.GROUP_ALL;
	}
}
