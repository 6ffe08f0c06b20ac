/*
 * Destroying only sets a protected flag that subclasses can check; nothing is released here.
 */
package com.vivo.mobilead.unified;

/** The base of the SDK's ad kinds (banner, interstitial, reward, splash) that the media app creates. */
public abstract class BaseAd {
    protected boolean destroyed;

    public void destroy() {
        destroyed = true;
    }
}
