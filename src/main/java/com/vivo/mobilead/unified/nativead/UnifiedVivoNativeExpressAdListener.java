/*
 * Callback interface for native-express ads. The load result arrives through AdResponseListener,
 * and the show, click and close events each name the express view they concern.
 */
package com.vivo.mobilead.unified.nativead;

import com.vivo.mobilead.listener.AdResponseListener;

/**
 * Hears a native-express ad: its load result (an AdLoadResult whose ad is the express view)
 * and what happens to the shown view.
 */
public interface UnifiedVivoNativeExpressAdListener extends AdResponseListener {
    void onAdShow(VivoNativeExpressView view);

    void onAdClick(VivoNativeExpressView view);

    void onAdClose(VivoNativeExpressView view);
}
