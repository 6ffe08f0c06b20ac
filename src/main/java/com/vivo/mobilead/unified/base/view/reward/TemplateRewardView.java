/*
 * initViews, run from the base constructor, adds the web view; bindData then sets the page
 * callbacks and loads the ad, passing on the source, back URL info, report source and style. The
 * page's three events go straight to the listeners when they are set.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.adwidget.AdWebView2;
import com.vivo.mobilead.unified.base.view.adwidget.WebCallback;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/**
 * A reward ad drawn from its template (the factory's choice when the ad's render type is 1): the ad's template
 * page in the ad web view, filling the view. The page loaded is the ad shown, a page that fails is the video's
 * error (as the web reward view reports it), and a click on the page is the ad's click.
 */
public class TemplateRewardView extends BaseRewardView {
    private AdWebView2 webView;
    private UnifiedVivoRewardVideoAdListener rewardListener;
    private MediaListener mediaListener;

    public TemplateRewardView(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        // The context field is set by the base constructor before initViews runs, so it can be
        // used here.
        webView = new AdWebView2(context);
        addView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void bindData(AdInfo adInfo, BackUrlInfo backUrlInfo, String source, int style, int reportSource, boolean mute) {
        // The callback is set before loadAd, so events raised by the load already reach it.
        webView.setWebCallback(new WebCallback() {
            @Override
            public void onPageFinished(String url) {
                if (rewardListener != null) {
                    rewardListener.onAdShow();
                }
            }

            @Override
            public void onError() {
                if (mediaListener != null) {
                    // A fixed error code with an empty message; the page's own error details are
                    // not passed on.
                    mediaListener.onVideoError(new VivoAdError(402135, ""));
                }
            }

            @Override
            public void onClick(int result, boolean silentDownload, AdUrls.ClickType clickType) {
                // result, silentDownload and clickType are ignored; only the click itself is
                // reported.
                if (rewardListener != null) {
                    rewardListener.onAdClick();
                }
            }
        });
        webView.loadAd(adInfo, source, backUrlInfo, reportSource, style);
        // Mute is applied after the load call; setMute changes it later.
        webView.setMute(mute);
    }

    @Override
    public void setMediaListener(MediaListener listener) {
        this.mediaListener = listener;
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        this.rewardListener = listener;
    }

    @Override
    public void setMute(boolean mute) {
        webView.setMute(mute);
    }

    @Override
    public void destroy() {
        // Only the web view is destroyed; the listeners are kept.
        webView.destroy();
    }
}
