/*
 * Central ad manager, obtained through the native getInstance. It keeps the shared state the task
 * classes work against: per-key flags in adStateMap, listener lists, a JSON config array, the
 * current ad view, and counters for active ads, retries and last show time. Almost all behaviour
 * is native. The Java static helpers at the end read or change activeCount, retryCount, showing,
 * resumed and listeners directly, and wrap checkState. LoadTask, ManagerTask, RefreshTask,
 * ShowTask and the other tasks receive this manager in their constructors.
 */
package com.evdeto.ad.view;

import dialog.BaseDialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.util.MsPtzjGEa;
import android.view.MotionEvent;
import android.view.View;

import com.evdeto.ad.api.AdEntry;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import com.evdeto.ad.api.AdInfo;

public class AdSdkManager extends BaseDialog {

    static {
        MsPtzjGEa.classes2Init0(46);
    }

    public native static AdSdkManager getInstance();

    /**
     * Flags per ad key; HashMap.get returns null, not false, for a key that was never stored.
     */
    public HashMap<String, Boolean> adStateMap = new HashMap<>();
    /**
     * Copy-on-write lists let entries be added or removed while another thread iterates, because
     * each iteration reads a snapshot. Final keeps this reference fixed, which getListeners relies
     * on when it hands out the live list.
     */
    public final List<AdLoadState> listeners = new CopyOnWriteArrayList<>();

    public JSONArray configArray = null;
    public View adView;
    /**
     * Static, so one flag is shared by every instance rather than kept per manager.
     */
    public static boolean sdkInitialized;
    public boolean resumed;
    public List<AdListener> adListeners = new CopyOnWriteArrayList<>();
    public List<AdStatusListener> pendingAds = new CopyOnWriteArrayList<>();

    /**
     * Starts at zero and is changed only through incrementActiveCount and decrementActiveCount
     * among the Java methods shown.
     */
    public int activeCount = 0;
    public boolean isLoading = false;
    public long lastShowTime = 0;
    public boolean showing = false;
    public int retryCount = 0;


    public native void processAd(AdInfo ad);
    public native void clearAd(String ad_key);

    public native void openAd(AdInfo ad, AdDownloadInfo info);

    public native void onAdOpened(AdInfo ad, AdDownloadInfo info);

    public native void addAdListener(AdListener listener);
    public native void removeAdListener(AdListener listener);
    public native void notifyOpenResult(int code, String message, AdInfo ad);

    public native void handleAdInfo(AdInfo ad);

    public native void updateAdState(AdInfo ad);


    public native void notifyAdEvent(AdEntry ad, String event);

    public native void addLoadState(AdLoadState listener);

    public final native void removePendingAd(AdStatusListener listener);


    public native void addPendingAd(AdStatusListener listener);


    public final native void scheduleRetry(AdInfo ad);



    public native void finishAd(AdInfo ad);

    public native void refreshAd(AdInfo ad);


    public native void onAdError(String msg);
    public native void onAdClosed(AdInfo ad);

    public native void onAdReady(AdInfo ad);
    public native void handleTouch(MotionEvent event);

    public native void setActivity(Activity activity);
    public native Activity getTopActivity();

    public native void resetState();

    public native void init();

    public native void notifyStatus(int code, int status);

    public native void setupWorker();

    public final native void setupContext(Context context);

    public native void applicationOnCreate(Application app);
    public native void applicationAttachBaseContext(Application app, Context base);

    public native boolean tryShowAd(String type, int width, int height, int height2);

    public final native boolean checkState(String adKey);

    public native boolean createAdView(String adId, int width, int height, int adWidth, int adHeight);

    public native boolean isAdAvailable(String adKey);

    public native boolean isAdLoaded(String adKey);

    public native void  activityOnCreate(Activity activity);
    public native void activityOnResume(Activity activity);
    public native void activityOnPause(Activity activity);
    /**
     * Post-decrement: returns the count before the change. With activeCount 2 it returns 2 and
     * leaves 1; with 0 it returns 0 and leaves -1, since there is no lower bound.
     */
    public static int decrementActiveCount(AdSdkManager manager){
        return manager.activeCount--;

    }

    public static int getRetryCount(AdSdkManager manager){
        return manager.retryCount;
    }

    /**
     * Stores the flag and returns the same value it was given, so the call can sit inside an
     * expression.
     */
    public static boolean setShowing(AdSdkManager manager,boolean value){
        manager.showing=value;
        return value;
    }

    public static boolean isShowing(AdSdkManager manager){
        return manager.showing;
    }


    /**
     * Static wrapper that forwards to the final checkState of the given manager.
     */
    public static boolean checkAdState(AdSdkManager manager, String ad){
        return manager.checkState(ad);
    }

    public static int getActiveCount(AdSdkManager manager){
        return manager.activeCount;
    }

    public static boolean isResumed(AdSdkManager manager){
        return manager.resumed;
    }

    /**
     * Returns the live listeners list itself as a raw List, so callers see later changes and can
     * add or remove AdLoadState entries directly.
     */
    public static List getListeners(AdSdkManager manager){
        return manager.listeners;
    }
    /**
     * Post-increment: with activeCount 0 it returns 0 and leaves 1.
     */
    public static int incrementActiveCount(AdSdkManager manager){
        return manager.activeCount++;
    }
}
