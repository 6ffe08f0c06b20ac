/*
 * Every call goes to a single AdWebView2 that the constructor makes and sets as this node's
 * __mNative. The class keeps no playback state of its own beyond the last progress value. bindAd
 * hands the ad, token, back-url info, position and source type to loadAd in one call.
 */
package com.vivo.mobilead.unified.base.component.animation;

import com.vivo.ad.model.AdInfo;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.view.adwidget.AdWebView2;
import com.vivo.mobilead.unified.base.view.adwidget.WebCallback;

/**
 * The template's interactive-ad view: a virtual view shown by the ad's web view (AdWebView2). Playing preloads the
 * page (play state: the preload flag); pause and resume stop and restart the page's interaction.
 */
public class AnimationView extends NativeViewBase {
    private final AdWebView2 webView;
    private int progress;

    public AnimationView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        webView = new AdWebView2(context.forViewConstruction());
        __mNative = webView;
    }

    public void bindAd(AdInfo adInfo, String token, BackUrlInfo backUrlInfo, int position, int sourceType) {
        webView.loadAd(adInfo, token, backUrlInfo, position, sourceType);
    }

    public void setCallback(WebCallback callback) {
        webView.setWebCallback(callback);
    }

    public void setPlayState(int state) {
        webView.setPreloadFlag(state);
    }

    public void play() {
        webView.loadPreload();
    }

    /** Tells the page whether it is in play (has the focus). */
    public void setPlaying(boolean playing) {
        // true sends the page a gained-focus notice and false sends a lost-focus one.
        webView.notifyWindowFocus(playing);
    }

    public void pause() {
        webView.pauseInteract();
    }

    public void resume() {
        webView.resumeInteract();
    }

    public void setSoundOn(boolean soundOn) {
        // Inverted because the web view takes a mute flag: setSoundOn(true) sends setMute(false).
        webView.setMute(!soundOn);
    }

    public void setInteractive(boolean interactive) {
        // Passed straight to setInteract, not inverted, unlike setSoundOn.
        webView.setInteract(interactive);
    }

    /** The play progress that the template gives; the page is not told of it. */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void destroy() {
        webView.destroy();
    }
}
