/*
 * Declaration order fixes each constant's ordinal, so reordering changes ordinal comparisons.
 */
package com.privotec.ttplugins.tt_plugins_openads;

/** The app-open ad's state: not cached, caching, cached, showing. */
public enum CachingAdStatus {
    NotCached,
    Caching,
    Cached,
    Showing
}
