package com.jallerel.trumpet.songspro.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;
import java.util.TreeMap;

/**
 * Saved progress, one SharedPreferences entry per exercise and level. The key is
 * "progress_" + exercise + "|" + level, e.g. "progress_1|Beginner", and the value is
 * numberCorrect + "|" + numberOfGoes + "|" + trend, e.g. "7|10|1".
 */
public class ProgressHelper {

    public static final String PROGRESS_PREFIX = "progress_";
    public static final int EXERCISE_LEARN_NOTES = 1;
    public static final int TREND_UP = 1;
    public static final int TREND_SAME = 2;
    public static final int TREND_DOWN = 3;

    /**
     * Every saved row keyed without its prefix ("1|Beginner"), in key order.
     */
    public static Map<String, String> openProgressMapFromPrefs(Context context) {
        // TreeMap sorts by key, so rows order by exercise and then level name: "Advanced" before
        // "Beginner" before "Intermediate".
        TreeMap<String, String> progressMap = new TreeMap<>();
        for (Map.Entry<String, ?> entry : PreferenceManager.getDefaultSharedPreferences(context).getAll().entrySet()) {
            if (entry.getKey().startsWith(PROGRESS_PREFIX)) {
                // Every key with this prefix must hold a String, or this cast throws.
                progressMap.put(entry.getKey().substring(PROGRESS_PREFIX.length()), (String) entry.getValue());
            }
        }
        return progressMap;
    }

    /**
     * Adds one go to the row of this exercise and level; the trend compares the new percentage
     * with the one saved before it.
     */
    public static void saveProgress(Context context, int exercise, String level, boolean isCorrect) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String key = PROGRESS_PREFIX + exercise + "|" + level;
        // The first go starts from "0|0|2": nothing correct, no goes, trend the same.
        String valueBefore = sharedPrefs.getString(key, "0|0|" + TREND_SAME);
        // The bar is escaped in a class because a bare "|" regex matches the empty string and
        // would split every character.
        String[] values = valueBefore.split("[|]");
        int numberCorrect = Integer.parseInt(values[0]) + (isCorrect ? 1 : 0);
        int numberOfGoes = Integer.parseInt(values[1]) + 1;
        int percentageBefore = getPercentageIntFromValue(valueBefore);
        // Example: from 7|10 (70%), a correct go gives 8|11, which is 73% and trends up; a wrong
        // go gives 7|11, which is 64% and trends down.
        int percentage = getPercentageIntFromValue(numberCorrect + "|" + numberOfGoes);
        int trend = TREND_SAME;
        // The first go is always TREND_SAME, because there is no earlier percentage to compare
        // with.
        if (numberOfGoes > 1 && percentage > percentageBefore) {
            trend = TREND_UP;
        } else if (numberOfGoes > 1 && percentage < percentageBefore) {
            trend = TREND_DOWN;
        }
        sharedPrefs.edit().putString(key, numberCorrect + "|" + numberOfGoes + "|" + trend).apply();
    }

    public static String getExerciseFromKey(String key) {
        String exercise = key.split("[|]")[0];
        // An exercise number other than Learn Notes is shown as the raw number.
        return String.valueOf(EXERCISE_LEARN_NOTES).equals(exercise) ? "Learn Notes" : exercise;
    }

    public static String getLevelFromKey(String key) {
        return key.split("[|]")[1];
    }

    public static String getScoreFromValue(String value) {
        String[] values = value.split("[|]");
        return values[0] + "/" + values[1];
    }

    public static int getNumberCorrectFromValue(String value) {
        return Integer.parseInt(value.split("[|]")[0]);
    }

    /**
     * Rounded percentage of correct goes; 0 before any go.
     */
    public static int getPercentageIntFromValue(String value) {
        String[] values = value.split("[|]");
        int numberOfGoes = Integer.parseInt(values[1]);
        if (numberOfGoes == 0) {
            return 0;
        }
        // Multiplying by a float avoids integer division: 2|3 gives 66.67, which rounds to 67.
        return Math.round(Integer.parseInt(values[0]) * 100f / numberOfGoes);
    }

    public static String getPercentageFromValue(String value) {
        return getPercentageIntFromValue(value) + "%";
    }

    /**
     * Green from 80%, orange from 50%, red below.
     */
    public static String getColorFromPercentage(int percentage) {
        // The bounds are inclusive: exactly 80 is green and exactly 50 is orange.
        if (percentage >= 80) {
            return "#00C853";
        } else if (percentage >= 50) {
            return "#FF9800";
        }
        return "#F44336";
    }

    public static int getTrendFromValue(String value) {
        return Integer.parseInt(value.split("[|]")[2]);
    }
}
