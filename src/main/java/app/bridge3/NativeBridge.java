package app.bridge3;

import android.support.util.MsPtzjGEa;
import android.util.Log;

import java.util.Map;

/**
 * Holds only native entry points plus two mutable statics. invalidId starts at -1 and startTime at
 * zero until something assigns them.
 */
public final class NativeBridge {
    public static int invalidId = -1;
    public static long startTime;

    public interface ResultCallback {
        void onResult(String str);
    }

    public static native long OOo0o0O0();

    public static native void oOOOOo0(String str, Map<String, String> map, boolean z);

    public static void logMessage(String str) {
        Log.d(NativeBridge.class.getSimpleName(), str);
    }

    public static native void ooO0OOoo(String str, ResultCallback resultCallback);

    public static native void OO0O0o0(String str, Map<String, String> map);

    public static native void o0OOO0oo(int i);

    public static native void ooOO0OO(String str, String str2);

    static {
        // Native initialization for this class
        MsPtzjGEa.classes2Init0(59);
    }
}
