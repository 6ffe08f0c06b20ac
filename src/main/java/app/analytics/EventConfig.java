/*
 * Holds event configuration through a public static instance and a public list of config keys.
 * Setting keys, values and a listener, and merging string maps through updateConfig and applyMap,
 * are all native.
 */
package app.analytics;

import android.support.util.MsPtzjGEa;

import java.util.ArrayList;
import java.util.HashMap;

public class EventConfig {

    /**
     * Public and mutable, so any code may replace the shared instance or the key list.
     */
    public static EventConfig instance;
    public ArrayList<String> configKeys;

    static {
        MsPtzjGEa.classesInit0(159);
    }

    public static native EventConfig getInstance();

    public native void setKeys(ArrayList<String> configKeys);

    public final native void updateConfig(HashMap<String, String> data);

    public native void setValue(String eventName, HashMap<String, String> defParams);

    public native void setListener(EventStats.Listener listener);

    public final native void applyMap(HashMap<String, String> map);
}
