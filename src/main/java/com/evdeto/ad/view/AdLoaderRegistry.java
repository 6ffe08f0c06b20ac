/*
 * BaseDialog subclass that keeps three lookup maps: load listeners keyed by String, and event
 * listeners keyed by String and by Integer. The maps are final references with mutable contents
 * and, as plain HashMaps, have no synchronization of their own. The static native oOOOOo0 returns
 * an AdLoaderRegistry, and the other natives take an AdParam, a String key or an AdDownloadInfo.
 */
package com.evdeto.ad.view;

import dialog.BaseDialog;

import android.support.util.MsPtzjGEa;

import com.evdeto.ad.api.AdInfo;

import java.util.HashMap;

public class AdLoaderRegistry extends BaseDialog {

    public final HashMap<String, AdLoadListener> loadersByKey = new HashMap<>();
    public final HashMap<String, AdEventListener> viewsByKey = new HashMap<>();
    public final HashMap<Integer, AdEventListener> viewsById = new HashMap<>();

    static {
        MsPtzjGEa.classes2Init0(397);
    }

    public static native AdLoaderRegistry oOOOOo0();

    public native void O0OO(AdParam adParam);

    public native void OO0O0o0(AdParam adParam);

    public final native void OOO0ooo0(AdParam key);

    public final native AdEventListener OOo0o0O0(AdParam key);

    public native void Oo0O0oo(AdParam param, AdDownloadInfo downloadInfo);

    public native void o0O0oo0(String key);

    public native AdInfo o0OOO0oo(String key);

    public native void o0o0oO(AdParam adParam);

    public native void o0oOOo0(AdParam adParam);

    public final native AdLoadListener ooO0OOoo(AdParam param);

    public native void ooOO0OO(AdParam adParam);

    public native void ooo(AdParam param, AdDownloadInfo downloadInfo);
}
