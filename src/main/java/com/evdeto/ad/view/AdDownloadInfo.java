/*
 * Mutable record of one download's ids, names, URLs, file path, package name and int state. The
 * constructor fills four strings, so filePath, apkUrl and packageName stay null and state stays 0
 * until assigned.
 */
package com.evdeto.ad.view;

import android.support.util.MsPtzjGEa;

public class AdDownloadInfo {
    public String adId;
    public String title;
    public String appName;
    public String iconUrl;
    public String filePath;
    public String apkUrl;
    public String packageName;
    public int state;

    static {
        MsPtzjGEa.classes2Init0(352);
    }

    public AdDownloadInfo(String adId, String title, String appName, String iconUrl) {
        this.adId = adId;
        this.title = title;
        this.appName = appName;
        this.iconUrl = iconUrl;
    }

    public native void OOO0ooo0(String event, String adId, String packageName, int value);

    public native String OOo0o0O0();

    public native String ooO0OOoo();
}
