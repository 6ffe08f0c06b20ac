/*
 * setStartCoordinate clears ended and setEndCoordinate sets it, so isClick is true only once an up
 * has come after the last down.
 */
package com.vivo.mobilead.model;

/** The last touch on an ad view: where it went down and up, whether it was lifted (a click) and when it ended. */
public class TouchInfo {
    private float startX;
    private float startY;
    private float endX;
    private float endY;
    private boolean ended;
    private boolean touch;
    private long touchTime;

    public void setStartCoordinate(float x, float y) {
        startX = x;
        startY = y;
        ended = false;
    }

    public void setEndCoordinate(float x, float y) {
        endX = x;
        endY = y;
        ended = true;
    }

    /**
     * Independent of the coordinate calls; isTouch and getTouchTime return whatever the last
     * setTouch gave.
     */
    public void setTouch(boolean touch, long time) {
        this.touch = touch;
        touchTime = time;
    }

    public long getTouchTime() {
        return touchTime;
    }

    public boolean isClick() {
        return ended;
    }

    public boolean isTouch() {
        return touch;
    }
}
