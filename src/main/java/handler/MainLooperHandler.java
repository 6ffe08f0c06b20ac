/*
 * Passes the looper, and the callback when given, straight to Handler; it adds no behaviour, so
 * its messages run on that looper's thread.
 */
package handler;

import android.os.Handler;
import android.os.Looper;

/** A handler on the looper that it is given, the main looper where its callers create it. */
public class MainLooperHandler extends Handler {
    public MainLooperHandler(Looper looper) {
        super(looper);
    }

    public MainLooperHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }
}
