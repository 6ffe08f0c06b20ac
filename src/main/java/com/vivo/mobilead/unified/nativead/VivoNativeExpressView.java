/*
 * Base container for a native-express ad. It keeps the SDK's ad model (null in the views built
 * around another network's ad), the bidding object passed in, and a media listener. Each subclass
 * places its rendered ad inside and defines how destroy releases it.
 */
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * The view of a loaded native-express ad that the media app adds to its layout; each network's
 * ad is rendered inside it. Video events of the ad go to its media listener.
 */
public abstract class VivoNativeExpressView extends FrameLayout {
    protected AdInfo adInfo;
    protected IBidding iBidding;
    protected MediaListener mediaListener;

    public VivoNativeExpressView(Context context, AdInfo adInfo, IBidding bidding) {
        super(context);
        this.adInfo = adInfo;
        this.iBidding = bidding;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public abstract void destroy();
}
