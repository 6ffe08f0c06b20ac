/*
 * Holds a version, path, token and millisecond timestamp in public fields, with a static instance
 * slot; every method is native, so the Java side only declares them and runs
 * MsPtzjGEa.classes2Init0 at class load.
 */
package app.jni2;

import android.support.util.MsPtzjGEa;

public class NativeStore {
    public static NativeStore instance;
    public int version;
    public String path;
    public String token;
    public long timestampMillis;

    public static native NativeStore OOO0ooo0();

    public native String OO0O0o0();

    public native boolean OOo0o0O0(String key);

    public native String ooOO0OO();

    public native void o0OOO0oo(String key, boolean value);

    public native void oOOOOo0(String key);

    public final native void ooO0OOoo();

    // Native initialisation for this class.
    static {
        MsPtzjGEa.classes2Init0(77);
    }
}
