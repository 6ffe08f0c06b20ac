/*
 * Passes a dialog's show event on to an optional listener, so callers can install it without first
 * checking for null.
 */
package com.vivo.mobilead.listener;

import android.content.DialogInterface;

/** Hands a dialog's showing on to the given listener, which may be missing. */
public class ShowListenerWrapper<T extends DialogInterface.OnShowListener> implements DialogInterface.OnShowListener {
    private final T listener;

    public ShowListenerWrapper(T listener) {
        this.listener = listener;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // With no listener the event is simply dropped.
        if (listener != null) {
            listener.onShow(dialog);
        }
    }
}
