/*
 * Converts between measured frequencies and note names. A table built once at class load maps each
 * name from E1 to G6, such as "F#3", to its equal-tempered pitch and two band edges;
 * getFreqsFromNote and getDistanceFromOutsideNote read it, while the other lookups repeat the same
 * edges as if-else chains. The five-argument getNoteFromFrequency picks a Note by band and passes
 * it through getNoteAtBestOctave, which moves it into a reference note's octave. The distance and
 * accuracy methods measure how far a frequency sits from its band's pitch, and getName and getNote
 * return a separate letter-case spelling.
 */
package com.jallerel.trumpet.songspro.utility;

import android.util.Log;

import com.jallerel.trumpet.songspro.models.Frequencies;
import com.jallerel.trumpet.songspro.models.Note;

import java.util.HashMap;

/**
 * Every member is static and nothing here reads instance state. The shared map is filled by the
 * static block before any method can run.
 */
public class PitchMapping {
    /**
     * Equal-tempered pitch constants, one per semitone from E1 to G6. Each octave doubles the
     * value, so A1 is 55, A2 110, A3 220, A4 440 and A5 880. The lookups first find a band by its
     * edges and then subtract one of these constants, so changing a value here shifts the table
     * entry and also the distance and accuracy results for that note.
     */
    private static final float E1_FREQ = 41.20344f;
    private static final float F1_FREQ = 43.65353f;
    private static final float FSHARP1_FREQ = 46.2493f;
    private static final float G1_FREQ = 48.99943f;
    private static final float GSHARP1_FREQ = 51.91309f;
    private static final float A1_FREQ = 55.0f;
    private static final float ASHARP1_FREQ = 58.27047f;
    private static final float B1_FREQ = 61.73541f;
    /**
     * These are floats, and the double-based methods widen them, so an offset such as frequency
     * minus C2_FREQ is computed in double arithmetic.
     */
    private static final float C2_FREQ = 65.40639f;
    private static final float CSHARP2_FREQ = 69.29566f;
    private static final float D2_FREQ = 73.41619f;
    private static final float DSHARP2_FREQ = 77.78175f;
    private static final float E2_FREQ = 82.40689f;
    private static final float F2_FREQ = 87.30706f;
    private static final float FSHARP2_FREQ = 92.49861f;
    private static final float G2_FREQ = 97.99886f;
    private static final float GSHARP2_FREQ = 103.8262f;
    private static final float A2_FREQ = 110.0f;
    private static final float ASHARP2_FREQ = 116.5409f;
    private static final float B2_FREQ = 123.4708f;
    private static final float C3_FREQ = 130.8128f;
    private static final float CSHARP3_FREQ = 138.5913f;
    private static final float D3_FREQ = 146.8324f;
    private static final float DSHARP3_FREQ = 155.5635f;
    private static final float E3_FREQ = 164.8138f;
    private static final float F3_FREQ = 174.6141f;
    private static final float FSHARP3_FREQ = 184.9972f;
    private static final float G3_FREQ = 195.9977f;
    private static final float GSHARP3_FREQ = 207.6523f;
    private static final float A3_FREQ = 220.0f;
    private static final float ASHARP3_FREQ = 233.0819f;
    private static final float B3_FREQ = 246.9417f;
    /**
     * Every constant lies strictly between its own band's edges; C4 at 261.6256 sits inside 253 to
     * 269, for example. Because of this, a frequency inside a band is always nearer to that band's
     * constant than the band is wide.
     */
    private static final float C4_FREQ = 261.6256f;
    private static final float CSHARP4_FREQ = 277.1826f;
    private static final float D4_FREQ = 293.6648f;
    private static final float DSHARP4_FREQ = 311.127f;
    private static final float E4_FREQ = 329.6276f;
    private static final float F4_FREQ = 349.2282f;
    private static final float FSHARP4_FREQ = 369.9944f;
    private static final float G4_FREQ = 391.9954f;
    private static final float GSHARP4_FREQ = 415.3047f;
    /**
     * A4 anchors the scale at 440. Neighbouring semitones differ by a factor of about 1.0595, so
     * 440 times 1.0595 gives about 466.16, the A#4 value below.
     */
    private static final float A4_FREQ = 440.0f;
    private static final float ASHARP4_FREQ = 466.1638f;
    private static final float B4_FREQ = 493.8833f;
    private static final float C5_FREQ = 523.2511f;
    private static final float CSHARP5_FREQ = 554.3653f;
    private static final float D5_FREQ = 587.3295f;
    private static final float DSHARP5_FREQ = 622.254f;
    private static final float E5_FREQ = 659.2551f;
    private static final float F5_FREQ = 698.4565f;
    private static final float FSHARP5_FREQ = 739.9888f;
    private static final float G5_FREQ = 783.9909f;
    private static final float GSHARP5_FREQ = 830.6094f;
    private static final float A5_FREQ = 880.0f;
    private static final float ASHARP5_FREQ = 932.3275f;
    private static final float B5_FREQ = 987.7666f;
    private static final float C6_FREQ = 1046.502f;
    private static final float CSHARP6_FREQ = 1108.731f;
    private static final float D6_FREQ = 1174.659f;
    private static final float DSHARP6_FREQ = 1244.508f;
    private static final float E6_FREQ = 1318.51f;
    private static final float F6_FREQ = 1396.913f;
    private static final float FSHARP6_FREQ = 1479.978f;
    private static final float G6_FREQ = 1567.982f;

    /**
     * Keys use an uppercase letter, '#' for a sharp and one trailing octave digit. The static
     * block builds the map, and getNameToFreqs returns this same object, so any change made
     * through that getter is seen by every later lookup here.
     */
    private static HashMap<String, Frequencies> nameToFreqs;

