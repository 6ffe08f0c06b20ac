/*
 * Reports taps the same way as AdTapView, but on an ActionButtonView, and it calls beforeClick
 * with clickData before the ClickInfo is put together. With no listener set, neither beforeClick
 * nor any ClickInfo work runs.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdUrls.ClickType;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.view.ActionButtonView;
import com.vivo.mobilead.util.AdCommonUtils;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class AdTapWidgetView extends ActionButtonView implements S9View {
    private String label = StringDecryptor.decode(new byte[]{}, 51);
    private String hint = StringDecoderB.decode(new byte[]{-89}, 147);
    private String note = StringDecryptor.decode(new byte[]{}, 99);

    public AdTapWidgetView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        if (null != clickListener) {
            // beforeClick runs ahead of the try, so an exception from it is not caught here and
            // the click is never dispatched.
            beforeClick(clickData);
            ClickInfo clickInfo = new ClickInfo();
            try {
                clickInfo = ClickInfo.create(clickRawX, clickRawY, clickX, clickY, true, ClickType.CLICK).setRatioY(-1.0).setRatioX(-1.0).setJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
                AdCommonUtils.fillClickStatus(v, clickInfo);
            } catch (Throwable ignored) {

            }
            // Reached even if building or filling failed; the listener then gets the blank or
            // partly filled object.
            clickListener.onAdClick(v, clickInfo);
        }
    }
}
