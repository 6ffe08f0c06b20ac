/*
 * An abstract layer over BaseVideoView that adds nothing; constructing it still runs the
 * subclass's setupViews.
 */
package com.vivo.mobilead.player;

import android.content.Context;

/** A video player view on the platform's media player; its playback is its subclasses'. */
public abstract class MediaPlayerView extends BaseVideoView {
    public MediaPlayerView(Context context) {
        super(context);
    }
}
