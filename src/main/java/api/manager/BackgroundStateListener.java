/*
 * Forwards foreground tracker changes to the ApiManager's handler.
 */
package api.manager;

/** Tells the manager when the app goes to or leaves the background (message 1). */
public final class BackgroundStateListener implements ForegroundTracker.ForegroundListener {
    private final ApiManager manager;

    public BackgroundStateListener(ApiManager manager) {
        this.manager = manager;
    }

    @Override
    public void onBackgroundChanged(boolean backgrounded) {
        // Sends message 1 with the flag boxed as a Boolean object, so the change is handled on the
        // handler's thread, not the caller's.
        manager.handler.sendMessage(manager.handler.obtainMessage(1, backgrounded));
    }
}
