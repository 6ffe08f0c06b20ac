/*
 * A bare ImageView subclass with only the code constructor; its image, size and click come from
 * the caller.
 */
package com.vivo.ad.detail.widget;

import android.content.Context;
import android.widget.ImageView;

/**
 * The back arrow of the ad's pages: a plain image view that the page places and gives a click to.
 */
public class BackView extends ImageView {
    public BackView(Context context) {
        super(context);
    }
}