    static {
        // Runs once when the class is first initialised, so the map is complete before any static
        // method reads it.
        Log.v("PitchMapping", "PitchMapping static initializer");
        nameToFreqs = new HashMap<>();
        nameToFreqs.clear();

        // Each entry passes the note's pitch and then two edges. The third value of every entry
        // equals the second value of the next, so the bands tile 38 to 1608 with no gap or
        // overlap. The edges match the if-else thresholds in the methods below; A4, for example,
        // sits between 428 and 452.
        nameToFreqs.put("E1", new Frequencies(E1_FREQ, 38.0f, 42.4f));
        nameToFreqs.put("F1", new Frequencies(F1_FREQ, 42.4f, 44.95f));
        nameToFreqs.put("F#1", new Frequencies(FSHARP1_FREQ, 44.95f, 47.6f));
        nameToFreqs.put("G1", new Frequencies(G1_FREQ, 47.6f, 50.5f));
        nameToFreqs.put("G#1", new Frequencies(GSHARP1_FREQ, 50.5f, 53.5f));
        nameToFreqs.put("A1", new Frequencies(A1_FREQ, 53.5f, 56.7f));
        nameToFreqs.put("A#1", new Frequencies(ASHARP1_FREQ, 56.7f, 60.0f));
        nameToFreqs.put("B1", new Frequencies(B1_FREQ, 60.0f, 63.6f));
        nameToFreqs.put("C2", new Frequencies(C2_FREQ, 63.6f, 67.4f)); //C2
        nameToFreqs.put("C#2", new Frequencies(CSHARP2_FREQ, 67.4f, 71.36f));

        nameToFreqs.put("D2", new Frequencies(D2_FREQ, 71.36f, 75.6f));
        nameToFreqs.put("D#2", new Frequencies(DSHARP2_FREQ, 75.6f, 80.0f));
        // The edges widen with pitch because the semitone spacing grows. E2's band spans 5 (80 to
        // 85), while A5's band spans 52 (854 to 906).
        nameToFreqs.put("E2", new Frequencies(E2_FREQ, 80.0f, 85.0f));
        nameToFreqs.put("F2", new Frequencies(F2_FREQ, 85.0f, 90.0f));
        nameToFreqs.put("F#2", new Frequencies(FSHARP2_FREQ, 90.0f, 95.0f));
        nameToFreqs.put("G2", new Frequencies(G2_FREQ, 95.0f, 101.0f));
        nameToFreqs.put("G#2", new Frequencies(GSHARP2_FREQ, 101.0f, 107.0f));

        nameToFreqs.put("A2", new Frequencies(A2_FREQ, 107.0f, 113.0f));
        nameToFreqs.put("A#2", new Frequencies(ASHARP2_FREQ, 113.0f, 120.0f));
        nameToFreqs.put("B2", new Frequencies(B2_FREQ, 120.0f, 127.0f));
        nameToFreqs.put("C3", new Frequencies(C3_FREQ, 127.0f, 134.0f));
        nameToFreqs.put("C#3", new Frequencies(CSHARP3_FREQ, 134.0f, 142.0f));

        nameToFreqs.put("D3", new Frequencies(D3_FREQ, 142.0f, 150.0f));
        nameToFreqs.put("D#3", new Frequencies(DSHARP3_FREQ, 150.0f, 160.0f));
        nameToFreqs.put("E3", new Frequencies(E3_FREQ, 160.0f, 170.0f));
        nameToFreqs.put("F3", new Frequencies(F3_FREQ, 170.0f, 180.0f));
        nameToFreqs.put("F#3", new Frequencies(FSHARP3_FREQ, 180.0f, 190.0f));
        nameToFreqs.put("G3", new Frequencies(G3_FREQ, 190.0f, 201.0f));
        nameToFreqs.put("G#3", new Frequencies(GSHARP3_FREQ, 201.0f, 213.0f));
        nameToFreqs.put("A3", new Frequencies(A3_FREQ, 213.0f, 227.0f));
        nameToFreqs.put("A#3", new Frequencies(ASHARP3_FREQ, 227.0f, 239.0f));
        nameToFreqs.put("B3", new Frequencies(B3_FREQ, 239.0f, 253.0f));

        nameToFreqs.put("C4", new Frequencies(C4_FREQ, 253.0f, 269.0f));
        nameToFreqs.put("C#4", new Frequencies(CSHARP4_FREQ, 269.0f, 285.0f));
        nameToFreqs.put("D4", new Frequencies(D4_FREQ, 285.0f, 301.0f));
        nameToFreqs.put("D#4", new Frequencies(DSHARP4_FREQ, 301.0f, 321.0f));
        nameToFreqs.put("E4", new Frequencies(E4_FREQ, 321.0f, 337.0f));
        nameToFreqs.put("F4", new Frequencies(F4_FREQ, 337.0f, 361.0f));
        nameToFreqs.put("F#4", new Frequencies(FSHARP4_FREQ, 361.0f, 379.0f));

        nameToFreqs.put("G4", new Frequencies(G4_FREQ, 379.0f, 411.0f));
        nameToFreqs.put("G#4", new Frequencies(GSHARP4_FREQ, 411.0f, 428.0f));
        nameToFreqs.put("A4", new Frequencies(A4_FREQ, 428.0f, 452.0f));
        nameToFreqs.put("A#4", new Frequencies(ASHARP4_FREQ, 452.0f, 480.0f));
        nameToFreqs.put("B4", new Frequencies(B4_FREQ, 480.0f, 507.0f));
        nameToFreqs.put("C5", new Frequencies(C5_FREQ, 507.0f, 540.0f));
        nameToFreqs.put("C#5", new Frequencies(CSHARP5_FREQ, 540.0f, 570.0f));
        nameToFreqs.put("D5", new Frequencies(D5_FREQ, 570.0f, 604.0f));
        nameToFreqs.put("D#5", new Frequencies(DSHARP5_FREQ, 604.0f, 640.0f));
        nameToFreqs.put("E5", new Frequencies(E5_FREQ, 640.0f, 680.0f));
        nameToFreqs.put("F5", new Frequencies(F5_FREQ, 680.0f, 720.0f));
        nameToFreqs.put("F#5", new Frequencies(FSHARP5_FREQ, 720.0f, 760.0f));
        nameToFreqs.put("G5", new Frequencies(G5_FREQ, 760.0f, 806.0f));
        nameToFreqs.put("G#5", new Frequencies(GSHARP5_FREQ, 806.0f, 854.0f));
        nameToFreqs.put("A5", new Frequencies(A5_FREQ, 854.0f, 906.0f));
        nameToFreqs.put("A#5", new Frequencies(ASHARP5_FREQ, 906.0f, 958.0f));
        nameToFreqs.put("B5", new Frequencies(B5_FREQ, 958.0f, 1017.0f));
        nameToFreqs.put("C6", new Frequencies(C6_FREQ, 1017.0f, 1077.0f));
        nameToFreqs.put("C#6", new Frequencies(CSHARP6_FREQ, 1077.0f, 1143.0f));
        nameToFreqs.put("D6", new Frequencies(D6_FREQ, 1143.0f, 1205.0f));
        nameToFreqs.put("D#6", new Frequencies(DSHARP6_FREQ, 1205.0f, 1285.0f));
        nameToFreqs.put("E6", new Frequencies(E6_FREQ, 1285.0f, 1352.0f));
        nameToFreqs.put("F6", new Frequencies(F6_FREQ, 1352.0f, 1442.0f));
        nameToFreqs.put("F#6", new Frequencies(FSHARP6_FREQ, 1442.0f, 1518.0f));
        // G6 is the last entry. A name above it, or a spelling outside this scheme such as "Bb4"
        // or "a4", is not a key, and getFreqsFromNote returns null for it.
        nameToFreqs.put("G6", new Frequencies(G6_FREQ, 1518.0f, 1608.0f));
    }

    /*************** methods for dealing with frequencies ***************************************************************/
    public static HashMap<String, Frequencies> getNameToFreqs() {
        // Returns the live map, not a copy, so a put or remove on the result changes what
        // getFreqsFromNote and getDistanceFromOutsideNote see.
        return nameToFreqs;
    }

    /**
     * Only an exact key matches, so the name must use the table's spelling, such as "C#4". getName
     * and getNote use a different scheme in which letter case marks a sharp: their "A4" is the 452
     * to 480 band, which this table calls "A#4". HashMap.get returns null for a name that is not a
     * key.
     */
    public static Frequencies getFreqsFromNote(String string) {
        return nameToFreqs.get(string);
    }

