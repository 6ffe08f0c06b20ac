/*
 * Reports clicks on a BaseAdView created for a given ad type, attaching a jump value and an area
 * from NativeManager to a ClickInfo flagged false. The info is built before the listener check,
 * and an Exception during building leaves the listener with a blank or partly filled object.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.BaseAdView;
import com.vivo.mobilead.model.AdUrls.ClickType;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.util.AdCommonUtils;

import app.decode.StringDecryptor;

public class JumpAdView extends BaseAdView implements S9View {
    private String label = StringDecryptor.decode(new byte[]{}, 85);
    private String hint = StringDecryptor.decode(new byte[]{}, 236);
    private String note = StringDecryptor.decode(new byte[]{}, 128);

    /**
     * adType is only forwarded to the BaseAdView constructor.
     */
    public JumpAdView(Context context, int adType) {
        super(context, adType);
    }

    @Override
    public void onClick(View v) {
        ClickInfo clickInfo = new ClickInfo();
        try {
            clickInfo = ClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, ClickType.CLICK).setJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
            AdCommonUtils.fillClickStatus(v, clickInfo);
        } catch (Exception e) {
        }

        if (null != clickListener) {
            clickListener.onAdClick(v, clickInfo);
        }


    }
}
