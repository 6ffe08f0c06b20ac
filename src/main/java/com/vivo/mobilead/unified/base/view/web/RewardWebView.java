/*
 * Tracks whether the reward page's countdown is live. resume and pause set the running flag and
 * switch the web view's interactive state together, so isRunning reflects whichever of the two was
 * called last.
 */
package com.vivo.mobilead.unified.base.view.web;

import android.content.Context;

import com.vivo.mobilead.unified.base.view.adwidget.AdWebView2;

/**
 * The web page of a reward ad that counts the time watched: the ad's web view in its interactive mode, whose
 * page ticks (WebCallback.onTick) run while it is resumed.
 */
public class RewardWebView extends AdWebView2 {
    private boolean running;

    public RewardWebView(Context context) {
        super(context);
        setInteract(true);
    }

    public boolean isRunning() {
        return running;
    }

    public void resume() {
        running = true;
        resumeInteract();
    }

    public void pause() {
        running = false;
        pauseInteract();
    }

    /** Stops the ticks once the reward is earned. */
    public void stopCountdown() {
        // Identical to pause, so a later resume starts the ticks again.
        pause();
    }
}
