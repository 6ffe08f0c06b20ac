package com.evdeto.mhPmou.core;

import android.content.SharedPreferences;
import android.support.util.MsPtzjGEa;

/**
 * Each instance holds its own preferences handle and counters. The handle is null until assigned,
 * and no Java code in this class assigns it.
 */
public class SdkPrefs {
    public SharedPreferences prefs = null;
    public int savedState = -1;
    public int counter = 0;

    static {
        MsPtzjGEa.classesInit0(543);
    }

	public native void OO0O0o0(final String var1);

    public native int OOO0ooo0();

    public final native void OOo0o0O0(final String var1);

	public native void o0O0oo0(final int var1);

	public native void o0OOO0oo(final AppConfig var1);

	public native boolean oOOOOo0(final int var1);

    public native void ooO0OOoo();

    public native int ooOO0OO();
}
