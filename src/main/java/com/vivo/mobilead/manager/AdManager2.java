package com.vivo.mobilead.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.vivo.mobilead.activity.ActivityStackManager;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.identifier.DeviceIdentifier;

import app.bridge3.SdkCore;

/** The SDK's host: the application and activity that the app's start hands to SdkCore, and the SDK's start. */
public class AdManager2 {
    private static final AdManager2 instance = new AdManager2();
    private volatile int mode;
    private volatile boolean deviceInfoEnabled = true;
    private volatile String channel = "";

    public static AdManager2 getInstance() {
        return instance;
    }

    /** Starts the SDK's parts that follow the app: called from the app's start. */
    public void init(Application application) {
        ActivityStackManager.getInstance().register(application);
        DeviceIdentifier.getInstance().setContext(application);
        DiskCache.getInstance().initCaches(application);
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
