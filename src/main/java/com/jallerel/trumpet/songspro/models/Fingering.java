/*
 * A plain mutable holder pairing an int lipsTightness with three flags named by position (nearest,
 * middle, furthest); it has no logic beyond its getters and setters.
 */
package com.jallerel.trumpet.songspro.models;

public class Fingering {

    private int lipsTightness;
    private boolean isNearestPressed;
    private boolean isMiddlePressed;
    private boolean isFurthestPressed;

    /**
     * Values are stored exactly as given, with no range check on lipsTightness. Each setter
     * changes the one shared instance, so every holder of a reference sees the change.
     */
    public Fingering(int lipsTightness, boolean isNearestPressed, boolean isMiddlePressed, boolean isFurthestPressed){

        this.lipsTightness = lipsTightness;
        this.isNearestPressed = isNearestPressed;
        this.isMiddlePressed = isMiddlePressed;
        this.isFurthestPressed = isFurthestPressed;
    }

    public int getLipsTightness() {
        return lipsTightness;
    }

    public void setLipsTightness(int lipsTightness) {
        this.lipsTightness = lipsTightness;
    }

    public boolean isNearestPressed() {
        return isNearestPressed;
    }

    public void setNearestPressed(boolean nearestPressed) {
        isNearestPressed = nearestPressed;
    }

    public boolean isMiddlePressed() {
        return isMiddlePressed;
    }

    public void setMiddlePressed(boolean middlePressed) {
        isMiddlePressed = middlePressed;
    }

    public boolean isFurthestPressed() {
        return isFurthestPressed;
    }

    public void setFurthestPressed(boolean furthestPressed) {
        isFurthestPressed = furthestPressed;
    }
}
