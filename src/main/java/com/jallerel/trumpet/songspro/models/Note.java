/*
 * Models one note of a song as a name, an Android raw sound resource id, a duration in
 * milliseconds, a length label, and dotted and staccato flags. The text constructor maps a pitch
 * name to a shared sound resource and fills the other fields. The other two constructors take the
 * sound id directly. Equality and hashing rest only on the sound id, so distinct pitches that
 * share a sample compare equal. getSolfegeName derives a solfege label from the stored name.
 */
package com.jallerel.trumpet.songspro.models;

import com.jallerel.trumpet.songspro.R;

public class Note {

    /**
     * Applies wherever a constructor leaves durationMS unset: the two short constructors, and the
     * text constructor when the name matches no branch.
     */
    public static final int DEFAULT_DURATION_MS = 500;

    /**
     * Holds an R.raw resource id, or -1 for BAR and REST, or 0 when the text constructor gets an
     * unknown name; equals and hashCode use only this field.
     */
    private int sound;
    private String name;
    /**
     * Stored as given and never read by this class, so any label text is accepted.
     */
    private String length;
    private boolean isLengthDotted;
    private boolean isStacatto;
    /**
     * Starts at DEFAULT_DURATION_MS, so constructors that do not set a duration give 500.
     */
    private int durationMS = DEFAULT_DURATION_MS;

