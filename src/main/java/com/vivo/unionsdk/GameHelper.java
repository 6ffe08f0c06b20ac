/*
 * The flags change only through calls. start() has no effect until attach() has run, pause() marks
 * the game paused only while it is running, and stop() clears both flags.
 */
package com.vivo.unionsdk;

import android.content.Context;

// Follows the game's run state for the companion app: attached once connected, then started,
// paused, resumed and stopped with the game's activities.
public class GameHelper {
    private final Context context;
    private final int appType;
    private boolean attached;
    private boolean running;
    private boolean paused;

    public GameHelper(Context context, int appType) {
        this.context = context;
        this.appType = appType;
    }

    public void attach() {
        attached = true;
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        if (attached) {
            running = true;
            paused = false;
        }
    }

    public void pause() {
        // A pause before start or after stop leaves paused false.
        paused = running;
    }

    public void resume() {
        paused = false;
    }

    public void stop() {
        running = false;
        paused = false;
    }
}
