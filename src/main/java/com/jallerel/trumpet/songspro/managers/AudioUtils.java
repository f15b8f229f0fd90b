package com.jallerel.trumpet.songspro.managers;

import android.media.AudioFormat;
import android.media.AudioRecord;

public class AudioUtils {

    /**
     * Rates are tried in this order, so 44100 wins whenever it is accepted.
     */
    private static final int[] COMMON_SAMPLE_RATES = {44100, 48000, 22050, 16000, 11025, 8000};

    /**
     * The device's input rate: the first common rate that AudioRecord accepts for 16-bit mono, or
     * 44100 when none is accepted.
     */
    public static int getSampleRate() {
        for (int rate : COMMON_SAMPLE_RATES) {
            // getMinBufferSize returns a negative error code for an unsupported rate, hence the >
            // 0 check.
            if (AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT) > 0) {
                return rate;
            }
        }
        return 44100;
    }
}
