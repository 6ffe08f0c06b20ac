package com.evdeto.ad.api;

/**
 * An ad request that the dispatch proxy shows and the event forwarder reports.
 */
public class AdEntry {
}
