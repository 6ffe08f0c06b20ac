/*
 * Turns a click on an ad button into a ClickInfo and hands it to the click listener inherited from
 * ButtonAdView. The info uses the stored click coordinates and a false fifth argument, is tied to
 * the clicked view, and gets its click status filled before dispatch.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ButtonAdView;
import com.vivo.mobilead.model.AdUrls.ClickType;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.util.AdCommonUtils;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class AdButtonClickView extends ButtonAdView implements S3View {
    private String tag = StringDecoderB.decode(new byte[]{81}, 98);
    private String label = StringDecoderB.decode(new byte[]{-91}, 145);
    private String hint = StringDecryptor.decode(new byte[]{}, 79);

    public AdButtonClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // No try block guards this chain, so an exception from create or fillClickStatus stops the
        // listener call.
        ClickInfo clickInfo = ClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, ClickType.CLICK).withView(v);
        AdCommonUtils.fillClickStatus(v, clickInfo);
        // The info is built and filled even with no listener; only the dispatch is skipped.
        if (null != clickListener) {
            clickListener.onAdClick(v, clickInfo);
        }
    }

}
