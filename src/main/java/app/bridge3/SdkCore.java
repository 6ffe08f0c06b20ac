package app.bridge3;

import dialog.BaseDialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.util.MsPtzjGEa;

import app.prefs.AppConfig;
import app.prefs.ResultSet;
import app.prefs.StringStore;

import com.ibfirs.ConfigBridge;
import com.app.analytics.EventBridge;
import com.feature.FeatureBridge;
import com.welnofen.ResponseRegistry;
import com.service.ServiceBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Nearly all behaviour is native. Renaming a native method or changing its parameter types breaks
 * its link to the native implementation. The public fields below are plain mutable state with no
 * locking of their own.
 */
public class SdkCore extends BaseDialog {
    /**
     * Both maps are static, so every SdkCore instance shares them, and both start null.
     * ConcurrentHashMap rejects null keys and values.
     */
    public static ConcurrentHashMap cacheMap;
    public static ConcurrentHashMap sessionMap;
    /**
     * Final and created per instance, unlike the two shared maps.
     */
    public final ResultSet dispatcher = new ResultSet();
    public Application application = null;
    public Activity currentActivity = null;
    public Activity resumedActivity = null;
    public boolean paused = false;
    public boolean loaded = false;
    public boolean started = false;
    public boolean initialized = false;
    public boolean debugMode = false;
    /**
     * ArrayList is unsynchronized, unlike the Vector lists below. Touch it from one thread or lock
     * around it.
     */
    public ArrayList<ConfigListener> pendingCallbacks = new ArrayList<>();
    public AppConfig config = null;
    public StringStore bannerListener = null;
    public StringStore interstitialListener = null;
    public StringStore splashView = null;
    public HashMap<String, String> extraParams = null;
    public boolean adsEnabled = false;
    public boolean reportEnabled = false;
    /**
     * Each Vector call is synchronized on its own. Iterating while another thread adds still needs
     * an outer lock on the vector.
     */
    public Vector<PairListener> errorListeners = new Vector<>();
    public Vector<IntResultListener> resultListeners = new Vector<>();
    public Vector<IntResultListener> pendingResults = new Vector<>();
    /**
     * autoLoad is the only flag here that starts true.
     */
    public boolean autoLoad = true;

    static {
        // Native initialization for this class
        MsPtzjGEa.classes2Init0(249);
    }

    public interface IntResultListener {
        void onResult(int i);
    }

    public interface ConfigListener {
        void onConfigured(SdkConfig config, SdkConfigResult result);
    }

    public interface PairListener {
        void onPairResult(String str, String str2);
    }

    /**
     * Static forwarder to the final native a(). A null sdkCore throws NullPointerException before
     * any native code runs.
     */
    public static void releaseSdk(SdkCore sdkCore) {
        sdkCore.a();
    }

    /**
     * Passes i through unchanged to the final native OOo0o0O0, with no range check on this side.
     */
    public static void setSdkStatus(SdkCore sdkCore, int i) {
        sdkCore.OOo0o0O0(i);
    }

    private static SdkCore instance;

    public static synchronized SdkCore getInstance() {
        if (instance == null) {
            instance = new SdkCore();
        }
        return instance;
    }

    public native void O0O0O0OO(String str, String str2);

    public native void O0O0OOO(HashMap<String, String> hashMap);

    public native void O0O0Oo0(String str, String str2);

    public native void O0O0o0O(Activity activity);

    public native void O0O0ooo(String str, String str2);

    public native void O0OO();

    /**
     * Eight positional arguments. Ints and strings alternate irregularly, so swapping two of the
     * same type still compiles but passes the wrong values.
     */
    public native void O0OO0(int i, String str, int i2, int i3, int i4, String str2, String str3, String str4);

    public native void O0OO0OO();

    public native String O0OO0oo(String str);

    public native String O0OOo0(String str);

    public native StringStore O0OOo0O();

    public native void O0OOooO0(String str);

    public native void O0OooOO(boolean z);

    public native void O0o0(boolean z);

    public native AppConfig O0o0OOO();

    public Activity getTopActivity() {
        return resumedActivity;
    }

    public native void O0oO();

    public native void O0oOOoo(FeatureBridge.Listener listener);

    public native void O0oooO();

    public native void OO0O0o0(PairListener pairListener);

    public native void OO0o0();

    public native void OO0o0o(String str, String str2);

    public native void OO0ooO(boolean z);

    public native void OOO0(String str);

    public native void OOOO0();

    public native void OOOOoo();

    public native boolean OOOo0();

    /**
     * Thirteen positional arguments, with four strings, four ints and then four strings. Order is
     * the only thing telling same-typed values apart.
     */
    public native void OOOoO(int i, String str, String str2, String str3, String str4, int i2, int i3, int i4, int i5,
            String str5, String str6, String str7, String str8);

    public native void OOo0OOoo();

    public final native void OOo0o0O0(int i);

    public native void OOoOOOO(int i);

    public native void OOoo0OO(String str);

    public final native void Oo0O0oo();

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public native void OoO0o(String str, String str2);

    public native void OoOO0(String str, String str2);

    public native void Ooo0();

    public native void OooooO(String str);

    public final native void a();

    /**
     * Hooks meant for the activity lifecycle.
     */
    public native void activityOnCreate(Activity activity);

    public native void activityOnPause(Activity activity);

    public native void activityOnResume(Activity activity);

    /**
     * Android calls attachBaseContext before onCreate. Calls forwarded from those two callbacks
     * therefore arrive in that order.
     */
    public native void applicationAttachBaseContext(Application application, Context context);

    public native void applicationOnCreate(Application application);

    public native void b();

    public native Application getApplication();

    /**
     * The annotation only silences a lint check and changes nothing at runtime.
     */
    @SuppressLint("WrongConstant")
    public native void init();

    public native void o(String str);

    public native void o0O0(String str, String str2, String str3, String str4);

    public native void o0O0O0(ResponseRegistry.Listener listener);

    public native void o0O0OOOO();

    public native void o0O0o0OO(int i);

    public final native void o0O0oo0();

    public native void o0OOO0oo(IntResultListener intResultListener);

    public native int o0OOoOO();

    public native void o0o0oO(String str, String str2, String str3, String str4, String str5, int i);

    public native boolean o0o0ooO0();

    public native void o0oOO(FeatureBridge.ResultListener resultListener);

    public native void o0oOOo0(String str);

    public native void o0ooOoo(FeatureBridge.StateListener stateListener);

    public native void o0ooo0oo(String str, String str2);

    public Context getContext() {
        return application;
    }

    public native boolean oO0OOo0();

    public native void oO0o0OO(String str, String str2, int i);

    public native void oO0ooO(ConfigBridge.Listener listener);

    public native void oOO0O0(EventBridge.Listener listener);

    public native void oOO0o();

    public native String oOOO0o0(String str);

    public native void oOOOOOO();

    public native void oOOOOo0(ConfigListener configListener);

    public native void oOOooo(String str, String str2, boolean z);

    public native void oOo0OO(String str);

    public native boolean oo0O0();

    public native void oo0Oo0();

    public native void ooO0O0OO();

    public final native String ooO0OOoo(String str);

    public native void ooOOoo0(ServiceBridge.Listener listener);

    public native void ooo(int i, int i2);

    public native boolean ooo0oO();

    public native boolean oooOOO();

    public native void oooo0OO();

    public native void oooooO0(FeatureBridge.EventListener eventListener);
}
