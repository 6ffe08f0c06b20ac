/*
 * An action-button view that reports its own geometry and opacity as a ViewClickInfoProvider and
 * forwards clicks to a listener. Only the button coordinate and button alpha getters return
 * measured values; every other provider getter returns an empty string or 0. On click it runs
 * beforeClick on clickData, then builds a ClickInfo flagged true, with ratios of -1.0, trigger
 * type 1, and area and jump values from the NativeManager singleton.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.listener.ViewClickInfoProvider;
import com.vivo.mobilead.model.AdUrls.ClickType;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.view.ActionButtonView;
import com.vivo.mobilead.util.AdCommonUtils;
import com.vivo.mobilead.util.view.ViewUtils;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class AdSurfaceView extends ActionButtonView implements S4View, ViewClickInfoProvider {
    private String tag = StringDecryptor.decode(new byte[]{}, 114);
    private String label = StringDecoderB.decode(new byte[]{65}, 115);
    private String hint = StringDecryptor.decode(new byte[]{}, 218);

    public AdSurfaceView(Context context) {
        super(context);
    }

    @Override
    public String getAdCoordinate() {
        return "";
    }

    @Override
    public String getBtnCoordinate() {
        // Bounds are read from this view itself, so the value follows the button's current layout.
        return ViewUtils.getViewBoundsString(this);
    }

    @Override
    public String getCloseCoordinate() {
        return "";
    }

    @Override
    public int getCloseAlpha() {
        return 0;
    }

    @Override
    public String getCloseAreaCover() {
        return "";
    }

    @Override
    public String getBtnAlpha() {
        // The alpha percent is turned into text because this getter returns a String, while
        // getCloseAlpha returns an int.
        return String.valueOf(ViewUtils.getAlphaPercent(this));
    }

    @Override
    public String getAdAlpha() {
        return "";
    }

    @Override
    public String getAdAreaCover() {
        return "";
    }


    @Override
    public void onClick(View v) {
        // With no listener attached, nothing runs, not even beforeClick.
        if (null != clickListener) {
            beforeClick(clickData);
            // A blank ClickInfo is prepared first so the listener still gets a non-null object if
            // any step inside the try throws.
            ClickInfo clickInfo = new ClickInfo();
            try {
                clickInfo = ClickInfo.create(clickRawX, clickRawY, clickX, clickY, true, ClickType.CLICK).setRatioX(-1.0).setRatioY(-1.0).setTriggerType(1).setArea(NativeManager.getInstance().getArea(v)).setJump(NativeManager.getInstance().handlerJump(v));
                AdCommonUtils.fillClickStatus(v, clickInfo);
            } catch (Throwable ignored) {

            }
            // Dispatch sits outside the try. If create throws, the listener gets the blank info;
            // if fillClickStatus throws, it gets the created but partly filled one.
            clickListener.onAdClick(v, clickInfo);
        }
    }
}
