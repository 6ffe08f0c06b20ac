/*
 * Connects Java callers to native code. Bridge instances are held per string key in a shared
 * static map, and storing and looking them up by key are native static methods. The static helpers
 * forward to native instance methods: one returns a string for a key, one takes a key, a value and
 * an int, and one takes a key with an HttpRequest. Native registration with a fixed index happens
 * when the class loads.
 */
package bridge;

import android.support.util.NativeLoader;

import java.util.HashMap;

import app.http.HttpRequest;

/**
 * 中间桥类
 */
public class NativeBridge {

    static {
        NativeLoader.classesInit0(399);
    }

    // 按键保存桥实例
    public static final HashMap<String, NativeBridge> instances = new HashMap<>();

    public static native void Oo0O0oo(String key, NativeBridge val);

    // 获取桥对象
    public static native NativeBridge ooo(String key);

    public static String callString(NativeBridge b, String k) {
        return b.ooO0OOoo(k);
    }

    public static void dispatchCall(NativeBridge b, String k, String v, int t) {
        b.OOO0ooo0(k, v, t);
    }

    public static void callWithListener(NativeBridge b, String k, HttpRequest r) {
        b.ooOO0OO(k, r);
    }

    public native void O0OO(String s);

    public final native String ooO0OOoo(String s);

    public final native boolean o0OOO0oo(String s);

    public final native void o0O0oo0(String s);

    public final native void ooOO0OO(String s, HttpRequest r);

    public native void o0oOOo0(String s);

    public final native void OOO0ooo0(String s, String v, int t);
}
