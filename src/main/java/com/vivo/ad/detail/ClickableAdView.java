/*
 * Ad view that builds a ClickInfo when clicked and passes it to the click listener. The ClickInfo
 * combines the raw and view-relative click coordinates held by the base class with jump and area
 * data that NativeManager gives for the clicked view.
 */
package com.vivo.ad.detail;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.BaseAdView;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S15View;
import com.vivo.mobilead.util.AdCommonUtils;

import decode.StringDecoder;
import app.decode.StringDecryptor;

public class ClickableAdView extends BaseAdView implements S15View {
    /**
     * Initial text values, produced by decoding byte arrays at construction.
     */
    private String titleText = StringDecoder.decode(new byte[]{98}, 87);
    private String descText = StringDecryptor.decode(new byte[]{}, 242);
    private String buttonText = StringDecoder.decode(new byte[]{-86}, 155);

    public ClickableAdView(Context context, int type) {
        super(context, type);
    }

    @Override
    public void onClick(View v) {
        ClickInfo clickInfo = new ClickInfo();
        // Failures are swallowed. If anything in the builder chain throws, the empty ClickInfo
        // created above is sent; if fillClickStatus throws, the built one is sent.
        try {
            clickInfo = ClickInfo
                    .create(clickRawX,
                            clickRawY,
                            clickX, clickY, false, AdUrls.ClickType.NATIVE_VIEW)
                    .setJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
            AdCommonUtils.fillClickStatus(v, clickInfo);
        } catch (Throwable localThrowable) {
        }
        // The listener is called even when building the info failed.
        if (clickListener != null)
            clickListener.onAdClick(v, clickInfo);
    }
}
