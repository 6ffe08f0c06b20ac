/*
 * Owns a java.util.Timer for periodic work; startTimer and stopTimer are native. TickTask is the
 * TimerTask type tied to one manager.
 */
package app.tracking;

import android.support.util.MsPtzjGEa;

import java.util.Timer;
import java.util.TimerTask;

public class TimerManager {

    public static TimerManager instance;

    public Timer timer;

    static {
        MsPtzjGEa.classesInit0(433);
    }

    /**
     * The timer field has no initializer, so the check always passes; the no-argument Timer starts
     * a non-daemon background thread right away.
     */
    public TimerManager() {
        if (timer == null) {
            timer = new Timer();
        }
    }

    public static native TimerManager getInstance();

    public native void startTimer();

    public native void stopTimer();

    /**
     * Holds its manager by a final reference; run executes natively on the Timer's thread.
     */
    public static class TickTask extends TimerTask {
        public final TimerManager manager;

        static {
            MsPtzjGEa.classesInit0(243);
        }

        public TickTask(TimerManager manager) {
            this.manager = manager;
        }

        @Override
        public native void run();
    }
}
