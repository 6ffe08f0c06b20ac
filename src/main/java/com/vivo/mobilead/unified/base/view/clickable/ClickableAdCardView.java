/*
 * Turns a click on an AdWidget into a ClickInfo and passes it to the widget's click listener.
 * onClick reads the touch coordinates kept by the parent (clickRawX, clickRawY, clickX, clickY),
 * asks NativeManager for the jump and area of the clicked view, adds the click status, then calls
 * onAdClick. The two constructors differ only in which parent constructor they call.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdWidget;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.util.AdCommonUtils;

import decode.StringDecoder;
import app.decode.StringDecryptor;

public class ClickableAdCardView extends AdWidget implements S8View {
    private String tag;
    private String label;
    private String extra;

    public ClickableAdCardView(Context context, int type) {
        super(context, type);
        tag = StringDecryptor.decode(new byte[]{}, 148);
        label = StringDecoder.decode(new byte[]{45}, 30);
        extra = StringDecoder.decode(new byte[]{92}, 105);
    }

    @Override
    public void onClick(View view) {
        // Starts as an empty ClickInfo, so the listener still gets an object if create or a
        // NativeManager call throws. If fillClickStatus throws instead, the listener gets the
        // built info without its click status.
        ClickInfo clickInfo = new ClickInfo();
        try {
            clickInfo = ClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, AdUrls.ClickType.WIDGET_CLICK)
                    .setJump(NativeManager.getInstance().handlerJump(view))
                    .setArea(NativeManager.getInstance().getArea(view));
            AdCommonUtils.fillClickStatus(view,clickInfo);
        } catch (Exception ignored) {
        }
        if (clickListener != null) {
            clickListener.onAdClick(view, clickInfo);
        }
    }

    public ClickableAdCardView(Context context, float[] values) {
        super(context, values);
        tag = StringDecoder.decode(new byte[]{110}, 95);
        label = StringDecoder.decode(new byte[]{122}, 73);
        extra = StringDecoder.decode(new byte[]{26}, 47);
    }
}
