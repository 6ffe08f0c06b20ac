package com.evdeto.ad.api;

import android.support.util.MsPtzjGEa;
import android.widget.FrameLayout;

@Deprecated
public class AdContainerView extends FrameLayout {

    static {
        MsPtzjGEa.classes2Init0(182);
    }

    /**
     * Passes a null Context to FrameLayout. The constructor is protected, so only subclasses or
     * this package can construct it.
     */
    protected AdContainerView() {
        super(null);
    }

    @Override
    public native void onAttachedToWindow();
}
