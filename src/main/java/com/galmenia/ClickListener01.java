/*
 * Click listener whose native onClick receives the clicked View and keeps the SdkActivity it was
 * constructed with as its context.
 */
package com.galmenia;

import android.support.util.MsPtzjGEa;
import android.view.View;

public class ClickListener01 implements View.OnClickListener {
    public final SdkActivity activity;

    static {
        MsPtzjGEa.classesInit0(216);
    }

    public ClickListener01(SdkActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public native void onClick(View view);
}
