/*
 * Declares a reward ad that is fetched and then shown in an Activity. isReady tells callers when
 * it can be shown, and it can be muted and given callbacks.
 */
package app.ad.contract;

import ad.callback.EmptyAdHolder;
import ad.config.EmptyAdConfig;

import android.app.Activity;

/**
 * Reward ad lifecycle contract.
 */
public interface RewardAd extends AdBase {
    void fetch();
    void setCallback(EmptyAdConfig callback);
    boolean isReady();
    void showIn(Activity activity);
    void setEventListener(EmptyAdHolder listener);
    void setMuted(boolean muted);
}
