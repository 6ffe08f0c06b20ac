/*
 * Abstract base for an analytics back end: each subclass supplies init, five Activity lifecycle
 * hooks, three event overloads and two pay overloads. trackEvent is the one method with a body of
 * its own, declared native so the implementation comes through JNI.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.util.MsPtzjGEa;

import java.util.HashMap;

public abstract class AnalyticsAdapter {

    static {
        // Runs once when the class is first initialized, before any instance exists.
        MsPtzjGEa.classesInit0(235);
    }

    /**
     * Inherited unchanged by every subclass, unlike the abstract hooks below.
     */
    public native void trackEvent(Context ctx, String event, HashMap<String, String> params);

    public abstract boolean init(Context ctx);

    public abstract void onCreate(Activity act);

    public abstract void onResume(Activity act);

    public abstract void onPause(Activity act);

    public abstract void onDestroy(Activity act);

    public abstract void onActivityResult(Activity act, int requestCode, int resultCode, Intent data);

    public abstract void event(Context ctx, String eventName);

    public abstract void event(Context ctx, String eventName, String subName);

    public abstract void event(Context ctx, String eventName, HashMap<String, String> params);

    public abstract void pay(double payCode, double subName, int priority);

    public abstract void pay(double money, String item, int number, double price, int source);
}
