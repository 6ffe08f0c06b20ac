/*
 * Callbacks for one ad: native ad loaded, open result with status and download details, click, and
 * integer status change.
 */
package com.evdeto.ad.view;

import com.evdeto.ad.api.AdInfo;

public interface AdListener {
    void onNativeLoaded(AdInfo siteAd);

    void onOpenResult(AdInfo siteAd, AdOpenStatus openStatus, AdDownloadInfo downloadInfo);

    void onClicked(AdInfo siteAd);

    void onStatusChanged(AdInfo siteAd, int status);
}
