package com.evdeto.ad.api;

import android.support.util.MsPtzjGEa;
import android.content.Context;
import android.widget.FrameLayout;

@Deprecated
public class AdContainerView extends FrameLayout {

    static {
        MsPtzjGEa.classes2Init0(182);
    }

    /**
     * Passes its context to FrameLayout. The constructor is protected, so only subclasses or
     * this package can construct it.
     */
    protected AdContainerView(Context context) {
        super(context);
    }

    @Override
    public native void onAttachedToWindow();
}
