/*
 * Tracks, per key, which ads have a finished download, which downloads are running and with what
 * click type, the last progress percent and a priority. The key comes from packageOf, which is the
 * ad's download url. addDownloadTask moves a key into downloading and hands the click to the
 * shared controller from DownloadTaskRegistry; cacheAd moves it from downloading to cached. All
 * maps are concurrent, so single calls are thread-safe, but a sequence of calls is not atomic.
 */
package com.vivo.mobilead.download;

import com.vivo.ad.model.AdInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The apps that ads bring to the device, by package name: the ones whose package is downloaded (cached),
 * the ones being downloaded with the ad and click type that asked and how far they got, and the priority each ad of
 * that app gets.
 */
public class AdCacheManager {
    private static final AdCacheManager INSTANCE = new AdCacheManager();
    /**
     * Read here only through getPriority; a missing key gives 1.
     */
    private final Map<String, Integer> priorities = new ConcurrentHashMap<>();
    private final Map<String, AdInfo> cached = new ConcurrentHashMap<>();
    /**
     * The value is the click type that started the download.
     */
    private final Map<String, Integer> downloading = new ConcurrentHashMap<>();
    private final Map<String, Long> progress = new ConcurrentHashMap<>();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    /** The app's priority; an app that no ad has brought keeps the ad's own default, 1. */
    public int getPriority(String packageName) {
        // A null key is answered without touching the map, since ConcurrentHashMap rejects null
        // keys.
        Integer priority = packageName == null ? null : priorities.get(packageName);
        return priority == null ? 1 : priority;
    }

    public boolean isCached(String packageName) {
        return packageName != null && cached.containsKey(packageName);
    }

    public boolean isDownloading(String packageName) {
        return packageName != null && downloading.containsKey(packageName);
    }

    /** The ad's package is downloaded: it is cached and no longer downloading. */
    public void cacheAd(AdInfo adInfo) {
        // Ads without download info have no key and are ignored.
        String packageName = packageOf(adInfo);
        if (packageName != null) {
            downloading.remove(packageName);
            cached.put(packageName, adInfo);
        }
    }

    /** A download of the ad's package starts, asked by a click of the given type: the package's controller takes the click. */
    public void addDownloadTask(AdInfo adInfo, int clickType, int originalClickType) {
        String packageName = packageOf(adInfo);
        // An already cached key starts nothing and sends no click to a controller.
        if (packageName != null && !isCached(packageName)) {
            downloading.put(packageName, clickType);
            // The registry reuses the controller made for the key's first ad, so a later AdInfo
            // for the same key doesn't replace it.
            DownloadTaskRegistry.getInstance().getController(packageName, adInfo).handleClick(clickType, originalClickType);
        }
    }

    /** A download of the package (the ad's download key adId) reached the given percent. */
    public void updateProgress(long percent, String packageName, String adId) {
        // adId is not used; only the key and percent are stored, and a null key is dropped.
        if (packageName != null) {
            progress.put(packageName, percent);
        }
    }

    /** The percent that the package's download last reached, -1 when none is under way. */
    public long getProgress(String packageName) {
        Long percent = packageName == null ? null : progress.get(packageName);
        // With nothing recorded it returns -1, so 0 still means "started, no progress".
        return percent == null ? -1 : percent;
    }

    /** Forgets the downloads' progress (a download starts again or is cancelled). */
    public void clear() {
        // Clears progress only; cached and downloading entries stay.
        progress.clear();
    }

    /**
     * Uses the download info's url as the key, so two ads with the same url share one entry.
     */
    private static String packageOf(AdInfo adInfo) {
        return adInfo == null || adInfo.getDownloadInfo() == null ? null : adInfo.getDownloadInfo().getUrl();
    }
}
