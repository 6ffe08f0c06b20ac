/*
 * Keeps per-event statistics such as counts, totals, last-seen times and presence checks, all
 * through native methods. It also defines the Listener type shared by EventConfig and
 * AnalyticsCore.
 */
package app.analytics;

import android.support.util.MsPtzjGEa;

import java.util.ArrayList;
import java.util.HashMap;

public class EventStats {

    public static EventStats instance;

    static {
        MsPtzjGEa.classesInit0(236);
    }

    public static native EventStats getInstance();

    public native int getCount(String eventName);

    public native boolean hasEvent(String event);

    public native void setListener(Listener listener2);

    public native void setEventNames(ArrayList<String> eventNames);

    public native long getLastTime(String eventName);

    public native void recordEvent(String eventName, HashMap<String, String> params);

    public native int getTotal(String eventEntry);

    /**
     * Declares no methods, so any class can implement it; it serves only as the type passed to
     * setListener and setAppointEventListener.
     */
    public interface Listener {
    }
}
