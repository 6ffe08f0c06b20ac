/*
 * Central analytics hub that holds pending events, a worker thread, and lists of monitored and
 * queried events. Almost every operation is a native method, including the lifecycle forwards,
 * event and pay calls, and ad-display and event-time queries. The small static accessors below are
 * the only Java bodies, and they hand the native side direct access to private state. An instance
 * is reached through the native getInstance.
 */
package app.analytics;

import dialog.BaseDialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.util.MsPtzjGEa;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalyticsCore extends BaseDialog {

    /**
     * Static and final, so they are shared by every instance and assigned exactly once, in the
     * static block below.
     */
    private static final List<String> monitoredEvents;
    private static final List<String> queryEvents;

    /**
     * Each entry pairs an event name with its parameter map; the list is kept by reference, and
     * getPendingEvents hands out this same object.
     */
    private final ArrayList<Map.Entry<String, HashMap<String, String>>> pendingEvents = new ArrayList<>();

    /**
     * Starts at 0; no Java code here writes it, since both getActiveFlag and setActiveFlag are
     * native.
     */
    private int activeFlag = 0;

    private final List<AnalyticsAdapter> listeners = new ArrayList<>();

    private boolean initialized = false;
    private Application application = null;

    /**
     * Built along with each AnalyticsCore, but no Java code in this class calls start on it; its
     * run body is native and getWorkerThread exposes it.
     */
    private Thread workerThread = new Thread() {
        static {
            MsPtzjGEa.classesInit0(7);
        }

        @Override
        public native void run();
    };

    static {
        // The init call comes first in the block, so the two lists are created only after it
        // returns.
        MsPtzjGEa.classesInit0(160);
        monitoredEvents = new ArrayList<>();
        queryEvents = new ArrayList<>();
    }

    /**
     * Returns the live list with a raw type, so additions or removals by the caller change this
     * instance's queue directly.
     */
    public static ArrayList getPendingEvents(AnalyticsCore core) {
        return core.pendingEvents;
    }

    private native void flushPending();

    private native void processEvents(Application application, ArrayList<Map.Entry<String, HashMap<String, String>>> events);

    /**
     * Static bridge into the private native processEvents; the raw ArrayList is passed through
     * unchecked, so a list with the wrong element type is not rejected here.
     */
    public static void processEvents(AnalyticsCore core, Application application, ArrayList events) {
        core.processEvents(application, events);
    }

    private native boolean shouldReport(String eventName);

    public static Thread getWorkerThread(AnalyticsCore core) {
        return core.workerThread;
    }

    private native void startWorker();

    public static native AnalyticsCore getInstance();

    public native void activityOnActivityResult(Activity act, int requestCode, int resultCode, Intent data);

    public native void activityOnCreate(Activity activity);

    public native void activityOnDestroy(Activity act);

    public native void activityOnPause(Activity act);

    public native void activityOnResume(Activity act);

    public native void applicationAttachBaseContext(Application application, Context base);

    public native void applicationOnCreate(Application application);

    public native void event(String eventName, String value);

    public native void event(String eventName, HashMap<String, String> cachedField);

    public native int getActiveFlag();

    public native Application getApplication();

    public native void init();

    public native boolean isQueryEventTrigger(String eventName);

    public native void keyBehaviorEvent(String eventName, HashMap<String, String> params);

    public native void pay(double payCode, double subName, int priority);

    public native void pay(double money, String item, int number, double price, int source);

    public native int queryAdTypeDisPlayCount(String adType);

    public native int queryAdTypeDisPlayIgnoreAdOutsideCount(String adType);

    public native long queryEventTriggerNewTime(String eventName);

    public native void registerMonitorEvent(ArrayList<String> events);

    public native void setActiveFlag(int i);

    public native void setAppointEventListener(EventStats.Listener listener);
}
