package app.nativebridge;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread's handler, for posting work to the UI.
 */
public class UiHandler {
    private static Handler handler;

    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
