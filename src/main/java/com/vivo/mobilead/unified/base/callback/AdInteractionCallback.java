/*
 * Ad clicks and widget clicks carry the view, the ad and the click details; a close click carries
 * nothing.
 */
package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.ClickInfo;

/**
 * Hears a banner's clicks: on the ad, on its widget (button) and on its close button.
 */
public interface AdInteractionCallback {
    void onAdClick(View view, AdInfo adInfo, ClickInfo clickInfo);

    void onWidgetClick(View view, AdInfo adInfo, ClickInfo clickInfo);

    void onCloseClick();
}
