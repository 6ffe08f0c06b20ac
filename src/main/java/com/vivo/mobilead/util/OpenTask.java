/*
 * A SafeRunnable that holds one app-ad click's arguments until it runs. For an auto-play ad it
 * queues the download with AdCacheManager and returns. Otherwise it opens the ad's landing page
 * through AdIntentLauncher, with a ClickInfo that carries the scene type.
 */
package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AppInfo;
import com.vivo.mobilead.download.AdCacheManager;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.util.thread.SafeRunnable;

/** Starts an ad's app download on the main thread: at once for an ad that plays itself, else through the store's page. */
class OpenTask extends SafeRunnable {
    private final boolean autoPlay;
    private final AdInfo adInfo;
    private final Context context;
    private final int sceneType;
    private final AppInfo appInfo;

    OpenTask(boolean autoPlay, AdInfo adInfo, Context context, int sceneType, AppInfo appInfo) {
        this.autoPlay = autoPlay;
        this.adInfo = adInfo;
        this.context = context;
        this.sceneType = sceneType;
        this.appInfo = appInfo;
    }

    @Override
    public void safelyRun() {
        if (autoPlay) {
            AdCacheManager.getInstance().addDownloadTask(adInfo, sceneType, 0);
            return;
        }
        // Only sceneType is filled in; every other click field keeps ClickInfo's defaults.
        ClickInfo clickInfo = new ClickInfo();
        clickInfo.sceneType = sceneType;
        AdIntentLauncher.openAdLanding(context, adInfo, clickInfo);
    }
}
