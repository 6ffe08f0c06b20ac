/*
 * Click handler for one AdNativeView, stored final in owner; each click on a view it is attached
 * to reaches the native onClick.
 */
package com.evdeto.sdk.ui.usul;

import android.support.util.MsPtzjGEa;
import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    public final AdNativeView owner;

    static {
        MsPtzjGEa.classes2Init0(279);
    }

    @Override
   native public void onClick(View view);

    public CloseClickListener(AdNativeView osEvent) {
        this.owner = osEvent;
    }
}
