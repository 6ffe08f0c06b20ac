/*
 * Answers install questions only for ads that carry a package name.
 */
package app.ad.report;

import android.text.TextUtils;

import core.AppContextHolder;
import host.AdHost;

/**
 * Whether the app an ad installs is on the device: known only for an ad that names its app.
 */
public final class AdStatusHelper {
    private AdStatusHelper() {
    }

    public static boolean isFlagged(AdHost ad) {
        // Short-circuits, so an ad without a package name never asks the device whether its app is
        // installed.
        return isFlaggedByState(ad) && ad.isAppInstalled(AppContextHolder.getInstance().getContext());
    }

    public static boolean isFlaggedByState(AdHost ad) {
        return !TextUtils.isEmpty(ad.packageName);
    }
}
