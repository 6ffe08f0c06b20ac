/*
 * Holds the host activity and reads from it on each call the cache directory's absolute path and
 * the package name, which serves as the app id.
 */
package com.privotec.ttplugins.ttpcore.common;

import android.app.Activity;

/** The host activity and what the services read about the app. */
public class TTPAppInfo {
    private final Activity mActivity;

    public TTPAppInfo(Activity activity) {
        mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public String getCacheDir() {
        return mActivity.getCacheDir().getAbsolutePath();
    }

    public String getAppId() {
        return mActivity.getPackageName();
    }
}
