/*
 * Routes events and keeps per-key session state, mapping integer keys to SessionState objects plus
 * a second map of arbitrary extra values. Starting, stopping, clearing, listener registration and
 * activity handling are all native.
 */
package app.analytics;

import app.bridge2.StringCallback;
import app.bridge2.PairCallback;

import dialog.BaseDialog;

import android.app.Activity;
import android.support.util.MsPtzjGEa;

import java.util.HashMap;

public class EventRouter extends BaseDialog {

    /**
     * The reference is final but the map is not synchronized; removeState takes the same integer
     * key type.
     */
    public final HashMap<Integer, SessionState> stateByKey = new HashMap<>();

    /**
     * Not final, so the whole map can be swapped out, unlike stateByKey.
     */
    public HashMap<Integer, Object> extraValues = new HashMap<>();

    static {
        MsPtzjGEa.classesInit0(157);
    }

    public EventRouter() {
        new HashMap<>();
    }

    public static native EventRouter getInstance();

    public native void startRouter();

    public native void clearAll();

    public native void event(String eventName, HashMap<String, String> params);

    public native void init();

    public native void registerCallback(StringCallback callback);

    public native void removeState(int key);

    public native void stopRouter();

    public native void addListener(String event, PairCallback listener);

    public native void handleActivity(Activity activity);
}
