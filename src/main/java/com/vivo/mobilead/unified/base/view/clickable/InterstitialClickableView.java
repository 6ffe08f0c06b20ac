/*
 * An InterstitialBaseView that implements S7View and forwards widget clicks. onClick reads the
 * parent's touchRawX, touchRawY, touchX and touchY fields, builds a WIDGET_CLICK ClickInfo bound
 * to the clicked view, adds the click status, and hands it to widgetClickListener.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.interstitial.view.InterstitialBaseView;
import com.vivo.mobilead.util.AdCommonUtils;

import decode.StringDecoder;
import app.decode.StringDecryptor;

public class InterstitialClickableView extends InterstitialBaseView implements S7View {
    private String tag = StringDecoder.decode(new byte[]{29}, 44);
    private String label = StringDecoder.decode(new byte[]{22}, 34);
    private String extra = StringDecryptor.decode(new byte[]{}, 6);

    public InterstitialClickableView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // The coordinates come from the parent's touch fields and the result goes to
        // widgetClickListener, not to the clickRawX and clickListener names used by the other
        // views. Nothing catches exceptions here.
        ClickInfo clickInfo = ClickInfo.create(touchRawX, touchRawY, touchX, touchY, false, AdUrls.ClickType.WIDGET_CLICK).withView(view);
        AdCommonUtils.fillClickStatus(view,clickInfo);
        if (widgetClickListener != null) {
            widgetClickListener.onAdClick(view, clickInfo);
        }
    }
}
