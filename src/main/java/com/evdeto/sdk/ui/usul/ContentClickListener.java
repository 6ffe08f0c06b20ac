/*
 * Click handler bound to one AdContainer, stored in the final owner field; every click is handed
 * to the native onClick with its View.
 */
package com.evdeto.sdk.ui.usul;

import android.support.util.MsPtzjGEa;
import android.view.View;

public class ContentClickListener implements View.OnClickListener {
    public final AdContainer owner;

    static {
        MsPtzjGEa.classes2Init0(374);
    }

    @Override
   native public void onClick(View view);

    public ContentClickListener(AdContainer osEvent) {
        this.owner = osEvent;
    }
}
