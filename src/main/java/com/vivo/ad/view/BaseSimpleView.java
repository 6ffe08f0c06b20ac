/*
 * Declares a clickable ad area that adds nothing to AdBaseView and only passes the context up.
 */
package com.vivo.ad.view;

import android.content.Context;

/**
 * A simple clickable area of an ad: an AdBaseView (the touch point and the click callback; subclasses build the
 * click's info in onClick).
 */
public class BaseSimpleView extends AdBaseView {
    public BaseSimpleView(Context context) {
        super(context);
    }
}
