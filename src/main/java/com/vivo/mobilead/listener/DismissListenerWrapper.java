/*
 * Passes a dialog's dismissal on to an optional listener, so a dialog can always be given this
 * wrapper even when no listener exists.
 */
package com.vivo.mobilead.listener;

import android.content.DialogInterface;

/** Hands a dialog's dismissal on to the given listener, which may be missing. */
public class DismissListenerWrapper<T extends DialogInterface.OnDismissListener> implements DialogInterface.OnDismissListener {
    private final T listener;

    public DismissListenerWrapper(T listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A null listener makes the dismissal a no-op instead of a NullPointerException.
        if (listener != null) {
            listener.onDismiss(dialog);
        }
    }
}
