package app.bridge3;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.util.MsPtzjGEa;

import org.json.JSONArray;

/**
 * Static-only holder. Every field is a process-wide static with no synchronization, and each
 * starts null or false.
 */
public final class ActivityHelper {
    public static Activity currentActivity;
    public static boolean foregroundFlag;
    public static boolean initDone;
    public static JSONArray pendingIntents;
    public static boolean readyFlag;
    public static SdkConfig sdkConfig;

    static {
        // Native initialization for this class
        MsPtzjGEa.classes2Init0(121);
    }

    /**
     * All methods except loadSettings are native.
     */
    public static native void O0OO(Context context);

    public static native void O0OO0(Activity activity);

    public static native void O0OO0oo(Activity activity, Intent intent);

    public static native void O0o0OOO(Activity activity);

    public static native void O0o0OOo(Activity activity);

    public static native void OO0O0o0(Activity activity);

    public static native boolean OOO0ooo0(String str);

    public static native void OOOoO(Activity activity);

    /**
     * Alias for ooo(context). Both reach the same native method, so the two names behave
     * identically.
     */
    public static void loadSettings(Context context) {
        ooo(context);
    }

    public static native void Oo0O0oo(Context context);

    public static native void o0O0oo0(Application application);

    public static native void o0OOO0oo(Application application, Context context);

    public static native void o0o0oO(Activity activity, int i, int i2, Intent intent);

    public static native void o0oOOo0(Context context, SdkConfig sdkConfig2);

    public static native void oOOOOo0(Activity activity);

    public static native void ooO0OOoo();

    public static native void ooOO0OO(Activity activity);

    public static native void ooo(Context context);
}
