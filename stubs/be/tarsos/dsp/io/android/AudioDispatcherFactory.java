// Stand-in for TarsosDSP's Android input, which no registry here serves: an AudioDispatcher that
// reads 16-bit mono PCM from the device microphone through android.media.AudioRecord.
package be.tarsos.dsp.io.android;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.IOException;

import be.tarsos.dsp.AudioDispatcher;
import be.tarsos.dsp.io.TarsosDSPAudioFormat;
import be.tarsos.dsp.io.TarsosDSPAudioInputStream;

public class AudioDispatcherFactory {

    /**
     * Opens the microphone at the given rate; bufferSize and overlap are in samples. Throws when
     * the device cannot record at that rate or needs a larger buffer than bufferSize.
     */
    public static AudioDispatcher fromDefaultMicrophone(int sampleRate, int bufferSize, int overlap) {
        int minBufferBytes = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        if (minBufferBytes <= 0 || minBufferBytes / 2 > bufferSize) {
            throw new IllegalArgumentException("Cannot record at " + sampleRate + " Hz with "
                    + bufferSize + " samples; at least " + minBufferBytes / 2 + " are needed");
        }
        final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2);
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            throw new IllegalStateException("The microphone could not be opened");
        }
        final TarsosDSPAudioFormat format = new TarsosDSPAudioFormat(sampleRate, 16, 1, true, false);
        record.startRecording();
        TarsosDSPAudioInputStream stream = new TarsosDSPAudioInputStream() {
            public long skip(long bytesToSkip) throws IOException {
                throw new IOException("A live microphone cannot skip");
            }

            public int read(byte[] b, int off, int len) {
                return record.read(b, off, len);
            }

            public void close() {
                record.stop();
                record.release();
            }

            public TarsosDSPAudioFormat getFormat() {
                return format;
            }

            public long getFrameLength() {
                return -1;
            }
        };
        return new AudioDispatcher(stream, bufferSize, overlap);
    }
}
