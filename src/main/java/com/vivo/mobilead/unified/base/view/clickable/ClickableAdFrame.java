/*
 * An AdBaseView that reports widget clicks. onClick packs the coordinates stored by the parent
 * into a ClickInfo tagged WIDGET_CLICK, attaches the clicked view, adds its click status and
 * passes the result to clickListener when one is set.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdBaseView;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.util.AdCommonUtils;

import decode.StringDecoder;
import app.decode.StringDecryptor;

public class ClickableAdFrame extends AdBaseView implements S7View {
    private String tag = StringDecryptor.decode(new byte[]{}, 153);
    private String label = StringDecoder.decode(new byte[]{38}, 19);
    private String extra = StringDecoder.decode(new byte[]{-14}, 195);

    public ClickableAdFrame(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // There is no try block here, so an exception from create, withView or fillClickStatus
        // ends onClick before the listener is called.
        ClickInfo clickInfo = ClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, AdUrls.ClickType.WIDGET_CLICK).withView(view);
        AdCommonUtils.fillClickStatus(view,clickInfo);
        if (clickListener != null) {
            clickListener.onAdClick(view, clickInfo);
        }
    }

}
