/*
 * Wraps a NativeAdManager and declares native calls to open, show and check ads through an AdHost,
 * and to post, send, cancel and release work keyed by integers. The constructor creates the
 * NativeAdManager. If that throws an Exception, the stack trace is printed and proxy stays null.
 */
package com.evdeto.ad.view;

import ad.NativeAdManager;

import android.support.util.MsPtzjGEa;

import com.evdeto.ad.api.AdEntry;
import com.evdeto.ad.api.AdInfo;

public class NativeDispatchProxy {
    public static NativeDispatchProxy instance;
    public static String TAG = "NativeDispachProxy";
    public NativeAdManager proxy = null;

    static {
        MsPtzjGEa.classes2Init0(228);
    }

    public NativeDispatchProxy(){
        try {
            proxy = new NativeAdManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public native static NativeDispatchProxy getInstance();

    public native void log(String message);

    public native void release(int type);

    public native void postTask(int type);


    public native void sendMessage(int status, Object value);

    public native Object getValue(int type);

    public native void cancel(int openingTimeout);

    /**
     * Returns the field directly, so it is null when the constructor failed to create the
     * NativeAdManager.
     */
    public static NativeAdManager getProxy(NativeDispatchProxy target){
        return target.proxy;
    }

    public native boolean openAd(AdInfo ad, AdHost host);

    public native boolean showAd(AdEntry ad, AdHost adHost);


    public native boolean isAdReady(AdInfo ad);
}
