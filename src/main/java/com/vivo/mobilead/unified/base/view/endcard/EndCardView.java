/*
 * An ImageView showing the ad's icon, looked up in the disk cache by the icon URL; when the cache
 * has no bitmap, the view keeps its current image. Every tap, whether before or after bind, goes
 * to the download listener with a newly built ClickInfo, and taps are dropped while no listener is
 * set.
 */
package com.vivo.mobilead.unified.base.view.endcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.unified.base.callback.AdClickCallback;
import com.vivo.mobilead.util.AdInfoUtils;

/**
 * The card shown over a reward video once it has ended: the ad's app icon from the disk cache; a tap on it
 * is handed to the download listener.
 */
public class EndCardView extends ImageView {
    private AdClickCallback downloadListener;

    public EndCardView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadListener != null) {
                    downloadListener.onAdClick(v, new ClickInfo());
                }
            }
        });
    }

    public void bind(AdInfo adInfo, Context context) {
        Bitmap icon = DiskCache.getInstance().getBitmap(AdInfoUtils.getIconUrl(adInfo));
        if (icon != null) {
            setImageBitmap(icon);
        }
    }

    public void setDownloadListener(AdClickCallback downloadListener) {
        this.downloadListener = downloadListener;
    }
}
