/*
 * One shared counter. Its increments are synchronized on the instance, so every concurrent refresh
 * call is counted.
 */
package com.vivo.mobilead.util.event;

/** Counts the refreshes of the preloaded ads that a started download asks for. */
public class PreloadManager {
    private static final PreloadManager INSTANCE = new PreloadManager();
    private int refreshCount;

    public static PreloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void refresh() {
        refreshCount++;
    }
}
