/*
 * Public mutable state for one ad load: an error message, the AdParam, a retry count and four
 * flags, all false at first. The native methods take an AdParam or an AdDownloadInfo, or take
 * nothing.
 */
package com.evdeto.ad.view;

import android.support.util.MsPtzjGEa;

public class AdLoadState {
    public String errorMsg;
    public AdParam adParam = null;
    /**
     * Starts at -1 rather than the int default, so one increment from a fresh state gives 0.
     */
    public int retryCount = -1;
    public boolean loaded = false;
    public boolean paused = false;
    public boolean canceled = false;
    public boolean shown = false;

    static {
        MsPtzjGEa.classes2Init0(198);
    }

    public AdLoadState() {
        // errorMsg starts non-null, so String methods can be called on it without a null check
        // until it is reassigned.
        this.errorMsg = "";
    }

    public native void O0OO(AdParam param);

    public native void OO0O0o0();

    public native String OOO0ooo0();

    public native void OOOoO(AdParam param);

    public native AdParam OOo0o0O0();

    public native void Oo0O0oo(AdDownloadInfo info);

    public native void o0O0oo0(AdParam param);

    public native void o0OOO0oo();

    public native void o0o0oO();

    public native void o0oOOo0();

    public native void oOOOOo0();

    public native void ooO0OOoo();

    public native int ooOO0OO();

    public native void ooo(AdDownloadInfo info);
}
