/*
 * Click handler for one EntryCardView, held in the final owner field; each click is passed with
 * its View to the native onClick.
 */
package com.evdeto.sdk.ui.usul;

import android.support.util.MsPtzjGEa;
import android.view.View;

public class EntryClickListener implements View.OnClickListener {
    public final EntryCardView owner;

    static {
        MsPtzjGEa.classes2Init0(287);
    }

    @Override
   native public void onClick(View view);

    public EntryClickListener(EntryCardView osEvent) {
        this.owner = osEvent;
    }
}