    /**
     * Chooses a note name by testing fixed bands in ascending order. The int is widened for each
     * comparison against the fractional edges. Bands below 80 use the table's octave-1 and
     * octave-2 edges but return names one octave higher, so the 53.5 to 56.7 band (A1 in the
     * table) and the 107 to 113 band both give "A2". Every Note here is built with 400 as its
     * second argument.
     */
    public static Note getNoteFromFrequency(int frequency) {
        // Anything below 42.4, including zero and negative values, ends here and gives E2. Because
        // the edges fall between integers, 42 stays in this branch and 43 moves to the next one.
        if (frequency < 42.4f) {
            return new Note("E2", 400);
        } else if (frequency >= 42.4 && frequency < 44.95) {
            return new Note("F2", 400);
        } else if (frequency >= 44.95 && frequency < 47.6) {
            return new Note("F#2", 400);
        } else if (frequency >= 47.6 && frequency < 50.5) {
            return new Note("G2", 400);
        } else if (frequency >= 50.5 && frequency < 53.5) {
            return new Note("G#2", 400);
        } else if (frequency >= 53.5 && frequency < 56.7) {
            return new Note("A2", 400);
        } else if (frequency >= 56.7 && frequency < 60) {
            return new Note("A#2", 400);
        } else if (frequency >= 60 && frequency < 63.6) {
            return new Note("B2", 400);
        } else if (frequency >= 63.6 && frequency < 67.4) {
            return new Note("C3", 400);
        } else if (frequency >= 67.4 && frequency < 71.36) {
            // The band edges just below 80 follow the table's C#2, D2 and D#2 entries: 67 gives C3
            // because it is below 67.4, and 76 gives D#3 because it is at least 75.6.
            return new Note("C#3", 400);
        } else if (frequency >= 71.36 && frequency < 75.6) {
            return new Note("D3", 400);
        } else if (frequency >= 75.6 && frequency < 80) {
            return new Note("D#3", 400);
        }


        else if (frequency >= 80 && frequency < 85) {
            // From 80 upward the names agree with the table's bands. For example, 445 fails every
            // earlier test and stops at the 428 to 452 band, which gives A4.
            return new Note("E2", 400);
        } else if (frequency >= 85 && frequency < 90) {
            return new Note("F2", 400);
        } else if (frequency >= 90 && frequency < 95) {
            return new Note("F#2", 400);
        } else if (frequency >= 95 && frequency < 101) {
            return new Note("G2", 400);
        } else if (frequency >= 101 && frequency < 107) {
            return new Note("G#2", 400);
        } else if (frequency >= 107 && frequency < 113) {
            return new Note("A2", 400);
        } else if (frequency >= 113 && frequency < 120) {
            return new Note("A#2", 400);
        } else if (frequency >= 120 && frequency < 127) {
            return new Note("B2", 400);
        } else if (frequency >= 127 && frequency < 134) {
            return new Note("C3", 400);
        } else if (frequency >= 134 && frequency < 142) {
            return new Note("C#3", 400);
        } else if (frequency >= 142 && frequency < 150) {
            return new Note("D3", 400);
        } else if (frequency >= 150 && frequency < 160) {
            return new Note("D#3", 400);
        } else if (frequency >= 160 && frequency < 170) {
            return new Note("E3", 400);
        } else if (frequency >= 170 && frequency < 180) {
            return new Note("F3", 400);
        } else if (frequency >= 180 && frequency < 190) {
            return new Note("F#3", 400);
        } else if (frequency >= 190 && frequency < 201) {
            return new Note("G3", 400);
        } else if (frequency >= 201 && frequency < 213) {
            return new Note("G#3", 400);
        } else if (frequency >= 213 && frequency < 227) {
            return new Note("A3", 400);
        } else if (frequency >= 227 && frequency < 239) {
            return new Note("A#3", 400);
        } else if (frequency >= 239 && frequency < 253) {
            return new Note("B3", 400);
        } else if (frequency >= 253 && frequency < 269) {
            return new Note("C4", 400);
        } else if (frequency >= 269 && frequency < 285) {
            return new Note("C#4", 400);
        } else if (frequency >= 285 && frequency < 301) {
            return new Note("D4", 400);
        } else if (frequency >= 301 && frequency < 321) {
            return new Note("D#4", 400);
        } else if (frequency >= 321 && frequency < 337) {
            return new Note("E4", 400);
        } else if (frequency >= 337 && frequency < 361) {
            return new Note("F4", 400);
        } else if (frequency >= 361 && frequency < 379) {
            return new Note("F#4", 400);
        } else if (frequency >= 379 && frequency < 411) {
            return new Note("G4", 400);
        } else if (frequency >= 411 && frequency < 428) {
            return new Note("G#4", 400);
        } else if (frequency >= 428 && frequency < 452) {
            return new Note("A4", 400);
        } else if (frequency >= 452 && frequency < 480) {
            return new Note("A#4", 400);
        } else if (frequency >= 480 && frequency < 507) {
            return new Note("B4", 400);
        } else if (frequency >= 507 && frequency < 540) {
            return new Note("C5", 400);
        } else if (frequency >= 540 && frequency < 570) {
            return new Note("C#5", 400);
        } else if (frequency >= 570 && frequency < 604) {
            return new Note("D5", 400);
        } else if (frequency >= 604 && frequency < 640) {
            return new Note("D#5", 400);
        } else if (frequency >= 640 && frequency < 680) {
            return new Note("E5", 400);
        } else if (frequency >= 680 && frequency < 720) {
            return new Note("F5", 400);
        } else if (frequency >= 720 && frequency < 760) {
            return new Note("F#5", 400);
        } else if (frequency >= 760 && frequency < 806) {
            return new Note("G5", 400);
        } else if (frequency >= 806 && frequency < 854) {
            return new Note("G#5", 400);
        } else if (frequency >= 854 && frequency < 906) {
            return new Note("A5", 400);
        } else if (frequency >= 906 && frequency < 958) {
            return new Note("A#5", 400);
        } else if (frequency >= 958 && frequency < 1017) {
            return new Note("B5", 400);
        } else if (frequency >= 1017 && frequency < 1077) {
            return new Note("C6", 400);
        } else if (frequency >= 1077 && frequency < 1143) {
            return new Note("C#6", 400);
        } else if (frequency >= 1143 && frequency < 1205) {
            return new Note("D6", 400);
        } else if (frequency >= 1205 && frequency < 1285) {
            return new Note("D#6", 400);
        } else if (frequency >= 1285 && frequency < 1352) {
            return new Note("E6", 400);
        } else if (frequency >= 1352 && frequency < 1442) {
            return new Note("F6", 400);
        } else if (frequency >= 1442 && frequency < 1518) {
            return new Note("F#6", 400);
        } else if (frequency >= 1518 && frequency < 1608) {
            // G6 is the top named band, and its upper edge of 1608 is the table's last edge.
            return new Note("G6", 400);
        } else {
            // Any frequency of 1608 or more reaches this branch and is reported as D6, however
            // large it is.
            return new Note("D6", 400);
        }
    }

