/*
 * Listener for a native ad's video lifecycle; only onVideoLoaded carries a value, the duration,
 * and only onVideoError an error, as a CodeText holding the network's code.
 */
package ad.nativeads;

import ad.util.CodeText;

/**
 * Video events of a native ad, as NativeAdWrapper.dispatchVideoEvent hands them on.
 */
public interface ImageNumber {
    void onVideoInit();

    void onVideoLoading();

    void onVideoLoaded(int duration);

    void onVideoReady();

    void onVideoStart();

    void onVideoPause();

    void onVideoStop();

    void onVideoClicked();

    void onVideoCompleted();

    void onVideoResume();

    void onVideoError(CodeText error);
}
