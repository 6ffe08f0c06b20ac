package com.evdeto.ad.api;

import android.widget.FrameLayout;

@Deprecated
public class AdPlaceholderView extends FrameLayout {

    /**
     * Passes a null Context to FrameLayout. Only subclasses or this package can construct it.
     */
    protected AdPlaceholderView() {
        super(null);
    }
}
