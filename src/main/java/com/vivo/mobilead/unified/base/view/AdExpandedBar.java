/*
 * Extends the details bar with a third text view for the app description, and turns the bar's row
 * into a column.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AppInfo;

/**
 * The app's details bar in the large bottom panel: the details stacked, with the app's description under them.
 */
public class AdExpandedBar extends AdActionBar {
    private final TextView descView;

    public AdExpandedBar(Context context) {
        super(context);
        setOrientation(VERTICAL);
        descView = new TextView(context);
        addView(descView);
    }

    @Override
    public void bindAd(AdInfo adInfo, boolean showEntries, String sourceAppend) {
        // The parent binds first, so visibility and the two detail texts are set before the
        // description; a null ad or missing download info sets the description to null instead of
        // keeping the old one.
        super.bindAd(adInfo, showEntries, sourceAppend);
        AppInfo appInfo = adInfo == null ? null : adInfo.getDownloadInfo();
        descView.setText(appInfo == null ? null : appInfo.getDescription());
    }
}
