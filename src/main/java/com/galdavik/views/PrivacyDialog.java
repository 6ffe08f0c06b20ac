/*
 * A dialog that neither the back key nor a touch outside it can dismiss, so it closes only when
 * code dismisses it.
 */
package com.galdavik.views;

import android.app.Dialog;
import android.content.Context;

/**
 * The privacy re-prompt's dialog; it stays until its confirm button is pressed.
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
