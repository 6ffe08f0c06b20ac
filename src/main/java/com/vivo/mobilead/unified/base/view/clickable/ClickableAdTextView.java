/*
 * A BaseAdView, built with a viewContainer int, that turns clicks into listener calls. onClick
 * wraps the parent's stored coordinates in a WIDGET_CLICK ClickInfo bound to the clicked view,
 * fills in the click status, and passes it to clickListener when one is set.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.BaseAdView;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.util.AdCommonUtils;

import app.decode.StringDecryptor;

public class ClickableAdTextView extends BaseAdView implements S7View {
    private String tag = StringDecryptor.decode(new byte[]{}, 189);
    private String label = StringDecryptor.decode(new byte[]{}, 82);
    private String extra = StringDecryptor.decode(new byte[]{}, 192);

    public ClickableAdTextView(Context context, int viewContainer) {
        super(context, viewContainer);
    }

    @Override
    public void onClick(View view) {
        // No fallback ClickInfo is kept, so an exception here stops onClick before the listener
        // runs.
        ClickInfo clickInfo = ClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, AdUrls.ClickType.WIDGET_CLICK).withView(view);
        AdCommonUtils.fillClickStatus(view,clickInfo);
        if (clickListener != null) {
            clickListener.onAdClick(view, clickInfo);
        }
    }
}
