/*
 * A mutable holder for one note's frequency band: the perfectly tuned value plus its lowest and
 * highest bounds. CustomNeedleDrawableView uses highest minus perfect as the half-width when
 * placing the needle.
 */
package com.jallerel.trumpet.songspro.models;

public class Frequencies {

    private float perfectFreq; //perfectly tuned frequency of the note
    private float lowestFreq;
    private float highestFreq;

    /**
     * The three values are stored as given; their order is not checked.
     */
    public Frequencies(float perfectFreq, float lowestFreq, float highestFreq){
        this.perfectFreq = perfectFreq;
        this.lowestFreq = lowestFreq;
        this.highestFreq = highestFreq;
    }

    public float getPerfectFreq() {
        return perfectFreq;
    }

    public void setPerfectFreq(float perfectFreq) {
        this.perfectFreq = perfectFreq;
    }

    public float getLowestFreq() {
        return lowestFreq;
    }

    public void setLowestFreq(float lowestFreq) {
        this.lowestFreq = lowestFreq;
    }

    public float getHighestFreq() {
        return highestFreq;
    }

    public void setHighestFreq(float highestFreq) {
        this.highestFreq = highestFreq;
    }
}
