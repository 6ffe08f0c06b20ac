/*
 * Builds a ClickInfo field by field instead of through ClickInfo.create. It is marked as a real
 * CLICK and carries the stored coordinates, the clicked view, and the view's alpha percent and
 * bounds string. The same alpha and bounds are copied into a second pair of fields before the
 * click status is filled and the listener is called.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.CoordinateAdView;
import com.vivo.mobilead.model.AdUrls.ClickType;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.util.AdCommonUtils;
import com.vivo.mobilead.util.view.ViewUtils;

import app.decode.StringDecryptor;

/**
 * 带坐标的view 用户真实地记录坐标
 */

public class CoordinateReportView extends CoordinateAdView implements S9View {
    private String label = StringDecryptor.decode(new byte[]{}, 184);
    private String hint = StringDecryptor.decode(new byte[]{}, 198);
    private String note = StringDecryptor.decode(new byte[]{}, 142);

    public CoordinateReportView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        ClickInfo clickInfo = new ClickInfo();
        clickInfo.setRawX(clickRawX).setRawY(clickRawY).setX(clickX).setY(clickY);
        clickInfo.setRealClick(true);
        clickInfo.setClickType(ClickType.CLICK);
        clickInfo.withView(v);
        clickInfo.I = ViewUtils.getAlphaPercent(v);
        clickInfo.L = ViewUtils.getViewBoundsString(v);
        clickInfo.G = String.valueOf(clickInfo.I);
        clickInfo.K = clickInfo.L;
        AdCommonUtils.fillClickStatus(v, clickInfo);

        if (null != clickListener) {
            clickListener.onAdClick(v, clickInfo);
        }
    }
}
