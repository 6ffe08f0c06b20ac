package com.evdeto.ad.view;

public interface AdListener {
    void onNativeLoaded(AdInfo siteAd);

    void onOpenResult(AdInfo siteAd, AdOpenStatus openStatus, AdDownloadInfo downloadInfo);

    void onClicked(AdInfo siteAd);

    void onStatusChanged(AdInfo siteAd, int status);
}
