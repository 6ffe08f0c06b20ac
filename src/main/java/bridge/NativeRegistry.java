/*
 * Keeps registry instances per string key in a shared static map. Native static methods store and
 * look them up by key, and native instance methods act on a key, two of them returning a boolean.
 */
package bridge;

import android.support.util.NativeLoader;

import java.util.HashMap;

public class NativeRegistry {

    static {
        NativeLoader.classesInit0(424);
    }

    public static final HashMap<String, NativeRegistry> instances = new HashMap<>();

    public static native void OO0O0o0(String key, NativeRegistry registry);

    public static native NativeRegistry OOO0ooo0(String key);

    public native void oOOOOo0(String key);

    public final native boolean OOo0o0O0(String key);

    public final native boolean ooO0OOoo(String key);

    public native void ooOO0OO(String key);
}
