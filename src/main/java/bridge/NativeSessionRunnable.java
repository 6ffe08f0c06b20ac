/*
 * Captures an AdSession and a message so the native run method can act on them on whichever thread
 * executes this Runnable.
 */
package bridge;

import android.support.util.NativeLoader;

public class NativeSessionRunnable implements Runnable {

    static {
        NativeLoader.classesInit0(342);
    }

    public final AdSession session;
    public final String message;

    public NativeSessionRunnable(AdSession session, String message) {
        this.session = session;
        this.message = message;
    }

    @Override
    public native void run();
}
