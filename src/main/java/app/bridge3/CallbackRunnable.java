package app.bridge3;

import android.support.util.MsPtzjGEa;

/**
 * Pairs a key with a result callback for a native run(). Neither field is checked for null.
 */
public class CallbackRunnable implements Runnable {
    public final NativeBridge.ResultCallback callback;
    public final String key;

    static {
        // Native initialization for this class
        MsPtzjGEa.classes2Init0(364);
    }

    public CallbackRunnable(String key, NativeBridge.ResultCallback callback) {
        this.key = key;
        this.callback = callback;
    }

    @Override
    public native void run();
}
