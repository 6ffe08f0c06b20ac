/*
 * Declares the view side of an ad. Setters take the ad model, listener and config, texts, images
 * and click callbacks, while the onAd methods report the ad's state to the view. The ending card
 * and control layer are shown or hidden separately. Implementers must supply every method except
 * showControl and hideControl.
 */
package com.vivo.ad.detail;

import android.graphics.Bitmap;
import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.callback.AdClickCallback;
import com.vivo.mobilead.unified.base.callback.AdListener;
import com.vivo.mobilead.unified.base.view.config.AdViewConfig;

import java.io.File;

/**
 * A view that shows an ad (AdContainerView is one): it is handed the ad, its texts, images and click callbacks, hears
 * of the ad's state, and shows or hides its ending card. The float layer shows and hides its control layer.
 */
public interface AdDisplayable {
    /**
     * Takes the same model and source suffix as setAdModel, plus a boolean flag.
     */
    void bindAdModel(AdInfo adInfo, boolean flag, String sourceAppend);

    View getView();

    void setAdModel(AdInfo adInfo, String sourceAppend);

    void setAdListener(AdListener listener, AdViewConfig config);

    void setBg(Bitmap bitmap);

    void setIcon(Bitmap bitmap);

    void setRewardText(String text);

    void setDownloadCount(String count);

    void setCloseClick(View.OnClickListener listener);

    void setBtnClick(AdClickCallback callback);

    void setDesc(String desc);

    void setTitle(String title);

    void setScore(float score);

    void setScene(int scene);

    /**
     * Turns the score's display on or off, separately from the value passed to setScore.
     */
    void setScoreState(boolean display);

    void onAdInfo(String value1, String value2, String value3);

    void onAdFile(byte[] data, File file);

    void onAdShown();

    void onAdHidden();

    void onAdReady();

    void onAdError();

    void setBgClick(AdClickCallback callback);

    void setAppSize(long size);

    void setBtnText(AdInfo adInfo);

    void hideEndingCard();

    View getRewardEndingCardActionButton();

    void showEndingCard();

    /** A view without a control layer has nothing to show. */
    default void showControl() {
    }

    /** A view without a control layer has nothing to hide. */
    default void hideControl() {
    }
}
