package com.qq.e.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.ad.contract.AdFactory;

/**
 * Stand-in for the ad network's base of its ad loaders. The network's plugin, which makes the
 * ad objects, is not to be had: the loader is set up on the main thread, as the plugin's
 * answer would arrive, and gets its ad object from StandInAdFactory.
 */
public abstract class OOO0ooo0_2 {
    /** The ad object the plugin made, null until then. */
    public volatile Object ooO0OOoo;
    private volatile boolean started;
    private volatile boolean ready;

    /** Makes the ad object with the plugin's factory. */
    public abstract Object oOOooo(Context context, AdFactory factory, String appId, String posId, String bid);

    /** Called once the ad object exists. */
    public abstract void O0O0Oo0(Object ad);

    /** Called with the code of an error in setting up. */
    public abstract void oOo0OO(int errorCode);

    public final void O0O0ooo(Context context, String posId) {
        O0OOooO0(context, null, posId);
    }

    public final void O0OOooO0(final Context context, final String appId, final String posId) {
        if (context == null || TextUtils.isEmpty(posId)) {
            OoO0o(4001);
            return;
        }
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Object ad = oOOooo(context, StandInAdFactory.INSTANCE, appId, posId, null);
                ooO0OOoo = ad;
                ready = true;
                if (ad != null) O0O0Oo0(ad);
            }
        });
    }

    /** Whether setting up was started with valid arguments. */
    public final boolean oo0Oo0() {
        return started;
    }

    /** Whether the plugin has answered. */
    public final boolean O0O0O0OO() {
        return ready;
    }

    /** Logs a call that found no ad object. */
    public final void oooo0OO(String method) {
        Log.e("AdLoader", method + ": no ad object");
    }

    /** Reports an error code. */
    public final void OoO0o(int errorCode) {
        oOo0OO(errorCode);
    }
}
