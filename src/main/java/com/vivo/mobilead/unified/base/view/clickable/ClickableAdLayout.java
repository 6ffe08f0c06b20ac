/*
 * An AdBaseView that implements S8View and turns clicks into listener calls. onClick builds a
 * WIDGET_CLICK ClickInfo from the parent's stored coordinates, attaches the view, fills in its
 * click status and passes it to clickListener.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdBaseView;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.util.AdCommonUtils;

import decode.StringDecoder;
import app.decode.StringDecryptor;

public class ClickableAdLayout extends AdBaseView implements S8View {
    private String tag = StringDecoder.decode(new byte[]{-86}, 155);
    private String label = StringDecryptor.decode(new byte[]{}, 7);
    private String extra = StringDecryptor.decode(new byte[]{}, 167);

    public ClickableAdLayout(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // No exception handling surrounds these steps, so a failure in create, withView or
        // fillClickStatus means the listener gets no call at all.
        ClickInfo clickInfo = ClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, AdUrls.ClickType.WIDGET_CLICK).withView(view);
        AdCommonUtils.fillClickStatus(view,clickInfo);
        if (clickListener != null) {
            clickListener.onAdClick(view, clickInfo);
        }
    }
}
