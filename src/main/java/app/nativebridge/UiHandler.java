/*
 * Keeps one Handler on the main looper, created on first use. Work posted through post and
 * postDelayed from any thread therefore runs on the UI thread.
 */
package app.nativebridge;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread's handler, for posting work to the UI.
 */
public class UiHandler {
    private static Handler handler;

    /**
     * Synchronized so that two threads calling it first at the same moment still share one
     * handler.
     */
    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static void post(Runnable runnable) {
        getHandler().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        getHandler().postDelayed(runnable, delayMillis);
    }
}
