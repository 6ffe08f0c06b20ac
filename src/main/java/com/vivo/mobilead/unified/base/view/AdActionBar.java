/*
 * Builds a horizontal bar of two text views filled from the ad's download info, and a row of three
 * tappable entries. Each tap opens a new FeedbackDialog on the ad at that entry's index. bindAd
 * stores the ad, hides the whole bar when the ad has no download info, and shows or hides the
 * entries; it then hands on to updateAdInfo for the texts. The entries read adInfo, sourceAppend
 * and the dialog callback only when tapped, so the dialog gets whatever was set last. One helper
 * applies the text size to every text child.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.view.FeedbackDialog;
import com.vivo.mobilead.util.DensityUtils;

/**
 * The advertised app's details bar: its developer and version, and three entries that open the app's page in the
 * {@link FeedbackDialog} (entry 0 its description, 1 its permissions, 2 its link), whose showing and closing the
 * dialog listener hears.
 */
public class AdActionBar extends LinearLayout {
    protected final TextView developerView;
    protected final TextView versionView;
    private final LinearLayout entryLayout;
    /**
     * Read by the entry click listeners at tap time; while it is null, a tap does nothing.
     */
    protected AdInfo adInfo;
    protected String sourceAppend;
    /**
     * Set by setPermissionDialogListener and handed to every dialog an entry opens; it is read at
     * tap time.
     */
    private FeedbackDialog.DialogCallback dialogCallback;

    public AdActionBar(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        developerView = new TextView(context);
        versionView = new TextView(context);
        entryLayout = new LinearLayout(context);
        // The entries are added before applyPortraitLayout runs, so setTextSize reaches all three;
        // the loop index becomes the dialog page each entry opens.
        for (int entry = 0; entry < 3; entry++) {
            entryLayout.addView(createEntry(context, entry));
        }
        addView(developerView);
        addView(versionView);
        addView(entryLayout);
        // Starting layout: one row with 11 dip text.
        applyPortraitLayout();
    }

    private TextView createEntry(Context context, final int entry) {
        TextView entryView = new TextView(context);
        // No text is set on the entries here, so this 24 dp minimum is what gives each one a width
        // to tap.
        entryView.setMinWidth(DensityUtils.dip2px(context, 24));
        entryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before bindAd, or after binding a null ad, opens nothing.
                if (adInfo != null) {
                    // A new dialog is built per tap, with the ad and source string current at that
                    // moment.
                    FeedbackDialog dialog = new FeedbackDialog(getContext(), adInfo, sourceAppend);
                    dialog.setDialogCallback(dialogCallback);
                    dialog.show(entry);
                }
            }
        });
        return entryView;
    }

    /** Hears the app's page dialog showing and closing. */
    public void setPermissionDialogListener(FeedbackDialog.DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    public void bindAd(AdInfo adInfo, boolean showEntries, String sourceAppend) {
        this.adInfo = adInfo;
        this.sourceAppend = sourceAppend;
        AppInfo appInfo = adInfo == null ? null : adInfo.getDownloadInfo();
        // A null ad or one without download info hides the bar; the entries' own visibility is set
        // separately, but they cannot show while the bar is gone.
        setVisibility(appInfo == null ? GONE : VISIBLE);
        entryLayout.setVisibility(showEntries ? VISIBLE : GONE);
        updateAdInfo(adInfo, sourceAppend);
    }

    public void updateAdInfo(AdInfo adInfo, String sourceAppend) {
        this.adInfo = adInfo;
        this.sourceAppend = sourceAppend;
        AppInfo appInfo = adInfo == null ? null : adInfo.getDownloadInfo();
        // Without download info the texts keep what they showed before; called alone, this method
        // leaves visibility as bindAd last set it.
        if (appInfo != null) {
            developerView.setText(appInfo.getBrand());
            // The second text view is filled from the app info's landing page value.
            versionView.setText(appInfo.getLandingPage());
        }
    }

    /** One row, small text: beside the ad (landscape). */
    public void applyLandscapeLayout() {
        setOrientation(HORIZONTAL);
        setTextSize(10);
    }

    /** One row under the ad, larger text (portrait). */
    public void applyPortraitLayout() {
        setOrientation(HORIZONTAL);
        setTextSize(11);
    }

    private void setTextSize(float sizeDip) {
        developerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDip);
        versionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDip);
        // Each child is cast to TextView; entryLayout holds only the TextViews made by
        // createEntry.
        for (int i = 0; i < entryLayout.getChildCount(); i++) {
            ((TextView) entryLayout.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDip);
        }
    }
}
