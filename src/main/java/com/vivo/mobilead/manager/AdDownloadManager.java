/*
 * Records, per download ticket, the ad that started an app-store download and the package it
 * brings.
 */
package com.vivo.mobilead.manager;

import com.vivo.ad.model.AdInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The app-store downloads that ads started, by their ticket: the ad and the package it brings. */
public class AdDownloadManager {
    private static final AdDownloadManager INSTANCE = new AdDownloadManager();
    private final Map<String, AdInfo> ads = new ConcurrentHashMap<>();
    private final Map<String, String> packages = new ConcurrentHashMap<>();

    public static AdDownloadManager getInstance() {
        return INSTANCE;
    }

    public void register(AdInfo adInfo, String ticket, String packageName) {
        // The ticket and the ad must be non-null, since ConcurrentHashMap rejects null keys and
        // values.
        ads.put(ticket, adInfo);
        // A null package is skipped rather than stored, for the same reason.
        if (packageName != null) {
            packages.put(ticket, packageName);
        }
    }
}
