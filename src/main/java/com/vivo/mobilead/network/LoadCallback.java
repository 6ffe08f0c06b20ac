/*
 * onSuccess takes no arguments; onFailed carries the AdError of the load.
 */
package com.vivo.mobilead.network;

import com.vivo.ad.model.AdError;

/** Hears whether an ad's material (its video) was loaded into the cache. */
public interface LoadCallback {
    void onSuccess();

    void onFailed(AdError error);
}
