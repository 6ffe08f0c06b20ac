/*
 * Measures session time and records page visits on a Handler. The static getHandler and postEvent
 * helpers, together with the Dispatcher runnable, give outside code and posted tasks a way to
 * reach the handler and recordPage. Start, pause, resume, stop and elapsed time are native.
 */
package app.tracking;

import android.os.Handler;
import android.support.util.MsPtzjGEa;

public class SessionTracker {

    public static SessionTracker instance;

    public long sessionStart;
    public long sessionEnd;
    /**
     * Android's no-argument Handler binds to the constructing thread's Looper, so a tracker must
     * be created on a thread that has one, or construction throws.
     */
    public Handler handler = new Handler();
    /**
     * Counting starts from accumulatedMs at 0 and active at true.
     */
    public long accumulatedMs = 0;
    public boolean active = true;

    public final long[] timestamps = {};
    public final String[] pageNames = {};

    static {
        MsPtzjGEa.classesInit0(142);
    }

    public static Handler getHandler(SessionTracker tracker) {
        return tracker.handler;
    }

    /**
     * Forwards straight to the native recordPage on the given tracker.
     */
    public static void postEvent(SessionTracker tracker, String page) {
        tracker.recordPage(page);
    }

    public static native SessionTracker obtain();

    public native void start();

    public final native long getElapsed();

    public final native void recordPage(String page);

    public native void pause();

    public native void resume();

    public final native void stop();

    /**
     * Pairs one tracker with one page name, both final; run is native.
     */
    public static class Dispatcher implements Runnable {
        public final SessionTracker tracker;
        public final String pageName;

        static {
            MsPtzjGEa.classesInit0(223);
        }

        public Dispatcher(SessionTracker tracker, String pageName) {
            this.tracker = tracker;
            this.pageName = pageName;
        }

        @Override
        public native void run();
    }
}
