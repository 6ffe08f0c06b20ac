package com.vivo.mobilead.download;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The apps that ads bring to the device, by package name, with the priority each ad of that app gets. */
public class AdCacheManager {
    private static final AdCacheManager INSTANCE = new AdCacheManager();
    private final Map<String, Integer> priorities = new ConcurrentHashMap<>();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    /** The app's priority; an app that no ad has brought keeps the ad's own default, 1. */
    public int getPriority(String packageName) {
        Integer priority = packageName == null ? null : priorities.get(packageName);
        return priority == null ? 1 : priority;
    }
}
