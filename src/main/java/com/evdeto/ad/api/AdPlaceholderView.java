package com.evdeto.ad.api;

import android.content.Context;
import android.widget.FrameLayout;

@Deprecated
public class AdPlaceholderView extends FrameLayout {

    /**
     * Passes its context to FrameLayout. Only subclasses or this package can construct it.
     */
    protected AdPlaceholderView(Context context) {
        super(context);
    }
}