    /**
     * Picks a candidate note by the same kind of ascending band scan, here with integer edges. It
     * then passes the candidate, referenceNote and useBestOctave to getNoteAtBestOctave, which
     * returns the candidate unchanged unless useBestOctave is true and referenceNote is non-null.
     * Only frequency, referenceNote and useBestOctave affect the result. Example: 445 falls in 428
     * to 452 and yields A4; with a reference of "F2", it comes back as "A2".
     */
    public static Note getNoteFromFrequency(int frequency, int padding, int sampling, Note referenceNote, boolean useBestOctave) {

        // Every value below 67, including zero and negative values, becomes C3. The bands from 67
        // to 80 also use octave-3 names, while 80 upward restarts at E2. So, with no reference
        // note, the octave of the returned note drops from 3 to 2 at 80.
        if (frequency < 67 ) {
            return getNoteAtBestOctave(new Note("C3", 400), referenceNote, useBestOctave);
        } else if (frequency >= 67 && frequency < 71) {
            // The edges 67, 71, 76 and 80 are rounded versions of the table's 67.4, 71.36, 75.6
            // and 80. So 67 gives C#3 here but C3 from the one-argument overload.
            return getNoteAtBestOctave(new Note("C#3", 400), referenceNote, useBestOctave);
        } else if (frequency >= 71 && frequency < 76) {
            return getNoteAtBestOctave(new Note("D3", 400), referenceNote, useBestOctave);
        } else if (frequency >= 76 && frequency < 80) {
            return getNoteAtBestOctave(new Note("D#3", 400), referenceNote, useBestOctave);
        } else if (frequency >= 80 && frequency < 85) {
            // From here to 1608, the edges follow the table's E2 to G6 entries, except for a few
            // rounded bounds.
            return getNoteAtBestOctave(new Note("E2", 400), referenceNote, useBestOctave);
        } else if (frequency >= 85 && frequency < 90) {
            return getNoteAtBestOctave(new Note("F2", 400), referenceNote, useBestOctave);
        } else if (frequency >= 90 && frequency < 96) {
            // F#2 spans 90 to 96 here and G2 spans 96 to 101, against 90 to 95 and 95 to 101 in
            // the table, so 95 gives F#2 here and G2 from the one-argument overload. In the same
            // way, A2 runs up to 114 here, so 113 gives A2 here and A#2 there.
            return getNoteAtBestOctave(new Note("F#2", 400), referenceNote, useBestOctave);
        } else if (frequency >= 96 && frequency < 101) {
            return getNoteAtBestOctave(new Note("G2", 400), referenceNote, useBestOctave);
        } else if (frequency >= 101 && frequency < 107) {
            return getNoteAtBestOctave(new Note("G#2", 400), referenceNote, useBestOctave);
        } else if (frequency >= 107 && frequency < 114) {
            return getNoteAtBestOctave(new Note("A2", 400), referenceNote, useBestOctave);
        } else if (frequency >= 114 && frequency < 120) {
            return getNoteAtBestOctave(new Note("A#2", 400), referenceNote, useBestOctave);
        } else if (frequency >= 120 && frequency < 127) {
            return getNoteAtBestOctave(new Note("B2", 400), referenceNote, useBestOctave);
        } else if (frequency >= 127 && frequency < 134) {
            return getNoteAtBestOctave(new Note("C3", 400), referenceNote, useBestOctave);
        } else if (frequency >= 134 && frequency < 142) {
            return getNoteAtBestOctave(new Note("C#3", 400), referenceNote, useBestOctave);
        } else if (frequency >= 142 && frequency < 150) {
            return getNoteAtBestOctave(new Note("D3", 400), referenceNote, useBestOctave);
        } else if (frequency >= 150 && frequency < 160) {
            return getNoteAtBestOctave(new Note("D#3", 400), referenceNote, useBestOctave);
        } else if (frequency >= 160 && frequency < 170) {
            return getNoteAtBestOctave(new Note("E3", 400), referenceNote, useBestOctave);
        } else if (frequency >= 170 && frequency < 180) {
            return getNoteAtBestOctave(new Note("F3", 400), referenceNote, useBestOctave);
        } else if (frequency >= 180 && frequency < 190) {
            return getNoteAtBestOctave(new Note("F#3", 400), referenceNote, useBestOctave);
        } else if (frequency >= 190 && frequency < 201) {
            return getNoteAtBestOctave(new Note("G3", 400), referenceNote, useBestOctave);
        } else if (frequency >= 201 && frequency < 213) {
            return getNoteAtBestOctave(new Note("G#3", 400), referenceNote, useBestOctave);
        } else if (frequency >= 213 && frequency < 227) {
            return getNoteAtBestOctave(new Note("A3", 400), referenceNote, useBestOctave);
        } else if (frequency >= 227 && frequency < 239) {
            return getNoteAtBestOctave(new Note("A#3", 400), referenceNote, useBestOctave);
        } else if (frequency >= 239 && frequency < 253) {
            return getNoteAtBestOctave(new Note("B3", 400), referenceNote, useBestOctave);
        } else if (frequency >= 253 && frequency < 269) {
            return getNoteAtBestOctave(new Note("C4", 400), referenceNote, useBestOctave);
        } else if (frequency >= 269 && frequency < 285) {
            return getNoteAtBestOctave(new Note("C#4", 400), referenceNote, useBestOctave);
        } else if (frequency >= 285 && frequency < 301) {
            return getNoteAtBestOctave(new Note("D4", 400), referenceNote, useBestOctave);
        } else if (frequency >= 301 && frequency < 321) {
            return getNoteAtBestOctave(new Note("D#4", 400), referenceNote, useBestOctave);
        } else if (frequency >= 321 && frequency < 337) {
            return getNoteAtBestOctave(new Note("E4", 400), referenceNote, useBestOctave);
        } else if (frequency >= 337 && frequency < 361) {
            return getNoteAtBestOctave(new Note("F4", 400), referenceNote, useBestOctave);
        } else if (frequency >= 361 && frequency < 379) {
            return getNoteAtBestOctave(new Note("F#4", 400), referenceNote, useBestOctave);
        } else if (frequency >= 379 && frequency < 411) {
            return getNoteAtBestOctave(new Note("G4", 400), referenceNote, useBestOctave);
        } else if (frequency >= 411 && frequency < 428) {
            return getNoteAtBestOctave(new Note("G#4", 400), referenceNote, useBestOctave);
        } else if (frequency >= 428 && frequency < 452) {
            return getNoteAtBestOctave(new Note("A4", 400), referenceNote, useBestOctave);
        } else if (frequency >= 452 && frequency < 480) {
            return getNoteAtBestOctave(new Note("A#4", 400), referenceNote, useBestOctave);
        } else if (frequency >= 480 && frequency < 507) {
            return getNoteAtBestOctave(new Note("B4", 400), referenceNote, useBestOctave);
        } else if (frequency >= 507 && frequency < 540) {
            return getNoteAtBestOctave(new Note("C5", 400), referenceNote, useBestOctave);
        } else if (frequency >= 540 && frequency < 570) {
            return getNoteAtBestOctave(new Note("C#5", 400), referenceNote, useBestOctave);
        } else if (frequency >= 570 && frequency < 604) {
            return getNoteAtBestOctave(new Note("D5", 400), referenceNote, useBestOctave);
        } else if (frequency >= 604 && frequency < 640) {
            return getNoteAtBestOctave(new Note("D#5", 400), referenceNote, useBestOctave);
        } else if (frequency >= 640 && frequency < 680) {
            return getNoteAtBestOctave(new Note("E5", 400), referenceNote, useBestOctave);
        } else if (frequency >= 680 && frequency < 720) {
            return getNoteAtBestOctave(new Note("F5", 400), referenceNote, useBestOctave);
        } else if (frequency >= 720 && frequency < 760) {
            return getNoteAtBestOctave(new Note("F#5", 400), referenceNote, useBestOctave);
        } else if (frequency >= 760 && frequency < 806) {
            return getNoteAtBestOctave(new Note("G5", 400), referenceNote, useBestOctave);
        } else if (frequency >= 806 && frequency < 854) {
            return getNoteAtBestOctave(new Note("G#5", 400), referenceNote, useBestOctave);
        } else if (frequency >= 854 && frequency < 906) {
            return getNoteAtBestOctave(new Note("A5", 400), referenceNote, useBestOctave);
        } else if (frequency >= 906 && frequency < 958) {
            return getNoteAtBestOctave(new Note("A#5", 400), referenceNote, useBestOctave);
        } else if (frequency >= 958 && frequency < 1017) {
            return getNoteAtBestOctave(new Note("B5", 400), referenceNote, useBestOctave);
        } else if (frequency >= 1017 && frequency < 1077) {
            return getNoteAtBestOctave(new Note("C6", 400), referenceNote, useBestOctave);
        } else if (frequency >= 1077 && frequency < 1143) {
            return getNoteAtBestOctave(new Note("C#6", 400), referenceNote, useBestOctave);
        } else if (frequency >= 1143 && frequency < 1205) {
            return getNoteAtBestOctave(new Note("D6", 400), referenceNote, useBestOctave);
        } else if (frequency >= 1205 && frequency < 1285) {
            return getNoteAtBestOctave(new Note("D#6", 400), referenceNote, useBestOctave);
        } else if (frequency >= 1285 && frequency < 1352) {
            return getNoteAtBestOctave(new Note("E6", 400), referenceNote, useBestOctave);
        } else if (frequency >= 1352 && frequency < 1442) {
            return getNoteAtBestOctave(new Note("F6", 400), referenceNote, useBestOctave);
        } else if (frequency >= 1442 && frequency < 1518) {
            return getNoteAtBestOctave(new Note("F#6", 400), referenceNote, useBestOctave);
        } else if (frequency >= 1518 && frequency < 1608) {
            return getNoteAtBestOctave(new Note("G6", 400), referenceNote, useBestOctave);
        } else if (frequency >= 1608 && frequency < 1714) {
            // Above 1608, the bands keep rising with integer edges but reuse the letters G#
            // through G with octave digits 5 and 6. So 1750, which is in the 1714 to 1806 band,
            // yields A5 before any octave adjustment. When a reference note is used, the octave
            // digit is replaced anyway.
            return getNoteAtBestOctave(new Note("G#5", 400), referenceNote, useBestOctave);
        } else if (frequency >= 1714 && frequency < 1806) {
            return getNoteAtBestOctave(new Note("A5", 400), referenceNote, useBestOctave);
        } else if (frequency >= 1806 && frequency < 1922) {
            return getNoteAtBestOctave(new Note("A#5", 400), referenceNote, useBestOctave);
        } else if (frequency >= 1922 && frequency < 2028) {
            return getNoteAtBestOctave(new Note("B5", 400), referenceNote, useBestOctave);
        } else if (frequency >= 2028 && frequency < 2158) {
            return getNoteAtBestOctave(new Note("C6", 400), referenceNote, useBestOctave);
        } else if (frequency >= 2158 && frequency < 2277) {
            return getNoteAtBestOctave(new Note("C#6", 400), referenceNote, useBestOctave);
        } else if (frequency >= 2277 && frequency < 2418) {
            return getNoteAtBestOctave(new Note("D6", 400), referenceNote, useBestOctave);
        } else if (frequency >= 2418 && frequency < 2562) {
            return getNoteAtBestOctave(new Note("D#6", 400), referenceNote, useBestOctave);
        } else if (frequency >= 2562 && frequency < 2712) {
            return getNoteAtBestOctave(new Note("E6", 400), referenceNote, useBestOctave);
        } else if (frequency >= 2712 && frequency < 2875) {
            return getNoteAtBestOctave(new Note("F6", 400), referenceNote, useBestOctave);
        } else if (frequency >= 2875 && frequency < 3043) {
            return getNoteAtBestOctave(new Note("F#6", 400), referenceNote, useBestOctave);
        } else if (frequency >= 3043 && frequency < 3227) {
            return getNoteAtBestOctave(new Note("G6", 400), referenceNote, useBestOctave);
        } else if (frequency >= 3227 && frequency < 3417) {
            // A second cycle starts at 3227 and again names G#5, A5, A#5 and B5.
            return getNoteAtBestOctave(new Note("G#5", 400), referenceNote, useBestOctave);
        } else if (frequency >= 3417 && frequency < 3623) {
            return getNoteAtBestOctave(new Note("A5", 400), referenceNote, useBestOctave);
        } else if (frequency >= 3623 && frequency < 3835) {
            return getNoteAtBestOctave(new Note("A#5", 400), referenceNote, useBestOctave);
        } else if (frequency >= 3835 && frequency < 4067) {
            return getNoteAtBestOctave(new Note("B5", 400), referenceNote, useBestOctave);
        } else if (frequency >= 4067) {
            // Every value from 4067 up, however large, becomes C6.
            return getNoteAtBestOctave(new Note("C6", 400), referenceNote, useBestOctave);
        } else {
            return null;
        }
    }


