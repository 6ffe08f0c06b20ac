/*
 * A BaseAdView subclass that only hands the context and corner radius to the parent constructor.
 */
package com.vivo.ad.view;

import android.content.Context;

/** A template's rounded image (icon, material) that also shows GIF data; see BaseAdView. */
public class RoundGifImageView extends BaseAdView {

    public RoundGifImageView(Context context, int radius) {
        super(context, radius);
    }
}
