/*
 * Keeps one AppDownloadController per download key, made on first request and reused until
 * removeAd drops it. AdCacheManager gets controllers here to pass clicks on.
 */
package com.vivo.mobilead.download;

import com.vivo.ad.model.AdInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The download controllers of the ads whose apps are being downloaded, by the download's key (the app's package); a
 * controller leaves it when its download ends.
 */
public class DownloadTaskRegistry {
    private static final DownloadTaskRegistry INSTANCE = new DownloadTaskRegistry();
    private final Map<String, AppDownloadController> controllers = new ConcurrentHashMap<>();

    public static DownloadTaskRegistry getInstance() {
        return INSTANCE;
    }

    /** The controller of the download with the given key, made for the ad when there is none. */
    public AppDownloadController getController(String adId, AdInfo adInfo) {
        // computeIfAbsent is atomic on ConcurrentHashMap, so concurrent callers get the same
        // controller; a null key throws.
        return controllers.computeIfAbsent(adId, key -> new AppDownloadController(adInfo));
    }

    public void removeAd(String adId) {
        if (adId != null) {
            // Guards the null key that ConcurrentHashMap would reject; removing an absent key is
            // harmless.
            controllers.remove(adId);
        }
    }
}
