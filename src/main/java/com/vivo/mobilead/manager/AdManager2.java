package com.vivo.mobilead.manager;

import android.app.Activity;
import android.content.Context;

import app.bridge3.SdkCore;

/** The SDK's host: the application and activity that the app's start hands to SdkCore. */
public class AdManager2 {
    private static final AdManager2 instance = new AdManager2();
    private volatile int mode;
    private volatile boolean deviceInfoEnabled = true;
    private volatile String channel = "";

    public static AdManager2 getInstance() {
        return instance;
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
