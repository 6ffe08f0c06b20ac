/*
 * Adds a setter that turns an AdClickCallback into a plain click listener.
 */
package com.vivo.ad.view;

import android.content.Context;

import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.unified.base.callback.AdClickCallback;

/** The ad's widget image (unified.base.view.clickable.AdWidgetView) with a click callback. */
public class AdWidgetView extends com.vivo.mobilead.unified.base.view.clickable.AdWidgetView {
    public AdWidgetView(Context context) {
        super(context);
    }

    public void setOnADWidgetClickListener(final AdClickCallback callback) {
        // A null callback clears the click listener; otherwise each click reports the view with an
        // empty ClickInfo.
        setOnClickListener(callback == null ? null : v -> callback.onAdClick(v, new ClickInfo()));
    }
}
