/*
 * Adds no behaviour to ImageView; only its type sets it apart.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.ImageView;

/** The image that covers an ad's view; the ad container keeps it above its ending card. */
public class AdCoverView extends ImageView {
    public AdCoverView(Context context) {
        super(context);
    }
}
