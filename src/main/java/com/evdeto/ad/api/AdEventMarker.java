/*
 * Empty marker interface; implementing it adds no methods or behavior.
 */
package com.evdeto.ad.api;

public interface AdEventMarker {
}
