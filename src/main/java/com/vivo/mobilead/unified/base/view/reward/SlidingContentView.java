/*
 * The scene is read when a tap happens, so setScene may be called before or after setBtnClick;
 * until then it is 0.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.unified.base.callback.AdClickCallback;

/** The ad's pop-up strip that slides in over an ad (AdViewUtils animates it): shows the ad's title; a tap on it is a
 * click on the ad's button in the given scene. */
public class SlidingContentView extends TextView {
    private int scene;

    public SlidingContentView(Context context) {
        super(context);
    }

    public static SlidingContentView create(Context context) {
        return new SlidingContentView(context);
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setAdModel(AdInfo adInfo) {
        // A null ad clears the text.
        setText(adInfo == null ? null : adInfo.getTitle());
    }

    public void setBtnClick(final AdClickCallback callback) {
        // A null callback removes the click listener.
        setOnClickListener(callback == null ? null : v -> {
            // A plain click listener has no touch point, so the coordinates are all 0.
            ClickInfo clickInfo = ClickInfo.create(0, 0, 0, 0, true, AdUrls.ClickType.CLICK).withView(v);
            clickInfo.sceneType = scene;
            callback.onAdClick(v, clickInfo);
        });
    }
}
