package app.request;

import events.EventArgs;

import host.AdHost;

import app.params.AdInfo;
import app.params.AdEntry;

import stats.RequestConverter;

import ads.bridge.ChainLink;

/**
 * Both methods throw here, so a usable subtype must override whichever one is called. T fixes the
 * host type that handleRequest accepts.
 */
public class RequestProcessor<T extends AdHost> {
    // Always throws; this base class has no implementation.
    public void dispatchRequest(AdInfo adInfo, ChainLink chainLink, AdEntry entry,
            RequestConverter converter) {
        throw null;
    }

    // Always throws; this base class has no implementation.
    public void handleRequest(T host, AdInfo adInfo, ChainLink chainLink, AdEntry entry,
            EventArgs event, RequestConverter converter) {
        throw null;
    }
}
