/*
 * Only one instance exists per process, made on the first getInstance call with that call's
 * context; later calls ignore their context. Setters store what the game reports. getScreenSize
 * falls back to the display when no size was set.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.util.DisplayMetrics;

// What the SDK knows about the running game: its app key, the logged-in user and the screen.
public class AppManifest {
    private static AppManifest instance;
    private final Context context;
    private String appKey;
    private String uid;
    private String userId;
    /**
     * Null until setScreenSize is called.
     */
    private int[] screenSize;

    public static synchronized AppManifest getInstance(Context context) {
        if (instance == null) {
            instance = new AppManifest(context);
        }
        return instance;
    }

    private AppManifest(Context context) {
        this.context = context;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Replaces any earlier size; the getter then returns this same array on every call.
     */
    public void setScreenSize(int width, int height) {
        screenSize = new int[]{width, height};
    }

    // The size set by the game, else the display's.
    public int[] getScreenSize() {
        if (screenSize == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Read from the display on every call, and a new array is built each time.
            return new int[]{metrics.widthPixels, metrics.heightPixels};
        }
        return screenSize;
    }
}
