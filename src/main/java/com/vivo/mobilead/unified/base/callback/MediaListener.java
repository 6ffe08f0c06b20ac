/*
 * Video events that take no arguments, except the error, which arrives as the model's VivoAdError.
 */
package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.VivoAdError;

/** Told of an ad video's start, play, pause, end and error. */
public interface MediaListener {
    void onVideoStart();

    void onVideoPlay();

    void onVideoPause();

    void onVideoCompletion();

    void onVideoError(VivoAdError error);
}