    /**
     * Keeps the letter part of input and puts in an octave digit based on currentNote_, using two
     * fixed windows. If the reference contains "2", then C, C#, D and D# get octave 3 and all
     * other letters get octave 2, which covers E2 to D#3. If it contains "6", then G#, A, A# and B
     * get octave 5 and the rest get octave 6, which covers G#5 to G6. Any other reference gives
     * its own last character as the octave. The "2" test runs first.
     */
    public static Note getNoteAtBestOctave(Note input, Note currentNote_, boolean useBestOctave) {

        // When the flag is false or there is no reference, the method returns the input object
        // itself, not a new Note.
        if(useBestOctave && currentNote_ !=null){
            String octave = "2";
                // contains looks anywhere in the name, not only at the octave position. For the
                // names built in this class, the octave digit is the only character that can
                // match.
                if(currentNote_.getName().contains("2")){
                // Drops the last character, so "C#4" becomes "C#" and "A5" becomes "A". This
                // expects a one-digit octave, which every name built in this class has.
                String noteName = input.getName().substring(0, input.getName().length() - 1);
                // Example: input "C4" with reference "E2" gives "C3", while input "A4" with the
                // same reference gives "A2".
                if(noteName.equals("C") || noteName.equals("C#") || noteName.equals("D") || noteName.equals("D#")){
                octave = "3";
            }
                // Each adjusted case builds a new Note with 400 as its second argument rather than
                // changing input.
                return new Note(noteName + octave, 400);

            }else if(currentNote_.getName().contains("6")){
                String noteName = input.getName().substring(0, input.getName().length() - 1);
                // Example: input "A5" with reference "D6" stays "A5", while input "C4" with the
                // same reference becomes "C6".
                if(noteName.equals("G#") || noteName.equals("A") || noteName.equals("A#") || noteName.equals("B")){
                    octave = "5";
                }else{
                    octave = "6";
                }
                return new Note(noteName + octave, 400);
            }else{
                String octaveToUse = currentNote_.getName().substring(currentNote_.getName().length()-1); //assumes a single-digit octave
                String noteName = input.getName().substring(0, input.getName().length() - 1);
                // Example: input "E5" with reference "G4" gives "E4". For any reference whose name
                // holds neither "2" nor "6", the result always takes the reference's octave, with
                // no window.
                return new Note(noteName + octaveToUse, 400);
            }
        }else{
            return input;
        }
    }

    /**
     * Adds two parts: the gap between the table pitches of newNote and oldNote, and the signed
     * offset of frequency from its own band's pitch from getDistanceFromNearestNote. Both names
     * must be table keys. HashMap.get returns null for any other name, and calling getPerfectFreq
     * on that null throws NullPointerException. For a frequency of 445, the offset part is 445
     * minus 440, which is 5. Outside 80 to 1608, that part is 100.0 and is added unchanged.
     */
    public static double getDistanceFromOutsideNote(double frequency, Note oldNote, Note newNote){
        return nameToFreqs.get(newNote.getName()).getPerfectFreq() - nameToFreqs.get(oldNote.getName()).getPerfectFreq() + getDistanceFromNearestNote(frequency);
    }

