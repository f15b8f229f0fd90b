package com.jallerel.trumpet.songspro.models;

import java.util.List;

/**
 * A song read from its XML resource: the title, the time signature ("4/4") and its notes, bar
 * lines and rests in playing order.
 */
public class Song {

    private String title;
    private String time;
    private List<Note> notes;

    public Song(String title, String time, List<Note> notes) {
        this.title = title;
        this.time = time;
        // The list is kept as passed in, not copied, so changes made by the caller show up here.
        this.notes = notes;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public List<Note> getNotes() {
        return notes;
    }
}
