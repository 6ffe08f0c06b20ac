/*
 * One shared instance keeps, for each page key, a list of step strings in the order they were
 * recorded.
 */
package com.vivo.mobilead.splash.trace;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The steps that each page's ad request went through, by page key, in order. */
public class SplashTracer {
    private static final SplashTracer INSTANCE = new SplashTracer();
    private final Map<String, List<String>> steps = new ConcurrentHashMap<>();

    public static SplashTracer getInstance() {
        return INSTANCE;
    }

    public void record(String pageKey, String step) {
        // A null key is dropped silently, because ConcurrentHashMap rejects null keys.
        if (pageKey != null) {
            // The first step for a key creates its list, and duplicate steps are kept.
            steps.computeIfAbsent(pageKey, key -> new ArrayList<>()).add(step);
        }
    }
}
