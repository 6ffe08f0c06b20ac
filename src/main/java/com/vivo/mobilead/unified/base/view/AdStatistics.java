/*
 * Starts the SDK's web view activity with the landing URL as its intent data, and does nothing for
 * a null or empty URL.
 */
package com.vivo.mobilead.unified.base.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.mobilead.web.VivoADSDKWebView;

/** Brings up an installed ad's landing page (the SDK's landing-page activity) over the given activity. */
public class AdStatistics {
    private final Activity activity;
    private final String landingUrl;

    public AdStatistics(Activity activity, String landingUrl, String appPackage) {
        this.activity = activity;
        this.landingUrl = landingUrl;
    }

    public void show() {
        // TextUtils.isEmpty covers both null and "", so Uri.parse never gets null.
        if (TextUtils.isEmpty(landingUrl)) {
            return;
        }
        activity.startActivity(new Intent(activity, VivoADSDKWebView.class).setData(Uri.parse(landingUrl)));
    }
}
