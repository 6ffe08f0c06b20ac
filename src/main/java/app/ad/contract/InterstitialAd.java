/*
 * Declares the life cycle of an interstitial ad: request, attach to and show in an Activity,
 * pause, close and destroy. It also takes a template callback, a config callback, an event
 * listener, an orientation and a timeout.
 */
package app.ad.contract;

import ad.callback.EmptyAdHolder;
import ad.config.EmptyAdConfig;
import ad.template.AdTemplate;

import android.app.Activity;

/**
 * Interstitial ad lifecycle contract.
 */
public interface InterstitialAd extends AdBase {
    void setAdCallback(AdTemplate callback);
    void setCallback(EmptyAdConfig callback);
    void requestAd();
    void setOrientation(int orientation);
    void attachTo(Activity activity);
    void close();
    void destroy();
    void pause();
    void setEventListener(EmptyAdHolder listener);
    /**
     * The parameter name gives the timeout in milliseconds.
     */
    void setTimeout(int timeoutMs);
    void show(Activity activity);
}
