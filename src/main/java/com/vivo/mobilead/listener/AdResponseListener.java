/*
 * Callback that gets each ad source's AdLoadResult, one call per result.
 */
package com.vivo.mobilead.listener;

import com.vivo.mobilead.util.AdLoadResult;

/** Hears each ad source's load result. */
public interface AdResponseListener {
    void onLoaded(AdLoadResult result);
}
