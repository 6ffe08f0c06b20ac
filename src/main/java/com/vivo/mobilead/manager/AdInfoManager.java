/*
 * Supplies device facts for ad requests; the screen size is read from the context's current
 * display metrics.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.util.DisplayMetrics;

import com.vivo.ad.model.ScreenSize;

/** The device facts that an ad request carries: the screen's size. */
public class AdInfoManager {
    private static final AdInfoManager INSTANCE = new AdInfoManager();

    public static AdInfoManager getInstance() {
        return INSTANCE;
    }

    public ScreenSize getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixels in the current orientation, so width and height swap when the device rotates.
        return new ScreenSize(metrics.widthPixels, metrics.heightPixels);
    }
}
