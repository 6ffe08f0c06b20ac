/*
 * Starts the SDK's components for an Application and gives access to the context and current
 * activity held by SdkCore. init registers the activity stack and adds the activity already
 * showing. It then passes the application to the device identifier, disk caches and anti-fraud
 * manager. Calls for the same Application return early.
 */
package com.vivo.mobilead.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.vivo.mobilead.activity.ActivityStackManager;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.identifier.DeviceIdentifier;
import com.vivo.mobilead.util.AntiFraudManager;

import app.bridge3.SdkCore;

/** The SDK's host: the application and activity that the app's start hands to SdkCore, and the SDK's start. */
public class AdManager2 {
    private static final AdManager2 instance = new AdManager2();
    private volatile int mode;
    private volatile boolean deviceInfoEnabled = true;
    private volatile String channel = "";
    /**
     * Guarded by init's lock; it holds the Application that was last started.
     */
    private Application started;

    public static AdManager2 getInstance() {
        return instance;
    }

    /**
     * Starts the SDK's parts that follow the app, once per process (its one Application): called from the app's
     * start, whose activity was created before the stack listened, so the stack is told of it here.
     */
    public synchronized void init(Application application) {
        // The same Application returns at once; a different one runs the whole start again.
        if (started == application) {
            return;
        }
        started = application;
        ActivityStackManager.getInstance().register(application);
        // The current activity existed before the stack listened for lifecycle events, so it is
        // added by hand or the stack would miss it.
        ActivityStackManager.addActivity(ActivityStackManager.getInstance(), getCurrentActivity());
        // The identifier gets its context before the caches and anti-fraud manager start, keeping
        // a fixed start order.
        DeviceIdentifier.getInstance().setContext(application);
        DiskCache.getInstance().initCaches(application);
        AntiFraudManager.getInstance().init(application);
    }

    public Context getContext() {
        return SdkCore.getInstance().getContext();
    }

    public Activity getCurrentActivity() {
        return SdkCore.getInstance().getCurrentActivity();
    }

    public int getMode() {
        return mode;
    }

    public boolean isDeviceInfoEnabled() {
        return deviceInfoEnabled;
    }

    public String getChannel() {
        return channel;
    }
}
