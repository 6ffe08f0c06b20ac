/*
 * Routes clicks for one ActionCardView: the constructor keeps the view in owner, and each click
 * reaches the native onClick with the clicked View.
 */
package com.evdeto.sdk.ui.usul;

import android.support.util.MsPtzjGEa;
import android.view.View;

public class ActionClickListener implements View.OnClickListener {
    public final ActionCardView owner;

    static {
        // Runs once, when the class is first initialized, before any listener instance can be
        // built.
        MsPtzjGEa.classes2Init0(146);
    }

    @Override
   native public void onClick(View view);

    public ActionClickListener(ActionCardView osEvent) {
        this.owner = osEvent;
    }
}
