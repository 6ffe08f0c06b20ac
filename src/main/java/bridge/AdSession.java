/*
 * Holds an ad session whose behavior lives almost entirely in native methods. These are registered
 * through NativeLoader with a fixed index when the class loads, so that happens before any call.
 * The static relay helpers each forward one string to one of two native instance methods. getAd
 * reads the AdView field, which is set outside the shown Java code.
 */
package bridge;

import android.support.util.NativeLoader;

import ad.view.AdView;

/**
 * 广告会话
 */
public class AdSession {

    static {
        NativeLoader.classesInit0(126);
    }

    // 广告会话单例
    public static AdSession instance;
    public AdView ad;

    public static native AdSession ooo();

    public native void Oo0O0oo(AdView ad);

    public static void relayMessage(AdSession session, String s) {
        session.OOo0o0O0(s);
    }

    public static void relayString(AdSession session, String s) {
        session.o0OOO0oo(s);
    }

    public static AdView getAd(AdSession session) {
        return session.ad;
    }

    public native void O0OO();

    public final native void oOOOOo0();

    public final native void OOo0o0O0(String s);

    public final native void o0OOO0oo(String s);

    public final native void OOO0ooo0(String s, String s1, String s2, String s3, String s4);

    public final native boolean OO0O0o0();
}
