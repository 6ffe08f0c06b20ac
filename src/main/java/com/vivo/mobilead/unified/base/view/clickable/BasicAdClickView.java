/*
 * Converts a click on an AdBaseView into a ClickInfo with a false flag and the clicked view
 * attached, fills its click status, and hands it to the listener if one is set.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdBaseView;
import com.vivo.mobilead.model.AdUrls.ClickType;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.util.AdCommonUtils;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

/**
 * @description: 基本广告点击view
 */
public class BasicAdClickView extends AdBaseView implements S1View {
    private String tag = StringDecryptor.decode(new byte[]{}, 25);
    private String label = StringDecryptor.decode(new byte[]{}, 102);
    private String hint = StringDecoderB.decode(new byte[]{-114}, 186);

    public BasicAdClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // No try block guards this build, so an exception from create or fillClickStatus reaches
        // the caller and the listener is not called.
        ClickInfo clickInfo = ClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, ClickType.CLICK).withView(v);
        AdCommonUtils.fillClickStatus(v, clickInfo);
        if (null != clickListener) {
            clickListener.onAdClick(v, clickInfo);
        }
    }
}
