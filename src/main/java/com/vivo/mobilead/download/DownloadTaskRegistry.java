package com.vivo.mobilead.download;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The download controllers of the ads whose apps are being downloaded, by the download's key (the app's package); a
 * controller leaves it when its download ends. Nothing in the code adds one yet.
 */
public class DownloadTaskRegistry {
    private static final DownloadTaskRegistry INSTANCE = new DownloadTaskRegistry();
    private final Map<String, AppDownloadController> controllers = new ConcurrentHashMap<>();

    public static DownloadTaskRegistry getInstance() {
        return INSTANCE;
    }

    public void removeAd(String adId) {
        if (adId != null) {
            controllers.remove(adId);
        }
    }
}
