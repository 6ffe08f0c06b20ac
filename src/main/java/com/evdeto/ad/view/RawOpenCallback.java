/*
 * Receives a request for an ad entry, and string events that each carry one string parameter.
 */
package com.evdeto.ad.view;

import com.evdeto.ad.api.AdEntry;

public interface RawOpenCallback {
    void onRequest(AdEntry ad);

    void onEvent(String event, String param);
}
