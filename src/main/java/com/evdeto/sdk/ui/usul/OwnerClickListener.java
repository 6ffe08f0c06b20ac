/*
 * Final click handler for one PrivacyDialogView; the class and its native onClick are both final,
 * so no subclass can change how clicks are handled.
 */
package com.evdeto.sdk.ui.usul;

import android.support.util.MsPtzjGEa;
import android.view.View;

public final class OwnerClickListener implements View.OnClickListener {
    public final PrivacyDialogView owner;

    static {
        MsPtzjGEa.classes2Init0(138);
    }

    public OwnerClickListener(PrivacyDialogView privacyDialogView) {
        this.owner = privacyDialogView;
    }

    @Override
    public final native void onClick(View view);
}
