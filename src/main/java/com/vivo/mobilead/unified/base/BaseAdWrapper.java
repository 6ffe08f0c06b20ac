/*
 * Gives subclasses a protected response listener and a destroyed flag. destroy only sets the flag
 * and keeps the listener.
 */
package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.listener.AdResponseListener;

/** The base of the SDK's native ad kinds (app, express, feed, video): a listener, and destroy. */
public abstract class BaseAdWrapper {
    protected AdResponseListener listener;
    protected boolean destroyed;

    public void setListener(AdResponseListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        destroyed = true;
    }
}
