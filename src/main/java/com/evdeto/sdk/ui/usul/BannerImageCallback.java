/*
 * Carries the context of one BitmapCache image load for a PrivacyBannerView. It bundles the
 * banner, the AdImageInfo being loaded and the target ImageView into final fields, so both native
 * ImageLoadCallback methods can reach all three through the url they receive.
 */
package com.evdeto.sdk.ui.usul;

import app.image.BitmapCache;

import android.graphics.Bitmap;
import android.support.util.MsPtzjGEa;
import android.widget.ImageView;

import com.uhdroi.AdImageInfo;

public class BannerImageCallback implements BitmapCache.ImageLoadCallback {
    public final PrivacyBannerView owner;

    static {
        MsPtzjGEa.classes2Init0(230);
    }

    @Override
   native public void OOo0o0O0(String url, Bitmap bitmap);
    @Override
    native public void ooO0OOoo(String url, String message);
    public BannerImageCallback(PrivacyBannerView bannerView, AdImageInfo adImageInfo, ImageView imageView) {
        this.owner = bannerView;
        this.consentInfo = adImageInfo;
        this.imageView = imageView;
    }
    public final ImageView imageView;
    public final AdImageInfo consentInfo;
}
