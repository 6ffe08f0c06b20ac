/*
 * An AdWidget, built with a viewContainer int, that forwards widget clicks. onClick builds a
 * WIDGET_CLICK ClickInfo from the parent's stored coordinates and the clicked view, fills in the
 * click status, and hands it to clickListener if one is set.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdWidget;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.util.AdCommonUtils;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.AdUrls;

import app.decode.StringDecryptor;

public class ClickableAdGroupView extends AdWidget implements S7View {
    private String tag = StringDecryptor.decode(new byte[]{}, 45);
    private String label = StringDecryptor.decode(new byte[]{}, 99);
    private String extra = StringDecryptor.decode(new byte[]{}, 186);

    public ClickableAdGroupView(Context context, int viewContainer) {
        super(context, viewContainer);
    }

    @Override
    public void onClick(View view) {
        // Unlike the card and image views, this has no fallback: any exception while building or
        // filling the info means onAdClick is not reached.
        ClickInfo clickInfo = ClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, AdUrls.ClickType.WIDGET_CLICK).withView(view);
        AdCommonUtils.fillClickStatus(view,clickInfo);
        if (clickListener != null) {
            clickListener.onAdClick(view, clickInfo);
        }
    }
}
