/*
 * Touch listener built from an AdSdkManager that it does not store. onTouch is native, and its
 * boolean result tells Android whether the event was consumed.
 */
package com.evdeto.ad.view;

import android.support.util.MsPtzjGEa;
import android.view.MotionEvent;
import android.view.View;

public class AdTouchListener implements View.OnTouchListener {
    static {
        MsPtzjGEa.classes2Init0(224);
    }

    public AdTouchListener(AdSdkManager manager){
    }

    @Override // android.view.View.OnTouchListener
    public native boolean onTouch(View v, MotionEvent event);
}
