/*
 * Follows the same flow as JumpAdView: a ClickInfo flagged false, with jump and area values, is
 * built and status-filled on every click, then passed to the listener if there is one. Here
 * Throwable is caught, so even an Error during building still lets the click reach the listener.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.BaseAdView;
import com.vivo.mobilead.model.AdUrls.ClickType;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.util.AdCommonUtils;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

/**
 * 可点击具有跳转携带的view
 */
public class JumpClickAdView extends BaseAdView implements S1View {
    private String tag = StringDecryptor.decode(new byte[]{}, 109);
    private String label = StringDecoderB.decode(new byte[]{89}, 107);
    private String hint = StringDecoderB.decode(new byte[]{-36}, 232);

    public JumpClickAdView(Context context, int adType) {
        super(context, adType);
    }

    @Override
    public void onClick(View v) {
        // Blank default, so the listener never receives null whichever step in the try fails.
        ClickInfo clckInfo = new ClickInfo();
        try {
            clckInfo = ClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, ClickType.CLICK).setJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
            AdCommonUtils.fillClickStatus(v, clckInfo);
        } catch (Throwable ignored) {

        }
        if (null != clickListener) {
            clickListener.onAdClick(v, clckInfo);
        }
    }
}
