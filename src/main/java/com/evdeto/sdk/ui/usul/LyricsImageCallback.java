/*
 * BitmapCache load callback tied only to a PrivacyBannerView; unlike BannerImageCallback it stores
 * no AdImageInfo or ImageView, so both native handlers have just the url and the banner.
 */
package com.evdeto.sdk.ui.usul;

import app.image.BitmapCache;

import android.graphics.Bitmap;
import android.support.util.MsPtzjGEa;

public class LyricsImageCallback implements BitmapCache.ImageLoadCallback {
    public final PrivacyBannerView owner;

    static {
        MsPtzjGEa.classes2Init0(58);
    }

    @Override
    native public void OOo0o0O0(String url, Bitmap bitmap);
    @Override
    native public void ooO0OOoo(String url, String message);
    public LyricsImageCallback(PrivacyBannerView bannerView) {
        this.owner = bannerView;
    }
}
