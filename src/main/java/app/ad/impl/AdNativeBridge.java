/*
 * Gathers static entry points into native code. It covers key and value calls that return ints,
 * boolean checks, a permission result, a JSON lookup and status reporting to a StatusCallback. It
 * keeps a single static StatusCallback, a map of callbacks keyed by integer, an enabled flag and
 * five string keys built once when the class loads. Its two nested classes pass work or SDK config
 * results into native code. All of these are class-level members, so every caller in the process
 * shares them.
 */
package app.ad.impl;

import status.StatusCallback;

import android.app.Activity;
import android.support.util.MsPtzjGEa;

import app.bridge3.SdkConfig;
import app.bridge3.SdkConfigResult;
import app.bridge3.SdkCore;
import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * JNI 桥接类。
 */
public class AdNativeBridge {

    public static StatusCallback statusCallback;

    /**
     * Set to true before the static block below runs, since initializers run in textual order.
     */
    public static boolean enabled = true;

    static {
        // Runs after statusCallback and enabled are set but before the callbacks map and KEY_A to
        // KEY_E exist, so code that runs here cannot see those fields yet.
        MsPtzjGEa.classesInit0(484);
    }

    /**
     * A single map for the whole process; a second callback stored under the same integer replaces
     * the first.
     */
    public static HashMap<Integer, StatusCallback> callbacks = new HashMap<>();

    /**
     * Each key is built once when the class loads and stays the same for the life of the process.
     */
    public static final String KEY_A = StringDecryptor.decrypt2(new byte[]{}, 199);
    public static final String KEY_B = StringDecryptor.decrypt2(new byte[]{}, 80);
    public static final String KEY_C = StringDecryptor.decrypt2(new byte[]{}, 139);
    public static final String KEY_D = StringDecoderB.decode(new byte[]{}, 77);
    public static final String KEY_E = StringDecoderB.decode(new byte[]{}, 125);

    public static class SdkTaskRunnable implements Runnable {
        public final int code;
        /**
         * A raw WeakReference, so the Activity can be collected while this task waits to run. The
         * run body must cope with get returning null.
         */
        public final WeakReference activity;
        public final String message;

        static {
            MsPtzjGEa.classesInit0(606);
        }

        public SdkTaskRunnable(int code, WeakReference activity, String message) {
            this.code = code;
            this.activity = activity;
            this.message = message;
        }

        @Override
        public native void run();
    }

    public static class SdkListener implements SdkCore.ConfigListener {
        static {
            MsPtzjGEa.classesInit0(443);
        }

        @Override
        public native void onConfigured(SdkConfig config, SdkConfigResult extra);
    }

    public static native int O0OO(String key, String param);

    public static native boolean O0OO0();

    public static native boolean O0OO0oo(String device);

    public static native void O0o0OOO(StatusCallback callback);

    public static native void O0o0OOo(int event, String reason);

    public static native int OO0O0o0(String key, String value, String extra);

    public static native int OOO0ooo0(String key, String value);

    public static native boolean OOOoO(boolean granted, String permission, String reason);

    public static native void OOo0o0O0();

    public static native int Oo0O0oo(String key, String value);

    public static native void o(StatusCallback callback, int status);

    public static native boolean o0O0oo0();

    public static native JSONObject o0OOO0oo(String key, boolean objectMode);

    /**
     * Takes the Activity by weak reference, as SdkTaskRunnable does, so passing it does not keep
     * the Activity alive.
     */
    public static native void o0o0oO(WeakReference<Activity> activityRef, int code, String message, String label);

    public static native int o0oOOo0(String key);

    public static native boolean oOOOOo0();

    public static native void ooO0OOoo();

    public static native int ooOO0OO(String key, String value, String extra);

    public static native int ooo(String key);
}
