/*
 * A FrameLayout with nothing added; only its type marks a view as the native ad's container.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.FrameLayout;

/** The container that a native ad's views are registered in (AdViewUtils reads it from a view's tag). */
public class VivoNativeAdContainer extends FrameLayout {
    public VivoNativeAdContainer(Context context) {
        super(context);
    }
}