    /**
     * Builds a note from text by checking the name against a fixed list. An unknown name, or null,
     * matches no branch, so name and length stay null, sound stays 0, the flags stay false and the
     * parsed duration is dropped, leaving durationMS at 500.
     */
    public Note(String name, String durationText, String length, boolean isDotted, boolean isStacatto){
        // Parsing runs before the name is checked, so every name, including BAR, needs numeric
        // duration text; otherwise Integer.parseInt throws NumberFormatException before any field
        // is set.
        int durationMS = Integer.parseInt(durationText);

        // Pitches share samples in groups of up to four: F#3, G3, G#3 and A3 all play f_sharp_3,
        // so "G3" with "250" gives sound f_sharp_3 and durationMS 250.
        if("F#3".equals(name)){
            this.name = name;
            sound = R.raw.f_sharp_3;
            this.durationMS = durationMS;
            this.length = length;
            this.isLengthDotted = isDotted;
            this.isStacatto = isStacatto;
        }else if("G3".equals(name)){
            this.name = name;
            sound = R.raw.f_sharp_3;
            this.durationMS = durationMS;
            this.length = length;
            this.isLengthDotted = isDotted;
            this.isStacatto = isStacatto;
        }else if("G#3".equals(name)){
            this.name = name;
            sound = R.raw.f_sharp_3;
            this.durationMS = durationMS;
            this.length = length;
            this.isLengthDotted = isDotted;
            this.isStacatto = isStacatto;
        }else if("A3".equals(name)){
            this.name = name;
            sound = R.raw.f_sharp_3;
            this.durationMS = durationMS;
            this.length = length;
            this.isLengthDotted = isDotted;
            this.isStacatto = isStacatto;
        }else if("A#3".equals(name)){
            this.name = name;
            sound = R.raw.c_4;
            this.durationMS = durationMS;
            this.length = length;
            this.isLengthDotted = isDotted;
            this.isStacatto = isStacatto;
        }else if("B3".equals(name)){
            this.name = name;
            sound = R.raw.c_4;
            this.durationMS = durationMS;
            this.length = length;
            this.isLengthDotted = isDotted;
            this.isStacatto = isStacatto;
        }else if("C4".equals(name)){
            this.name = name;
            sound = R.raw.c_4;
            this.durationMS = durationMS;
            this.length = length;
            this.isLengthDotted = isDotted;
            this.isStacatto = isStacatto;
        }else if("C#4".equals(name)){
            this.name = name;
            sound = R.raw.c_4;
            this.durationMS = durationMS;
            this.length = length;
            this.isLengthDotted = isDotted;
            this.isStacatto = isStacatto;
        }else if("D4".equals(name)){
            this.name = name;
            sound = R.raw.c_4;
            this.durationMS = durationMS;
            this.length = length;
            this.isLengthDotted = isDotted;
            this.isStacatto = isStacatto;
        }else if("D#4".equals(name)){
            this.name = name;
            sound = R.raw.c_4;
            this.durationMS = durationMS;
            this.length = length;
            this.isLengthDotted = isDotted;
            this.isStacatto = isStacatto;
        }else if("E4".equals(name)){
            this.name = name;
            sound = R.raw.f_sharp_4;
            this.durationMS = durationMS;
            this.length = length;
            this.isLengthDotted = isDotted;
            this.isStacatto = isStacatto;
        }else if("F4".equals(name)){
            this.name = name;
            sound = R.raw.f_sharp_4;
            this.durationMS = durationMS;
            this.length = length;
            this.isLengthDotted = isDotted;
            this.isStacatto = isStacatto;
        }else if("F#4".equals(name)){
            this.name = name;
            sound = R.raw.f_sharp_4;
            this.durationMS = durationMS;
            this.length = length;
            this.isLengthDotted = isDotted;
            this.isStacatto = isStacatto;
        }else if("G4".equals(name)){
            this.name = name;
            sound = R.raw.f_sharp_4;
            this.durationMS = durationMS;
            this.length = length;
            this.isLengthDotted = isDotted;
            this.isStacatto = isStacatto;
        }else if("G#4".equals(name)){
            this.name = name;
            sound = R.raw.f_sharp_4;
            this.durationMS = durationMS;
            this.length = length;
            this.isLengthDotted = isDotted;
            this.isStacatto = isStacatto;
        }else if("A4".equals(name)){
            this.name = name;
            sound = R.raw.f_sharp_4;
            this.durationMS = durationMS;
            this.length = length;
            this.isLengthDotted = isDotted;
            this.isStacatto = isStacatto;
        }else if("A#4".equals(name)){
            this.name = name;
            sound = R.raw.c_5;
            this.durationMS = durationMS;
            this.length = length;
            this.isLengthDotted = isDotted;
            this.isStacatto = isStacatto;
        }else if("B4".equals(name)){
            this.name = name;
            sound = R.raw.c_5;
            this.durationMS = durationMS;
            this.length = length;
            this.isLengthDotted = isDotted;
            this.isStacatto = isStacatto;
        }else if("C5".equals(name)){
            this.name = name;
            sound = R.raw.c_5;
            this.durationMS = durationMS;
            this.length = length;
            this.isLengthDotted = isDotted;
            this.isStacatto = isStacatto;
        }else if("C#5".equals(name)){
            this.name = name;
            sound = R.raw.c_5;
            this.durationMS = durationMS;
            this.length = length;
            this.isLengthDotted = isDotted;
            this.isStacatto = isStacatto;
        }else if("D5".equals(name)){
            this.name = name;
            sound = R.raw.c_5;
            this.durationMS = durationMS;
            this.length = length;
            this.isLengthDotted = isDotted;
            this.isStacatto = isStacatto;
        }else if("D#5".equals(name)){
            this.name = name;
            sound = R.raw.c_5;
            this.durationMS = durationMS;
            this.length = length;
            this.isLengthDotted = isDotted;
            this.isStacatto = isStacatto;
        }else if("E5".equals(name)){
            this.name = name;
            sound = R.raw.f_sharp_5;
            this.durationMS = durationMS;
            this.length = length;
            this.isLengthDotted = isDotted;
            this.isStacatto = isStacatto;
        }else if("F5".equals(name)){
            this.name = name;
            sound = R.raw.f_sharp_5;
            this.durationMS = durationMS;
            this.length = length;
            this.isLengthDotted = isDotted;
            this.isStacatto = isStacatto;
        }else if("F#5".equals(name)){
            this.name = name;
            sound = R.raw.f_sharp_5;
            this.durationMS = durationMS;
            this.length = length;
            this.isLengthDotted = isDotted;
            this.isStacatto = isStacatto;
        }else if("G5".equals(name)){
            this.name = name;
            sound = R.raw.f_sharp_5;
            this.durationMS = durationMS;
            this.length = length;
            this.isLengthDotted = isDotted;
            this.isStacatto = isStacatto;
        }else if("G#5".equals(name)){
            this.name = name;
            sound = R.raw.f_sharp_5;
            this.durationMS = durationMS;
            this.length = length;
            this.isLengthDotted = isDotted;
            this.isStacatto = isStacatto;
        }else if("A5".equals(name)){
            this.name = name;
            sound = R.raw.f_sharp_5;
            this.durationMS = durationMS;
            this.length = length;
            this.isLengthDotted = isDotted;
            this.isStacatto = isStacatto;
        }else if("A#5".equals(name)){
            this.name = name;
            sound = R.raw.c_6;
            this.durationMS = durationMS;
            this.length = length;
            this.isLengthDotted = isDotted;
            this.isStacatto = isStacatto;
        }else if("B5".equals(name)){
            this.name = name;
            sound = R.raw.c_6;
            this.durationMS = durationMS;
            this.length = length;
            this.isLengthDotted = isDotted;
            this.isStacatto = isStacatto;
        }else if("C6".equals(name)){
            this.name = name;
            sound = R.raw.c_6;
            this.durationMS = durationMS;
            this.length = length;
            this.isLengthDotted = isDotted;
            this.isStacatto = isStacatto;
        }else if("BAR".equals(name)){
            this.name = name;
            this.sound = -1;
            this.durationMS = 0;
            this.length = length;
            this.isLengthDotted = false;
            this.isStacatto = false;
        }else if("REST".equals(name)){
            this.name = name;
            this.sound = -1;
            this.durationMS = durationMS;
            this.length = length;
            this.isLengthDotted = false;
            this.isStacatto = false;

        }
    }
    /**
     * Leaves length null, both flags false and durationMS at DEFAULT_DURATION_MS.
     */
    public Note(String name, int sound){
        this.name = name;
        this.sound = sound;
    }
    /**
     * Like the two-argument form but with an explicit duration; length stays null and the flags
     * stay false.
     */
    public Note(String name, int sound, int durationMS){
        this.name = name;
        this.sound = sound;
        this.durationMS = durationMS;
    }

