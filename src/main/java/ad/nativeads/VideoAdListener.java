/*
 * Listener for native-express video events; every method names the NativeAdData it concerns, so
 * one listener can serve several ads, and onVideoReady passes the duration as a long.
 */
package ad.nativeads;

import ad.util.CodeText;

/**
 * Video events of a native-express ad, as NativeAdLoader2.dispatchVideoEvent hands them on.
 */
public interface VideoAdListener {
    void onVideoInit(NativeAdData adData);

    void onVideoLoading(NativeAdData adData);

    void onVideoReady(NativeAdData adData, long duration);

    void onVideoStart(NativeAdData adData);

    void onVideoPause(NativeAdData adData);

    void onVideoCached(NativeAdData adData);

    void onVideoComplete(NativeAdData adData);

    void onVideoError(NativeAdData adData, CodeText error);

    void onVideoPageOpen(NativeAdData adData);

    void onVideoPageClose(NativeAdData adData);
}
