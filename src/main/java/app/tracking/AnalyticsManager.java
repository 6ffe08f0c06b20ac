/*
 * Tracking facade that covers sessions, pages, activities, typed event maps, global properties,
 * channel and callback, device id and settings. Every method is native; the Java side holds only
 * public state, namely the shared instance and initialized flag plus a context, two times and a
 * debug switch.
 */
package app.tracking;

import app.bridge2.PairCallback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.util.MsPtzjGEa;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsManager {

    /**
     * Both statics are public and writable from any code; initialized starts false.
     */
    public static AnalyticsManager instance;
    public static boolean initialized;
    public Context appContext;
    /**
     * Both times start at 0 and debugMode at false until native code or a caller sets them.
     */
    public long lastEventTime = 0;
    public long sessionStartTime = 0;
    public boolean debugMode = false;

    static {
        MsPtzjGEa.classesInit0(548);
    }

    public static native AnalyticsManager getInstance();

    public native void trackActivity(Activity activity);

    /**
     * The three event-tracking overloads differ in their map types, HashMap of Object, HashMap of
     * String and plain Map of Object, so callers pick one by the map they hold.
     */
    public native void trackEventWithExtra(String eventName, HashMap<String, Object> subName);

    public native void startSession();

    public native void trackEventStrings(String eventName, HashMap<String, String> subName);

    public native void trackPage(String pageName);

    public native void endSession();

    public native void trackWithParams(String eventName, Map<String, Object> params);

    public native void trackEvent(String eventName, HashMap<String, Object> subName);

    public native void trackActivityResume(Activity activity);

    public native void initApplication(Application application);

    public native void flush();

    public native void setChannel(String channel);

    public native void setCallback(PairCallback cb);

    /**
     * shouldTrack and isEventEnabled take the same name and map arguments, but only isEventEnabled
     * is final.
     */
    public native boolean shouldTrack(String eventName, Map<String, Object> extra);

    public native void attachContext(Context ctx);

    public native void trackActivityPause(Activity activity);

    public native void setProperty(String key, String value);

    public native void setGlobalProperties(Map<String, Object> props);

    public native String getDeviceId();

    public native void trackCustom(String category, Map<String, Object> details);

    public final native String getSetting(String key);

    public final native boolean isEventEnabled(String name, Map<String, Object> extra);

    public native void logResult(int code, String message, String detail);
}
