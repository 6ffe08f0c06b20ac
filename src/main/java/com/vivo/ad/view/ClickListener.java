/*
 * Callback for ad-card clicks: one method for the card itself, one for its action button, each
 * given the ad, click details and area code.
 */
package com.vivo.ad.view;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.ClickInfo;

/**
 * Hears the clicks of an ad card: on the card (or its logo) and on its action button, with the clicked area.
 */
public interface ClickListener {
    void onAdClick(AdInfo adInfo, ClickInfo clickInfo, int area);

    void onActionClick(AdInfo adInfo, ClickInfo clickInfo, int area);
}
