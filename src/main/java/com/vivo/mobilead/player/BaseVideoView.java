/*
 * An abstract RelativeLayout for the SDK's video players. Its constructor immediately calls the
 * subclass's setupViews, which may use initVideoView to add a centred ProgressBar. Subclasses
 * supply ad binding, playback control, the position getters and the MediaCallback wiring.
 */
package com.vivo.mobilead.player;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdInfo;

/** A video player view: builds its views on creation, with a loading indicator in its middle. */
public abstract class BaseVideoView extends RelativeLayout {
    protected View progressView;

    public BaseVideoView(Context context) {
        super(context);
        // setupViews runs here, before any subclass field initializer, so it must not rely on
        // subclass fields already being set.
        setupViews();
    }

    /** Adds the loading indicator, shown until playback starts. */
    protected void initVideoView() {
        progressView = new ProgressBar(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(progressView, params);
    }

    public abstract void setupViews();

    public abstract void bindAd(AdInfo adInfo);

    public abstract void setNeedLooper(boolean needLooper);

    public abstract void setOnTouchListenerIntercept(boolean intercept);

    public abstract void setMediaCallback(MediaCallback mediaCallback);

    public abstract int getDuration();

    public abstract int getCurrentPosition();

    public abstract int getLastCurrentPosition();

    public abstract void pause();

    public abstract void stop();

    public abstract void resume();
}
