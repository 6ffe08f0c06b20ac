/*
 * Holds a fixed banner width and height in dp, and converts the height to pixels using the screen
 * density.
 */
package com.privotec.ttplugins.ttpcore.interfaces.adproviders;

import android.content.Context;

/** A banner size in density-independent pixels. */
public class TTPAdSize {
    private final int width;
    private final int height;

    public TTPAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getHeightInPixels(Context context) {
        // Multiplies dp by density and rounds, e.g. 50 dp at density 2.75 gives 137.5, rounded to
        // 138 pixels.
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
