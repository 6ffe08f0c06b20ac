package com.evdeto.mhPmou.core;

import android.app.Dialog;
import android.support.util.MsPtzjGEa;
import android.view.View;

public class DialogClickListener implements View.OnClickListener {
    public final Dialog dialog;

    static {
        MsPtzjGEa.classesInit0(447);
    }

    /**
     * The core argument is accepted but not stored. Only the dialog is kept for the click handler.
     */
    public DialogClickListener(final SdkCore core, final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public native void onClick(final View var1);
}