    public int getSound() {
        return sound;
    }

    public void setSound(int sound) {
        this.sound = sound;
    }

    public String getName(){
        return name;
    }

    public void setName(String name){
        this.name = name;
    }

    public int getDurationMS() {
        return durationMS;
    }

    /**
     * No range check: zero or negative values are stored as given.
     */
    public void setDurationMS(int durationMS) {
        this.durationMS = durationMS;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public boolean isLengthDotted() {
        return isLengthDotted;
    }

    /**
     * Only the text constructor ties this flag to the name, forcing it false for BAR and REST;
     * this setter can set it on any note.
     */
    public void setLengthDotted(boolean lengthDotted) {
        isLengthDotted = lengthDotted;
    }

    public boolean isStacatto() {
        return isStacatto;
    }

    public void setStacatto(boolean stacatto) {
        isStacatto = stacatto;
    }

    /**
     * Compares sound ids only, ignoring name, duration and flags. G3 equals A3 because both hold
     * f_sharp_3, and BAR equals REST because both hold -1. Notes from the text constructor with
     * unknown names all hold 0, so they equal one another.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Note)) return false;

        Note note = (Note) o;

        return sound == note.getSound();

    }

    /**
     * Returning the sound id keeps hashCode consistent with equals, so notes sharing a sample fall
     * into the same hash bucket and collapse to one entry in a HashSet.
     */
    @Override
    public int hashCode() {
        return sound;
    }

    /**
     * Returns null for a note built from an unknown name in the text constructor.
     */
    @Override
    public String toString(){
        return this.name;
    }

    /**
     * Splits the name into a pitch part and a one-character octave suffix, maps the pitch to a
     * solfege syllable using sharps such as Di and Ri, and appends the octave. For example, "G#4"
     * gives "Si4".
     */
    public String getSolfegeName(){
        // A null name yields the fixed fallback "Do4" rather than throwing.
        if(name==null){
            return "Do"+"4";
        }
        // Takes only the last character as the octave, so the name must be at least one character
        // long; an empty name makes substring throw StringIndexOutOfBoundsException.
        String octave = name.substring(name.length()-1,name.length());
        String substring = name.substring(0,name.length()-1);
        // Kept as "Do" when no syllable matches, so "BAR" becomes "DoR" and "REST" becomes "DoT".
        String solfegeName = "Do";
        if(substring.equals("C")){
            solfegeName = "Do";
        } else if(substring.equals("C#")){
            solfegeName = "Di";
        } else if(substring.equals("D")){
            solfegeName = "Re";
        } else if(substring.equals("D#")){
            solfegeName = "Ri";
        } else if(substring.equals("E")){
            solfegeName = "Mi";
        } else if(substring.equals("F")){
            solfegeName = "Fa";
        }  else if(substring.equals("F#")){
            solfegeName = "Fi";
        }  else if(substring.equals("G")){
            solfegeName = "Sol";
        }  else if(substring.equals("G#")){
            solfegeName = "Si";
        } else if(substring.equals("A")){
            solfegeName = "La";
        } else if(substring.equals("A#")){
            solfegeName = "Li";
        } else if(substring.equals("B")){
            solfegeName = "Ti";
        }
        // The octave is appended as plain text, so "C6" becomes "Do6".
        solfegeName += octave;
        return solfegeName;
    }
}
