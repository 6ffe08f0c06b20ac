package com.evdeto.mhPmou.core;

import android.app.Dialog;
import android.support.util.MsPtzjGEa;
import android.view.View;

public class ConfigDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;

    static {
        MsPtzjGEa.classesInit0(602);
    }

    /**
     * The ConfigRunnable argument is ignored. Only the dialog is stored for the native click
     * handler.
     */
    public ConfigDialogClickListener(ConfigRunnable key, final Dialog var2) {
        this.dialog = var2;
    }

    @Override
    public native void onClick(final View var1);
}
