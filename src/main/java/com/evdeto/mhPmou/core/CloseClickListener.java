package com.evdeto.mhPmou.core;

import android.support.util.MsPtzjGEa;
import android.view.View;

/**
 * Keeps the core so the native click handler can reach it later.
 */
public class CloseClickListener implements View.OnClickListener {
    public final SdkCore core;

    static {
        MsPtzjGEa.classesInit0(439);
    }

    public CloseClickListener(final SdkCore mHandler) {
        this.core = mHandler;
    }

    @Override
    public native void onClick(final View var1);
}
