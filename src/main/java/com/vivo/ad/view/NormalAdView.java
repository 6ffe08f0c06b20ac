/*
 * A plain AdBaseView subclass whose only code is the constructor passing the context up.
 */
package com.vivo.ad.view;

import android.content.Context;

/**
 * A plain ad view: an AdBaseView (the touch point and the click callback; subclasses build the click's info in
 * onClick).
 */
public class NormalAdView extends AdBaseView {
    public NormalAdView(Context context) {
        super(context);
    }
}
