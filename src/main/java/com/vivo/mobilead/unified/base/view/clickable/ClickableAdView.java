/*
 * A BaseAdView that implements S3View and forwards clicks with jump and area details. onClick
 * starts with an empty ClickInfo, replaces it with one built from the parent's stored coordinates
 * and NativeManager's results for the view, adds the click status, then always calls clickListener
 * when one is set.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.BaseAdView;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.util.AdCommonUtils;

import decode.StringDecoder;
import app.decode.StringDecryptor;

public class ClickableAdView extends BaseAdView implements S3View {
    private String tag = StringDecryptor.decode(new byte[]{}, 245);
    private String label = StringDecoder.decode(new byte[]{-41}, 227);
    private String extra = StringDecoder.decode(new byte[]{-108}, 161);

    public ClickableAdView(Context context, int viewContainer) {
        super(context, viewContainer);
    }

    @Override
    public void onClick(View view) {
        // Any throw before the assignment below leaves this empty object. A throw in
        // fillClickStatus leaves the assigned info without click status. Throwable is caught, so
        // Errors are swallowed as well.
        ClickInfo clickInfo = new ClickInfo();
        try {
            clickInfo = ClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, AdUrls.ClickType.WIDGET_CLICK)
                    .setJump(NativeManager.getInstance().handlerJump(view))
                    .setArea(NativeManager.getInstance().getArea(view));
            AdCommonUtils.fillClickStatus(view,clickInfo);
        } catch (Throwable ignored) {
        }
        if (clickListener != null) {
            clickListener.onAdClick(view, clickInfo);
        }
    }
}
