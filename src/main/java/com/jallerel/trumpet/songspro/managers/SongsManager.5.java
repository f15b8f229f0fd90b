package com.jallerel.trumpet.songspro.managers;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;
import com.jallerel.trumpet.songspro.activities.SongsActivity;
import com.jallerel.trumpet.songspro.models.Note;
import com.jallerel.trumpet.songspro.models.Song;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps songs in static maps from a position key to an XML resource id. The maps are shared by
 * every instance, while titles are read through the per-instance mContext.
 */
public class SongsManager {

    private static Map<Integer, Integer> allSongs = new HashMap<>();
    private static Map<Integer, Integer> favoriteSongs = new HashMap<>();
    private static Map<Integer, Integer> beginnerSongs = new HashMap<>();
    private static Map<Integer, Integer> intermediateSongs = new HashMap<>();
    private static Map<Integer, Integer> advancedSongs = new HashMap<>();

    private Context mContext;
    private static Map<Integer, Integer> newSongs = new HashMap<>();

    public int getPositionWithinAllSongs(String currentSongName) {
        if ((currentSongName == null)) {
            return 0;
        }

        // The returned index is zero-based, while allSongs keys start at 1. Position j corresponds
        // to key j + 1.
        String[] allSongsNames = populateAllSongsNames();
        for (int j = 0; j < allSongsNames.length; j++) {
            if (currentSongName.equals(allSongsNames[j])) {
                return j;
            }
        }
        // An unknown title falls back to 0, the same as a null name, so callers cannot tell a miss
        // from the first song.
        return 0;
    }

    public String[] populateSongNames(int pos) {
        String names[];
        // Positions 0 to 5 select All, Favorites, Beginner, Intermediate, Advanced and New. This
        // mapping must match getLoopsFromSelectedGroup.
        if (pos == 0) {
            names = populateAllSongsNames();
        } else if (pos == 1) {
            names = populateFavoriteSongsNames();
        } else if (pos == 2) {
            names = populateBeginnerSongNames();
        } else if (pos == 3) {
            names = populateIntermediateSongsNames();
        } else if (pos == 4) {
            names = populateAdvancedSongsNames();
        } else if (pos == 5) {
            names = populateNewSongsNames();
        } else {
            names = populateAllSongsNames();
        }

        return names;
    }

    public String[] populateAllSongsNames() {
        String names[] = new String[allSongs.size()];
        for (int i = 0; i < allSongs.size(); i++) {
            // Keys must run contiguously from 1 to size(). A gap yields a null lookup, and
            // unboxing it to int throws NullPointerException.
            names[i] = readXmlTitle(allSongs.get(i + 1));
        }
        return names;
    }

    public String[] populateFavoriteSongsNames() {
        addFavoriteSongs();

        String names[] = new String[favoriteSongs.size()];

        Iterator iterator = favoriteSongs.entrySet().iterator();
        int counter = 0;
        while (iterator.hasNext()) {
            Map.Entry<Integer, Integer> pair = (Map.Entry<Integer, Integer>) iterator.next();
            Integer key = pair.getKey();
            pair.getValue();

            // The title comes from allSongs using the favorite's key, not from the favorite's own
            // value. Favorite keys must therefore be allSongs positions.
            Integer songResourceId = allSongs.get(key);
            names[counter] = readXmlTitle(songResourceId);
            counter++;
        }

        // Sorting makes the order alphabetical instead of HashMap iteration order. Index j here
        // therefore does not match allSongs positions.
        Arrays.sort(names);
        return names;
    }

    public String[] populateBeginnerSongNames() {
        String names[] = new String[beginnerSongs.size()];
        for (int i = 0; i < beginnerSongs.size(); i++) {
            names[i] = readXmlTitle(beginnerSongs.get(i + 1));
        }
        return names;
    }

    public String[] populateIntermediateSongsNames() {
        String names[] = new String[intermediateSongs.size()];
        for (int i = 0; i < intermediateSongs.size(); i++) {
            names[i] = readXmlTitle(intermediateSongs.get(i + 1));
        }
        return names;
    }

    public String[] populateAdvancedSongsNames() {
        String names[] = new String[advancedSongs.size()];
        for (int i = 0; i < advancedSongs.size(); i++) {
            names[i] = readXmlTitle(advancedSongs.get(i + 1));
        }
        return names;
    }

    public String[] populateNewSongsNames() {
        String names[] = new String[newSongs.size()];
        for (int i = 0; i < newSongs.size(); i++) {
            names[i] = readXmlTitle(newSongs.get(i + 1));
        }
        return names;
    }

