package com.qq.e.comm.plugin.m0;

import android.util.Pair;

import org.json.JSONObject;

/**
 * Stand-in for the ad network plugin's device and touch monitor. The plugin is not to be had:
 * there is no device data (every count is 0, every text empty), and touch and exposure
 * monitoring are off until the plugin's state is set in touchState and exposureState.
 */
public final class f {
    public static volatile JSONObject touchState;
    public static volatile JSONObject exposureState;

    private f() {
    }

    public static boolean o0o0oO() {
        return touchState != null;
    }

    public static JSONObject O0OO() {
        return touchState != null ? touchState : new JSONObject();
    }

    public static JSONObject o0O0oo0() {
        return exposureState != null ? exposureState : new JSONObject();
    }

    public static int o0oOOo0() { return 0; }
    public static int ooo() { return 0; }
    public static int Oo0O0oo() { return 0; }
    public static Pair<Integer, Integer> OO0O0o0() { return new Pair<>(0, 0); }
    public static int o0OOO0oo() { return 0; }
    public static int oOOOOo0() { return 0; }
    public static String OOo0o0O0() { return ""; }
    public static String OOO0ooo0() { return ""; }
    public static int ooOO0OO() { return 0; }
}
