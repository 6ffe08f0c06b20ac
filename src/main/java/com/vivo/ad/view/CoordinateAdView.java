/*
 * Another AdBaseView subclass with nothing of its own beyond passing the context to the parent
 * constructor.
 */
package com.vivo.ad.view;

import android.content.Context;

/**
 * An ad's area that reports where it was clicked: an AdBaseView (the touch point and the click callback; subclasses build
 * the click's info in onClick).
 */
public class CoordinateAdView extends AdBaseView {
    public CoordinateAdView(Context context) {
        super(context);
    }
}
