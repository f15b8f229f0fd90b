/*
 * Plays a short vibration whose strength comes from a stored preference string. getInstance builds
 * one shared object on its first call, takes the system vibrator, and loads the
 * "Key_Haptic_Feedback" setting through setHapticEffect. playHapticEffect then reads the static
 * length, pattern and amplitude fields, so any later setHapticEffect call changes what every
 * playback does. If vibrating throws, the stored setting is reset and playback stays off until
 * setHapticEffect runs again.
 */
package com.jallerel.trumpet.songspro.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;

import com.jallerel.trumpet.songspro.activities.MenuActivity;

public class HapticManager {

    //Make this a singleton
    public static HapticManager getInstance(Context context) {
        // Only the first caller's context is kept; contexts passed on later calls are ignored.
        if (instance == null) {
            instance = new HapticManager(context);
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            // Without a stored setting, length keeps its initial 0, so playHapticEffect returns at
            // once and the initial pattern is never played.
            if (sharedPrefs.contains("Key_Haptic_Feedback"))
                setHapticEffect(sharedPrefs.getString("Key_Haptic_Feedback", MenuActivity.defaultHapticFeedback));
        }
        return instance;
    }

    private HapticManager(Context context) {
        mContext = context;
        try {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }catch (Exception e){
            Log.e("HapticManager", "Exception on instantiating haptic launcher: " + e.getMessage());
        }
    }

    public void playHapticEffect(){
        if (length == 0) return;
        try{
            // From API 26 the waveform plays once, since -1 means no repeat, with a separate
            // amplitude for each step; older versions just vibrate for length milliseconds.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                vibrator.vibrate(VibrationEffect.createWaveform(vibratePattern, amplitude, -1));
            else
                vibrator.vibrate(length);
        }catch (Exception e){
            //Vibration failed -- reset the option and turn haptics off
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putString("Key_Haptic_Feedback", MenuActivity.defaultHapticFeedback);
            editor.apply();
            // A zero length makes every later call return at the first check.
            length = 0;
        }
    }

    /**
     * Timings alternate off and on, matching the zero amplitudes in even slots. For example,
     * "Medium" waits 25 ms, buzzes 50 ms at 250, pauses 10 ms, then buzzes 25 ms at 125. Any
     * unmatched string turns haptics off. The preference itself is not written here.
     */
    public static void setHapticEffect(String setting){
        if ("Off".equals(setting)) {
            length = 0;
            vibratePattern = new long[]{50,0};
            amplitude = new int[]{0,0};
        }
        else if ("Very Light".equals(setting)) {
            length = 10;
            vibratePattern = new long[]{50,4,4,2};
            amplitude = new int[]{0,50,0,25};
        }
        else if ("Light".equals(setting)) {
            length = 25;
            vibratePattern = new long[]{50,10,10,5};
            amplitude = new int[]{0,125,0,75};
        }
        else if ("Medium".equals(setting)) {
            length = 50;
            vibratePattern = new long[]{25,50,10,25};
            amplitude = new int[]{0,250,0,125};
        }
        else if ("Strong".equals(setting)) {
            length = 100;
            vibratePattern = new long[]{25,100,10,25,10,5};
            amplitude = new int[]{0,250,0,125,0,25};
        }else{
            length = 0;
            vibratePattern = new long[]{50,0};
            amplitude = new int[]{0,0};
        }
    }

    private static HapticManager instance = null;
    private static Vibrator vibrator;
    private static int length = 0;
    private static long[] vibratePattern  = { 50,20,10,20 };
    private static int[] amplitude = { 0,255,0,255 };
    private Context mContext;
}
