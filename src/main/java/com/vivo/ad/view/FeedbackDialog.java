/*
 * Builds a vertical dialog of a title, a text body and a 300 dp web page in code, then on
 * show(entry) fills it from the ad's end-page detail and download info and toggles which of body
 * and page is visible. Show and dismiss events go to an optional DialogCallback, which may be set
 * at any time before they fire, since the listeners read the field when called.
 */
package com.vivo.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdAppDetail;
import com.vivo.ad.model.AppInfo;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.DensityUtils;

/**
 * The dialog that the app-info entries of an ad open (the interstitial's three entries, the ending card's three
 * links, the reward and template views): under the developer's name it shows the advertised app's page for the
 * picked entry. The callers don't name their entries (their labels are hidden); here entry 0 loads the privacy page,
 * 1 the permission page and 2 shows the app's description.
 */
public class FeedbackDialog extends Dialog {
    private final AdInfo adInfo;
    private final TextView titleView;
    private final TextView bodyView;
    private final WebView pageView;
    private DialogCallback dialogCallback;

    public FeedbackDialog(Context context, AdInfo adInfo, String sourceAppend) {
        super(context);
        this.adInfo = adInfo;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtils.dp2px(context, 16);
        layout.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setId(AdViewUtils.newViewId());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        bodyView = new TextView(context);
        bodyView.setId(AdViewUtils.newViewId());
        bodyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        pageView = new WebView(context);
        pageView.setId(AdViewUtils.newViewId());
        layout.addView(titleView);
        layout.addView(bodyView);
        // Only the web view gets a fixed size (full width, 300 dp high); the two text views take
        // LinearLayout's default params for a vertical layout, full width with wrapped height.
        layout.addView(pageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 300)));
        setContentView(layout);
        // Both listeners check dialogCallback at fire time, so a null callback is skipped and one
        // set after construction is still used.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (dialogCallback != null) {
                    dialogCallback.onShow();
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialogCallback != null) {
                    dialogCallback.dismiss();
                }
            }
        });
    }

    public void setDialogCallback(DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    /**
     * Opens the dialog at the given entry.
     */
    public void show(int entry) {
        // A null adInfo leaves both sources null: the title is left as it is, the page loads
        // nothing and the body gets null text, which TextView shows as empty.
        AdAppDetail detail = adInfo == null ? null : adInfo.getEndPageInfo();
        AppInfo appInfo = adInfo == null ? null : adInfo.getDownloadInfo();
        if (detail != null) {
            titleView.setText(detail.getDeveloper());
        }
        // Entry 0 picks the privacy URL and 1 the permission URL; any other value, negatives
        // included, falls to the description branch. Example: show(1) hides the body, shows the
        // page and loads getPermissionUrl().
        if (entry == 0 || entry == 1) {
            bodyView.setVisibility(View.GONE);
            pageView.setVisibility(View.VISIBLE);
            if (detail != null) {
                pageView.loadUrl(entry == 0 ? detail.getPrivacyUrl() : detail.getPermissionUrl());
            }
        } else {
            pageView.setVisibility(View.GONE);
            bodyView.setVisibility(View.VISIBLE);
            bodyView.setText(appInfo == null ? null : appInfo.getDescription());
        }
        // Visibility and content are set before show(), so the dialog opens already on the picked
        // entry and onShow fires after that.
        show();
    }

    /**
     * Told when the dialog shows and when it is dismissed, whether by dismiss(), the back key or
     * an outside touch, since a cancel also ends in dismiss.
     */
    public interface DialogCallback {
        void onShow();

        void dismiss();
    }
}