    // 100% at the note's exact frequency, falling off linearly with the distance from it
    public static double getAccuracyPercentageFromNearestNote(double frequency){
        // The starting 5.0 is only a default. Every matching branch sets its own half-width before
        // computing, and the fallback branch does not use it. For 445, the 428 to 452 band has a
        // half-width of 24; |445 minus 440| is 5, and 1 minus 5/24 is about 0.792, giving about
        // 79.2. At that band's edge, 428 gives 1 minus 12/24, which is 50.
        double halfWidthOfNote = 5.0;

        // The bands match the table from E2 (80) to G6 (1608), and each branch subtracts that
        // band's pitch constant. E2 example: for 84, |84 minus 82.40689| is about 1.593, and
        // 1.593/5 is about 0.319, so the score is about 68.1.
        if(frequency >= 80d && frequency < 85d){ halfWidthOfNote = 5.0; //E2
            return (1.0 - (Math.abs(frequency - E2_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 85d && frequency < 90d){ halfWidthOfNote = 5.0; //f2
            return (1.0 - (Math.abs(frequency - F2_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 90d && frequency < 95d){ halfWidthOfNote = 5.0; //F# 2
            return (1.0 - (Math.abs(frequency - FSHARP2_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 95d && frequency < 101d){ halfWidthOfNote = 6.0; //G2
            return (1.0 - (Math.abs(frequency - G2_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 101d && frequency < 107d){ halfWidthOfNote = 6.0; //G#2
            return (1.0 - (Math.abs(frequency - GSHARP2_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 107d && frequency < 113d){ halfWidthOfNote = 6.0; //A2
            return (1.0 - (Math.abs(frequency - A2_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 113d && frequency < 120d){ halfWidthOfNote = 7.0; //ASHARP2
            return (1.0 - (Math.abs(frequency - ASHARP2_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 120d && frequency < 127d){ halfWidthOfNote = 7.0;
            return (1.0 - (Math.abs(frequency - B2_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 127d && frequency < 134d){ halfWidthOfNote = 7.0;
            return (1.0 - (Math.abs(frequency - C3_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 134d && frequency < 142d){ halfWidthOfNote = 8.0;
            return (1.0 - (Math.abs(frequency - CSHARP3_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 142d && frequency < 150d){ halfWidthOfNote = 8.0;
            return (1.0 - (Math.abs(frequency - D3_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 150d && frequency < 160d){ halfWidthOfNote = 10.0;
            return (1.0 - (Math.abs(frequency - DSHARP3_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 160d && frequency < 170d){ halfWidthOfNote = 10.0;
            return (1.0 - (Math.abs(frequency - E3_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 170d && frequency < 180d){ halfWidthOfNote = 10.0;
            return (1.0 - (Math.abs(frequency - F3_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 180d && frequency < 190d){ halfWidthOfNote = 10.0;
            return (1.0 - (Math.abs(frequency - FSHARP3_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 190d && frequency < 201d){ halfWidthOfNote = 11.0;
            return (1.0 - (Math.abs(frequency - G3_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 201d && frequency < 213d){ halfWidthOfNote = 12.0;
            return (1.0 - (Math.abs(frequency - GSHARP3_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 213d && frequency < 227d){ halfWidthOfNote = 14.0;
            return (1.0 - (Math.abs(frequency - A3_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 227d && frequency < 239d){ halfWidthOfNote = 12.0;
            return (1.0 - (Math.abs(frequency - ASHARP3_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 239d && frequency < 253d){ halfWidthOfNote = 14.0;
            return (1.0 - (Math.abs(frequency - B3_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 253d && frequency < 269d){ halfWidthOfNote = 16.0;
            return (1.0 - (Math.abs(frequency - C4_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 269d && frequency < 285d){ halfWidthOfNote = 16.0;
            return (1.0 - (Math.abs(frequency - CSHARP4_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 285d && frequency < 301d){ halfWidthOfNote = 16.0;
            return (1.0 - (Math.abs(frequency - D4_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 301d && frequency < 321d){ halfWidthOfNote = 20.0;
            return (1.0 - (Math.abs(frequency - DSHARP4_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 321d && frequency < 337d){ halfWidthOfNote = 16.0;
            return (1.0 - (Math.abs(frequency - E4_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 337d && frequency < 361d){ halfWidthOfNote = 24.0;
            return (1.0 - (Math.abs(frequency - F4_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 361d && frequency < 379d){ halfWidthOfNote = 18.0;
            return (1.0 - (Math.abs(frequency - FSHARP4_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 379d && frequency < 411d){ halfWidthOfNote = 32.0;
            // Each band has its own half-width, which is not derived from the edges. G4 uses 32
            // while G#4 uses 17, so the same offset scores differently in the two bands. For 400,
            // the offset is 8.0046, and 1 minus 8.0046/32 gives about 75.0.
            return (1.0 - (Math.abs(frequency - G4_FREQ) / halfWidthOfNote)) * 100.0;

        }else if(frequency >= 411d && frequency < 428d){ halfWidthOfNote = 17.0;
            return (1.0 - (Math.abs(frequency - GSHARP4_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 428d && frequency < 452d){ halfWidthOfNote = 24.0;
            return (1.0 - (Math.abs(frequency - A4_FREQ) / halfWidthOfNote)) * 100.0;

        }else if(frequency >= 452d && frequency < 480d){ halfWidthOfNote = 28.0;
            return (1.0 - (Math.abs(frequency - ASHARP4_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 480d && frequency < 507d){ halfWidthOfNote = 27.0;
            return (1.0 - (Math.abs(frequency - B4_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 507d && frequency < 540d){ halfWidthOfNote = 33.0;
            return (1.0 - (Math.abs(frequency - C5_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 540d && frequency < 570d){ halfWidthOfNote = 30.0;
            return (1.0 - (Math.abs(frequency - CSHARP5_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 570d && frequency < 604d){ halfWidthOfNote = 34.0;
            return (1.0 - (Math.abs(frequency - D5_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 604d && frequency < 640d){ halfWidthOfNote = 36.0;
            return (1.0 - (Math.abs(frequency - DSHARP5_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 640d && frequency < 680d){ halfWidthOfNote = 40.0;
            return (1.0 - (Math.abs(frequency - E5_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 680d && frequency < 720d){ halfWidthOfNote = 40.0;
            return (1.0 - (Math.abs(frequency - F5_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 720d && frequency < 760d){ halfWidthOfNote = 40.0;
            return (1.0 - (Math.abs(frequency - FSHARP5_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 760d && frequency < 806d){ halfWidthOfNote = 46.0;
            return (1.0 - (Math.abs(frequency - G5_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 806d && frequency < 854d){ halfWidthOfNote = 48.0;
            return (1.0 - (Math.abs(frequency - GSHARP5_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 854d && frequency < 906d){ halfWidthOfNote = 52.0;
            return (1.0 - (Math.abs(frequency - A5_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 906d && frequency < 958d){ halfWidthOfNote = 52.0;
            return (1.0 - (Math.abs(frequency - ASHARP5_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 958d && frequency < 1017d){ halfWidthOfNote = 59.0;
            return (1.0 - (Math.abs(frequency - B5_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 1017d && frequency < 1077d){ halfWidthOfNote = 60.0;
            // For C6, a half-width of 60 means the top edge 1077 scores 1 minus 30.498/60, which
            // is about 49.2.
            return (1.0 - (Math.abs(frequency - C6_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 1077d && frequency < 1143d){ halfWidthOfNote = 66.0;
            return (1.0 - (Math.abs(frequency - CSHARP6_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 1143d && frequency < 1205d){ halfWidthOfNote = 62.0;
            return (1.0 - (Math.abs(frequency - D6_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 1205d && frequency < 1285d){ halfWidthOfNote = 80.0;
            return (1.0 - (Math.abs(frequency - DSHARP6_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 1285d && frequency < 1352d){ halfWidthOfNote = 67.0;
            return (1.0 - (Math.abs(frequency - E6_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 1352d && frequency < 1442d){ halfWidthOfNote = 90.0;
            return (1.0 - (Math.abs(frequency - F6_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 1442d && frequency < 1518d){ halfWidthOfNote = 76.0;
            return (1.0 - (Math.abs(frequency - FSHARP6_FREQ) / halfWidthOfNote)) * 100.0;
        }else if(frequency >= 1518d && frequency < 1608d){ halfWidthOfNote = 90.0;
            // At G6's lower edge of 1518, the offset is 49.982 against a half-width of 90, so the
            // score is about 44.5.
            return (1.0 - (Math.abs(frequency - G6_FREQ) / halfWidthOfNote)) * 100.0;
        }else{
            // Frequencies below 80, or at 1608 and above, are not scored and return 100.0, the
            // same value as an exact hit.
            return 100.0;
        }
    }

    /**
     * Returns frequency minus its band's pitch constant. The result is positive when the frequency
     * is above the pitch and negative when it is below. The bands are the same 80 to 1608 edges as
     * in the accuracy method, so 445 gives +5, 435 gives minus 5, and 82.0 gives about minus
     * 0.407.
     */
    public static double getDistanceFromNearestNote(double frequency){

        // The result stays 100.0 when no band matches, that is, below 80 or at 1608 and above.
        // In-band offsets are much smaller than 100: the largest, at G6's lower edge of 1518, is
        // about minus 50.
        double result = 100.0;
        if(frequency >= 80d && frequency < 85d){
            result =frequency - E2_FREQ;
        }else if(frequency >= 85d && frequency < 90d){
            result = frequency - F2_FREQ;
        }else if(frequency >= 90d && frequency < 95d){
            result = frequency - FSHARP2_FREQ;
        }else if(frequency >= 95d && frequency < 101d){
            result = frequency - G2_FREQ;
        }else if(frequency >= 101d && frequency < 107d){
            result = frequency - GSHARP2_FREQ;
        }else if(frequency >= 107d && frequency < 113d){
            result = frequency - A2_FREQ;
        }else if(frequency >= 113d && frequency < 120d){
            result = frequency - ASHARP2_FREQ;
        }else if(frequency >= 120d && frequency < 127d){
            result = frequency - B2_FREQ;
        }else if(frequency >= 127d && frequency < 134d){
            result = frequency - C3_FREQ;
        }else if(frequency >= 134d && frequency < 142d){
            result = frequency - CSHARP3_FREQ;
        }else if(frequency >= 142d && frequency < 150d){
            result = frequency - D3_FREQ;
        }else if(frequency >= 150d && frequency < 160d){
            result = frequency - DSHARP3_FREQ;
        }else if(frequency >= 160d && frequency < 170d){
            result = frequency - E3_FREQ;
        }else if(frequency >= 170d && frequency < 180d){
            result = frequency - F3_FREQ;
        }else if(frequency >= 180d && frequency < 190d){
            result = frequency - FSHARP3_FREQ;
        }else if(frequency >= 190d && frequency < 201d){
            result = frequency - G3_FREQ;
        }else if(frequency >= 201d && frequency < 213d){
            result = frequency - GSHARP3_FREQ;
        }else if(frequency >= 213d && frequency < 227d){
            result = frequency - A3_FREQ;
        }else if(frequency >= 227d && frequency < 239d){
            result = frequency - ASHARP3_FREQ;
        }else if(frequency >= 239d && frequency < 253d){
            result = frequency - B3_FREQ;
        }else if(frequency >= 253d && frequency < 269d){
            result = frequency - C4_FREQ;
        }else if(frequency >= 269d && frequency < 285d){
            result = frequency - CSHARP4_FREQ;
        }else if(frequency >= 285d && frequency < 301d){
            result = frequency - D4_FREQ;
        }else if(frequency >= 301d && frequency < 321d){
            result = frequency - DSHARP4_FREQ;
        }else if(frequency >= 321d && frequency < 337d){
            result = frequency - E4_FREQ;
        }else if(frequency >= 337d && frequency < 361d){
            result = frequency - F4_FREQ;
        }else if(frequency >= 361d && frequency < 379d){
            result = frequency - FSHARP4_FREQ;
        }else if(frequency >= 379d && frequency < 411d){
            result = frequency - G4_FREQ;
        }else if(frequency >= 411d && frequency < 428d){
            result = frequency - GSHARP4_FREQ;
        }else if(frequency >= 428d && frequency < 452d){
            result = frequency - A4_FREQ;
        }else if(frequency >= 452d && frequency < 480d){
            result = frequency - ASHARP4_FREQ;
        }else if(frequency >= 480d && frequency < 507d){
            result = frequency - B4_FREQ;
        }else if(frequency >= 507d && frequency < 540d){
            result = frequency - C5_FREQ;
        }else if(frequency >= 540d && frequency < 570d){
            result = frequency - CSHARP5_FREQ;
        }else if(frequency >= 570d && frequency < 604d){
            result = frequency - D5_FREQ;
        }else if(frequency >= 604d && frequency < 640d){
            result = frequency - DSHARP5_FREQ;
        }else if(frequency >= 640d && frequency < 680d){
            result = frequency - E5_FREQ;
        }else if(frequency >= 680d && frequency < 720d){
            result = frequency - F5_FREQ;
        }else if(frequency >= 720d && frequency < 760d){
            result = frequency - FSHARP5_FREQ;
        }else if(frequency >= 760d && frequency < 806d){
            result = frequency - G5_FREQ;
        }else if(frequency >= 806d && frequency < 854d){
            result = frequency - GSHARP5_FREQ;
        }else if(frequency >= 854d && frequency < 906d){
            result = frequency - A5_FREQ;
        }else if(frequency >= 906d && frequency < 958d){
            result = frequency - ASHARP5_FREQ;
        }else if(frequency >= 958d && frequency < 1017d){
            result = frequency - B5_FREQ;
        }else if(frequency >= 1017d && frequency < 1077d){
            result = frequency - C6_FREQ;
        }else if(frequency >= 1077d && frequency < 1143d){
            result = frequency - CSHARP6_FREQ;
        }else if(frequency >= 1143d && frequency < 1205d){
            result = frequency - D6_FREQ;
        }else if(frequency >= 1205d && frequency < 1285d){
            result = frequency - DSHARP6_FREQ;
        }else if(frequency >= 1285d && frequency < 1352d){
            result = frequency - E6_FREQ;
        }else if(frequency >= 1352d && frequency < 1442d){
            result = frequency - F6_FREQ;
        }else if(frequency >= 1442d && frequency < 1518d){
            result = frequency - FSHARP6_FREQ;
        }else if(frequency >= 1518d && frequency < 1608d){
            result = frequency - G6_FREQ;
        }
        return result;
    }

    /**
     * Spells a frequency as a letter plus an octave digit, lowercase for a natural and uppercase
     * for the sharp above it, with no '#'. So "a4" is the 428 to 452 band and "A4" is the 452 to
     * 480 band. The bands run in ascending order from "c0" for anything below 17 up to "D8", which
     * ends before 5120. Examples: 440 gives "a4", 460 gives "A4", and 100 gives "g2".
     */
    public static String getName(int note){
        final String result;
        if(note < 17){
            // Zero and negative input also give "c0".
            result = "c0";
        }else if(note >= 17 && note < 18){
            result = "C0";
        }else if(note >= 18 && note < 19){
            result = "d0";
        }else if(note >= 19 && note < 20){
            result = "D0";
        }else if(note >= 20 && note < 21){
            result = "e0";
        }else if(note >= 21 && note < 22){
            result = "f0";
        }else if(note >= 22 && note < 24){
            result = "F0";
        }else if(note >= 24 && note < 25){
            result = "g0";
        }else if(note >= 25 && note < 27){
            result = "G0";
        }else if(note >= 27 && note < 29){
            result = "a0";
        }else if(note >= 29 && note < 30){
            result = "A0";
        }else if(note >= 30 && note < 32) {
            result = "b0";
        }else if(note >= 32 && note < 34){
            result = "c1";
        }else if(note >= 34 && note < 36) {
            result = "C1";
        }else if(note >= 36 && note < 38) {
            result = "d1";
        }else if(note >= 38 && note < 40) {
            result = "D1";
        }else if(note >= 40 && note < 42) {
            result = "e1";
        }else if(note >= 42 && note < 44){
            result = "f1";
        }else if(note >= 44 && note < 48) {
            result = "F1";
        }else if(note >= 48 && note < 50) {
            result = "g1";
        }else if(note >= 50 && note < 53) {
            result = "G1";
        }else if(note >= 53 && note < 57) {
            result = "a1";
        }else if(note >= 57 && note < 60) {
            result = "A1";
        }else if(note >= 60 && note < 63) {
            result = "b1";
        }else if(note >= 63 && note < 68) {
            result = "c2";
        }else if(note >= 68 && note < 72) {
            result = "C2";
        }else if(note >= 72 && note < 76) {
            result = "d2";
        }else if(note >= 76 && note < 80) {
            result = "D2";
        }else if(note >= 80 && note < 84) {
            // Near E2 the edges here are 80, 84 and 89, unlike getNote's 80, 85 and 90. So 84 is
            // "f2" here but "e2" there, and 89 is "F2" here but "f2" there.
            result = "e2";
        }else if(note >= 84 && note < 89) {
            result = "f2";
        }else if(note >= 89 && note < 95) {
            result = "F2";
        }else if(note >= 95 && note < 101) {
            result = "g2";
        }else if(note >= 101 && note < 107) {
            result = "G2";
        }else if(note >= 107 && note < 113) {
            result = "a2";
        }else if(note >= 113 && note < 120) {
            result = "A2";
        }else if(note >= 120 && note < 127) {
            result = "b2";
        }else if(note >= 127 && note < 134) {
            result = "c3";
        }else if(note >= 134 && note < 142) {
            result = "C3";
        }else if(note >= 142 && note < 150) {
            result = "d3";
        }else if(note >= 150 && note < 160) {
            result = "D3";
        }else if(note >= 160 && note < 170) {
            result = "e3";
        }else if(note >= 170 && note < 180) {
            result = "f3";
        }else if(note >= 180 && note < 190) {
            result = "F3";
        }else if(note >= 190 && note < 201) {
            result = "g3";
        }else if(note >= 201 && note < 213) {
            result = "G3";
        }else if(note >= 213 && note < 227) {
            result = "a3";
        }else if(note >= 227 && note < 239) {
            result = "A3";
        }else if(note >= 239 && note < 253) {
            result = "b3";
        }else if(note >= 253 && note < 269) {
            result = "c4";
        }else if(note >= 269 && note < 285) {
            result = "C4";
        }else if(note >= 285 && note < 301) {
            result = "d4";
        }else if(note >= 301 && note < 321) {
            result = "D4";
        }else if(note >= 321 && note < 337) {
            result = "e4";
        }else if(note >= 337 && note < 361) {
            result = "f4";
        }else if(note >= 361 && note < 379) {
            result = "F4";
        }else if(note >= 379 && note < 411) {
            result = "g4";
        }else if(note >= 411 && note < 428) {
            result = "G4";
        }else if(note >= 428 && note < 452) {
            result = "a4";
        }else if(note >= 452 && note < 480) {
            result = "A4";
        }else if(note >= 480 && note < 507) {
            result = "b4";
        }else if(note >= 507 && note < 540) {
            result = "c5";
        }else if(note >= 540 && note < 570) {
            result = "C5";
        }else if(note >= 570 && note < 604) {
            result = "d5";
        }else if(note >= 604 && note < 640) {
            result = "D5";
        }else if(note >= 640 && note < 680) {
            result = "e5";
        }else if(note >= 680 && note < 720) {
            result = "f5";
        }else if(note >= 720 && note < 760) {
            result = "F5";
        }else if(note >= 760 && note < 806){
            result = "g5";
        }else if(note >= 806 && note < 854){
            result = "G5";
        }else if(note >= 854 && note < 906){
            result = "a5";
        }else if(note >= 906 && note < 958){
            result = "A5";
        }else if(note >= 958 && note < 1017){
            result = "b5";
        }else if(note >= 1017 && note < 1077){
            result = "c6";
        }else if(note >= 1077 && note < 1143){
            result = "C6";
        }else if(note >= 1143 && note < 1205){
            result = "d6";
        }else if(note >= 1205 && note < 1285){
            result = "D6";
        }else if(note >= 1285 && note < 1352){
            result = "e6";
        }else if(note >= 1352 && note < 1442){
            result = "f6";
        }else if(note >= 1442 && note < 1518){
            result = "F6";
        }else if(note >= 1518 && note < 1608){
            result = "g6";
        }else if(note >= 1608 && note < 1714){
            result = "G6";
        }else if(note >= 1714 && note < 1806){
            result = "a6";
        }else if(note >= 1806 && note < 1922){
            result = "A6";
        }else if(note >= 1922 && note < 2028){
            result = "b6";
        }else if(note >= 2028 && note < 2158){
            result = "c7";
        }else if(note >= 2158 && note < 2277){
            result = "C7";
        }else if(note >= 2277 && note < 2418){
            result = "d7";
        }else if(note >= 2418 && note < 2562){
            result = "D7";
        }else if(note >= 2562 && note < 2712){
            result = "e7";
        }else if(note >= 2712 && note < 2875){
            result = "f7";
        }else if(note >= 2875 && note < 3043){
            result = "F7";
        }else if(note >= 3043 && note < 3227){
            result = "g7";
        }else if(note >= 3227 && note < 3417){
            result = "G7";
        }else if(note >= 3417 && note < 3623){
            result = "a7";
        }else if(note >= 3623 && note < 3835){
            result = "A7";
        }else if(note >= 3835 && note < 4067){
            result = "b7";
        }else if(note >= 4067 && note < 4306){
            result = "c8";
        }else if(note >= 4306 && note < 4562){
            result = "C8";
        }else if(note >= 4562 && note < 4836){
            result = "d8";
        }else if(note >= 4836 && note < 5120){
            result = "D8";
        }else{
            // Any int from 5120 up produces this text instead of a letter-digit name.
            result = "Too High!";
        }
        return result;
    }

    /**
     * Uses the same ascending scan and spelling as getName, except for the three bands near E2.
     * Here "e2" is 80 to 85, "f2" is 85 to 90 and "F2" is 90 to 95, matching the table's E2, F2
     * and F#2 edges. Example: 87 gives "f2" from both methods, while 84 gives "e2" here and "f2"
     * from getName.
     */
    public static String getNote(int note){
        final String result;
        if(note < 17){
            result = "c0";
        }else if(note >= 17 && note < 18){
            result = "C0";
        }else if(note >= 18 && note < 19){
            result = "d0";
        }else if(note >= 19 && note < 20){
            result = "D0";
        }else if(note >= 20 && note < 21){
            result = "e0";
        }else if(note >= 21 && note < 22){
            result = "f0";
        }else if(note >= 22 && note < 24){
            result = "F0";
        }else if(note >= 24 && note < 25){
            result = "g0";
        }else if(note >= 25 && note < 27){
            result = "G0";
        }else if(note >= 27 && note < 29){
            result = "a0";
        }else if(note >= 29 && note < 30){
            result = "A0";
        }else if(note >= 30 && note < 32) {
            result = "b0";
        }else if(note >= 32 && note < 34){
            result = "c1";
        }else if(note >= 34 && note < 36) {
            result = "C1";
        }else if(note >= 36 && note < 38) {
            result = "d1";
        }else if(note >= 38 && note < 40) {
            result = "D1";
        }else if(note >= 40 && note < 42) {
            result = "e1";
        }else if(note >= 42 && note < 44){
            result = "f1";
        }else if(note >= 44 && note < 48) {
            result = "F1";
        }else if(note >= 48 && note < 50) {
            result = "g1";
        }else if(note >= 50 && note < 53) {
            result = "G1";
        }else if(note >= 53 && note < 57) {
            result = "a1";
        }else if(note >= 57 && note < 60) {
            result = "A1";
        }else if(note >= 60 && note < 63) {
            result = "b1";
        }else if(note >= 63 && note < 68) {
            result = "c2";
        }else if(note >= 68 && note < 72) {
            result = "C2";
        }else if(note >= 72 && note < 76) {
            result = "d2";
        }else if(note >= 76 && note < 80) {
            result = "D2";
        }else if(note >= 80 && note < 85) {
            // These three edges are where getNote and getName differ; every other band is the same
            // in both methods.
            result = "e2";
        }else if(note >= 85 && note < 90) {
            result = "f2";
        }else if(note >= 90 && note < 95) {
            result = "F2";
        }else if(note >= 95 && note < 101) {
            result = "g2";
        }else if(note >= 101 && note < 107) {
            result = "G2";
        }else if(note >= 107 && note < 113) {
            result = "a2";
        }else if(note >= 113 && note < 120) {
            result = "A2";
        }else if(note >= 120 && note < 127) {
            result = "b2";
        }else if(note >= 127 && note < 134) {
            result = "c3";
        }else if(note >= 134 && note < 142) {
            result = "C3";
        }else if(note >= 142 && note < 150) {
            result = "d3";
        }else if(note >= 150 && note < 160) {
            result = "D3";
        }else if(note >= 160 && note < 170) {
            result = "e3";
        }else if(note >= 170 && note < 180) {
            result = "f3";
        }else if(note >= 180 && note < 190) {
            result = "F3";
        }else if(note >= 190 && note < 201) {
            result = "g3";
        }else if(note >= 201 && note < 213) {
            result = "G3";
        }else if(note >= 213 && note < 227) {
            result = "a3";
        }else if(note >= 227 && note < 239) {
            result = "A3";
        }else if(note >= 239 && note < 253) {
            result = "b3";
        }else if(note >= 253 && note < 269) {
            result = "c4";
        }else if(note >= 269 && note < 285) {
            result = "C4";
        }else if(note >= 285 && note < 301) {
            result = "d4";
        }else if(note >= 301 && note < 321) {
            result = "D4";
        }else if(note >= 321 && note < 337) {
            result = "e4";
        }else if(note >= 337 && note < 361) {
            result = "f4";
        }else if(note >= 361 && note < 379) {
            result = "F4";
        }else if(note >= 379 && note < 411) {
            result = "g4";
        }else if(note >= 411 && note < 428) {
            result = "G4";
        }else if(note >= 428 && note < 452) {
            result = "a4";
        }else if(note >= 452 && note < 480) {
            result = "A4";
        }else if(note >= 480 && note < 507) {
            result = "b4";
        }else if(note >= 507 && note < 540) {
            result = "c5";
        }else if(note >= 540 && note < 570) {
            result = "C5";
        }else if(note >= 570 && note < 604) {
            result = "d5";
        }else if(note >= 604 && note < 640) {
            result = "D5";
        }else if(note >= 640 && note < 680) {
            result = "e5";
        }else if(note >= 680 && note < 720) {
            result = "f5";
        }else if(note >= 720 && note < 760) {
            result = "F5";
        }else if(note >= 760 && note < 806){
            result = "g5";
        }else if(note >= 806 && note < 854){
            result = "G5";
        }else if(note >= 854 && note < 906){
            result = "a5";
        }else if(note >= 906 && note < 958){
            result = "A5";
        }else if(note >= 958 && note < 1017){
            result = "b5";
        }else if(note >= 1017 && note < 1077){
            result = "c6";
        }else if(note >= 1077 && note < 1143){
            result = "C6";
        }else if(note >= 1143 && note < 1205){
            result = "d6";
        }else if(note >= 1205 && note < 1285){
            result = "D6";
        }else if(note >= 1285 && note < 1352){
            result = "e6";
        }else if(note >= 1352 && note < 1442){
            result = "f6";
        }else if(note >= 1442 && note < 1518){
            result = "F6";
        }else if(note >= 1518 && note < 1608){
            result = "g6";
        }else if(note >= 1608 && note < 1714){
            result = "G6";
        }else if(note >= 1714 && note < 1806){
            result = "a6";
        }else if(note >= 1806 && note < 1922){
            result = "A6";
        }else if(note >= 1922 && note < 2028){
            result = "b6";
        }else if(note >= 2028 && note < 2158){
            result = "c7";
        }else if(note >= 2158 && note < 2277){
            result = "C7";
        }else if(note >= 2277 && note < 2418){
            result = "d7";
        }else if(note >= 2418 && note < 2562){
            result = "D7";
        }else if(note >= 2562 && note < 2712){
            result = "e7";
        }else if(note >= 2712 && note < 2875){
            result = "f7";
        }else if(note >= 2875 && note < 3043){
            result = "F7";
        }else if(note >= 3043 && note < 3227){
            result = "g7";
        }else if(note >= 3227 && note < 3417){
            result = "G7";
        }else if(note >= 3417 && note < 3623){
            result = "a7";
        }else if(note >= 3623 && note < 3835){
            result = "A7";
        }else if(note >= 3835 && note < 4067){
            result = "b7";
        }else if(note >= 4067 && note < 4306){
            result = "c8";
        }else if(note >= 4306 && note < 4562){
            result = "C8";
        }else if(note >= 4562 && note < 4836){
            result = "d8";
        }else if(note >= 4836 && note < 5120){
            result = "D8";
        }else{
            // As in getName, any value from 5120 up gives the text "Too High!".
            result = "Too High!";
        }
        return result;
    }
}
