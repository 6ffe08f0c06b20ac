/*
 * Frame layout that holds an ad; when attached to a window it logs the attach and, after the
 * parent attach step, logs an error if hardware acceleration is off.
 */
package ad.nativeads;

import android.content.Context;
import android.widget.FrameLayout;

import ad.util.AdLog;

/**
 * 广告容器View
 */
public final class AdContainerView extends FrameLayout {

    public AdContainerView(Context context) {
        super(context);
    }

    @Override
    public void onAttachedToWindow() {
        AdLog.logDebug("onAttachedToWindow");
        //检查硬件加速是否开启
        super.onAttachedToWindow();
        if (!isHardwareAccelerated()) {
            AdLog.logError("硬件加速未开启");
        }
    }
}
