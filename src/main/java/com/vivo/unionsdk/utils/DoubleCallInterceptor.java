/*
 * One shared map, guarded by the class lock, keeps the time of each method name's latest call.
 */
package com.vivo.unionsdk.utils;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

// Drops a second call of the same method within half a second (a double tap on a pay button).
public class DoubleCallInterceptor {
    private static final long WINDOW_MS = 500;
    private static final Map<String, Long> LAST_CALLS = new HashMap<>();

    public static synchronized boolean intercept(String method) {
        long now = SystemClock.uptimeMillis();
        // Every call records its time, whether it is dropped or not. So taps 400 ms apart are all
        // dropped after the first.
        Long last = LAST_CALLS.put(method, now);
        return last != null && now - last < WINDOW_MS;
    }
}
