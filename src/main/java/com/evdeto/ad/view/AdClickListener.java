/*
 * Click listener built from an AdSdkManager; the constructor keeps no reference to the manager,
 * and onClick is native.
 */
package com.evdeto.ad.view;

import android.support.util.MsPtzjGEa;
import android.view.View;

public class AdClickListener implements View.OnClickListener {
    static {
        MsPtzjGEa.classes2Init0(388);
    }

    public AdClickListener(AdSdkManager manager) {

    }

    @Override
    public native void onClick(View v);
}
