/*
 * Shows a dialog over the given activity with a single button labelled with the platform OK
 * string. A tap first tries the deep link, then launching the installed package, then the landing
 * page, and closes the dialog in every case.
 */
package com.vivo.mobilead.unified.base.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Button;

import com.vivo.mobilead.util.AdIntentLauncher;

/**
 * The action page of an ad whose app was just installed: one button over the given activity that opens the app by its
 * deep link, or by its package where the link is missing or nothing answers it, or else its landing page.
 */
public class AdActionView extends Dialog {
    private final Activity activity;
    private final String deepLink;
    private final String landingUrl;
    private final String appPackage;

    public AdActionView(Activity activity, String deepLink, String landingUrl, String appPackage, int loadCount) {
        super(activity);
        this.activity = activity;
        this.deepLink = deepLink;
        this.landingUrl = landingUrl;
        this.appPackage = appPackage;
        Button button = new Button(activity);
        button.setText(android.R.string.ok);
        button.setOnClickListener(v -> {
            // The dialog closes however open went, including when it could open nothing.
            open();
            dismiss();
        });
        setContentView(button);
    }

    private void open() {
        if (!TextUtils.isEmpty(deepLink)) {
            // Any exception from startActivity, such as no activity answering the link, falls
            // through to the package check; the return stops a second launch once the link has
            // opened.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)));
                return;
            } catch (Exception ignored) {
            }
        }
        // This is reached with an empty deep link or after the deep link launch threw.
        if (AdIntentLauncher.isPackageInstalled(activity, appPackage)) {
            AdIntentLauncher.launchAppByPackage(appPackage);
        } else {
            // AdStatistics returns at once for an empty landing URL; with no link, no installed
            // package and no URL, a tap only closes the dialog.
            new AdStatistics(activity, landingUrl, appPackage).show();
        }
    }
}