    public Map<Integer, Integer> getLoopsFromSelectedGroup(int pos) {
        // Any position outside 0 to 5 returns allSongs, matching the fallback in
        // populateSongNames.
        Map<Integer, Integer> result = allSongs;
        if (pos == 0) {
            result = allSongs;
        } else if (pos == 1) {
            result = favoriteSongs;
        } else if (pos == 2) {
            result = beginnerSongs;
        } else if (pos == 3) {
            result = intermediateSongs;
        } else if (pos == 4) {
            result = advancedSongs;
        } else if (pos == 5) {
            result = newSongs;
        }
        return result;
    }

    public Song getTune(String songtitle) {
        int allSongsSize = allSongs.size();
        // Each candidate's XML is parsed to compare titles. The cost grows with the number of
        // songs until a match is found.
        for (int i = 0; i < allSongsSize; i++) {
            Integer songResourceId = allSongs.get(i + 1);
            String title = readXmlTitle(songResourceId);
            // If readXmlTitle found no song tag, or the tag had no title attribute, title can be
            // null here, and equals would throw.
            if (title.equals(songtitle)) {
                return readXml(songResourceId);
            }
        }

        return null;
    }

    public String readXmlTitle(int songresource) {
        String title = "";
        XmlResourceParser parser = mContext.getResources().getXml(songresource);
        try {
            // The first next() moves past START_DOCUMENT, so the loop begins on the first real
            // event.
            parser.next();
            while (parser.getEventType() != XmlResourceParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlResourceParser.START_TAG) {
                    String tagName = parser.getName();

                    if ("song".equals(tagName)) {
                        // Returns at the first song element, so later song elements in the same
                        // resource are never read.
                        title = parser.getAttributeValue(null, "title");
                        Log.v("SongsManager", "Read title:" + title);
                        // This early return skips parser.close().
                        return title;
                    }
                } else if (parser.getEventType() == XmlResourceParser.END_TAG) {

                } else if (parser.getEventType() == XmlResourceParser.TEXT) {
                }
                parser.next();
            }
        } catch (Throwable t) {

        }

        // Yields "" when no song tag is found or parsing throws, because every Throwable is
        // swallowed.
        return title;
    }

    public String readXmlTime(int songresource) {
        XmlResourceParser parser = mContext.getResources().getXml(songresource);
        try {
            parser.next();
            while (parser.getEventType() != XmlResourceParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlResourceParser.START_TAG) {
                    String tagName = parser.getName();

                    if ("drumloop".equals(tagName)) {
                        // The time comes only from the first drumloop element. A null is returned
                        // if that element has no time attribute.
                        return parser.getAttributeValue(null, "time");
                    }
                } else if (parser.getEventType() == XmlResourceParser.END_TAG) {

                } else if (parser.getEventType() == XmlResourceParser.TEXT) {
                }
                parser.next();
            }
        } catch (Throwable t) {

        }

        return "";
    }

    public Song readXml(int songresource) {
        String title = null;
        String time = null;
        List<Note> notes = new ArrayList<>();

        // Resources come from SongsActivity.resources, not mContext, so that static field must be
        // set before this is called.
        XmlResourceParser parser = SongsActivity.resources.getXml(songresource);
        try {
            parser.next();

            while (parser.getEventType() != XmlResourceParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlResourceParser.START_TAG) {
                    String tagName = parser.getName();

                    if ("song".equals(tagName)) {
                        title = parser.getAttributeValue(null, "title");
                        // A later song element overwrites title and time. Notes from every song
                        // element accumulate into one list.
                        time = parser.getAttributeValue(null, "time");

                    } else if ("note".equals(tagName)) {
                        String name = parser.getAttributeValue(null, "name");
                        String duration = parser.getAttributeValue(null, "duration");
                        String length = parser.getAttributeValue(null, "length");
                        // A missing isLengthDotted or isStacatto attribute throws
                        // NullPointerException on toLowerCase(). The catch then ends parsing,
                        // keeping only the notes read so far.
                        boolean isLengthDotted = Boolean.parseBoolean(parser.getAttributeValue(null, "isLengthDotted").toLowerCase());
                        boolean isStacatto = Boolean.parseBoolean(parser.getAttributeValue(null, "isStacatto").toLowerCase());

                        Log.v("jallerel", "xml - name:" + name + " duration:" + duration +
                                " length:" + length + " isLengthDotted:" + isLengthDotted +
                                " isStacatto:" + isStacatto);

                        Note note = new Note(name, duration, length, isLengthDotted, isStacatto);
                        // adding to the list
                        notes.add(note);

                    }

                } else if (parser.getEventType() == XmlResourceParser.END_TAG) {

                } else if (parser.getEventType() == XmlResourceParser.TEXT) {

                }

                parser.next();
            }

        } catch (Exception e) {
        }
        // A Song is always returned, even after a parse failure, possibly with a null title or
        // time.
        Song song = new Song(title, time, notes);
        return song;
    }
}
