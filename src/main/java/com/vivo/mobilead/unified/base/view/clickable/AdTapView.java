/*
 * Records a tap on an AdClickableView and passes it to the inherited listener as a ClickInfo.
 * Without a listener nothing is built. The info carries the stored click coordinates, a true flag,
 * ratios of -1.0, and jump and area values from NativeManager, then has its click status filled.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdClickableView;
import com.vivo.mobilead.model.AdUrls.ClickType;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.util.AdCommonUtils;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

/**
 * 可记录手指轻击的adview
 */
public class AdTapView extends AdClickableView implements S9View {
    private String label = StringDecryptor.decode(new byte[]{}, 134);
    private String hint = StringDecryptor.decode(new byte[]{}, 212);
    private String note = StringDecoderB.decode(new byte[]{98}, 87);

    public AdTapView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        if (null != clickListener) {
            // Starts blank so a throw inside the try still leaves a non-null object for the
            // listener.
            ClickInfo clickInfo = new ClickInfo();
            try {
                clickInfo = ClickInfo.create(clickRawX, clickRawY, clickX, clickY, true, ClickType.CLICK).setRatioY(-1.0).setRatioX(-1.0).setJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
                AdCommonUtils.fillClickStatus(v, clickInfo);
            } catch (Throwable ignored) {

            }
            clickListener.onAdClick(v, clickInfo);
        }
    }
}
