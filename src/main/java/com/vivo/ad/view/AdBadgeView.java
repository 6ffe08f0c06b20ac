/*
 * setAdInfo sets both the text and the visibility, hiding the label when the platform name is null
 * or empty. Each tap builds a new FeedbackDialog from the stored ad and source, attaches the
 * current dialog listener and shows it with the argument 2.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;

/**
 * The ad's badge: a one-line label naming the ad's platform (hidden when the ad names none); a tap
 * opens the ad's details dialog, whose showing and closing the dialog listener hears.
 */
public class AdBadgeView extends TextView implements View.OnClickListener {

    private AdInfo adInfo;
    private String sourceAppend;
    private FeedbackDialog.DialogCallback dialogListener;

    public AdBadgeView(Context context) {
        super(context);
        // One line, cut with an ellipsis at the end and without the font's extra padding.
        setSingleLine();
        setIncludeFontPadding(false);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(this);
    }

    public void setStyle(int color, int textSizeDp) {
        setTextColor(color);
        // The one-argument setTextSize reads its value as sp, so textSizeDp is applied in sp.
        setTextSize(textSizeDp);
    }

    public void setTextShadow(float radius, float dx, float dy, int color) {
        setShadowLayer(radius, dx, dy, color);
    }

    public void setAdInfo(AdInfo adInfo, String sourceAppend) {
        this.adInfo = adInfo;
        this.sourceAppend = sourceAppend;
        String name = adInfo == null ? null : adInfo.getPlatformName();
        setText(name);
        // GONE rather than INVISIBLE, so an unnamed badge takes no room in the layout.
        setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
    }

    public void setDialogListener(FeedbackDialog.DialogCallback dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onClick(View v) {
        // Before setAdInfo, or after it was given null, a tap does nothing.
        if (adInfo == null) {
            return;
        }
        FeedbackDialog dialog = new FeedbackDialog(getContext(), adInfo, sourceAppend);
        dialog.setDialogCallback(dialogListener);
        dialog.show(2);
    }
}
