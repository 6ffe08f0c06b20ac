/*
 * Empty interface with no methods, so implementations define nothing.
 */
package com.evdeto.ad.api;

public interface AdStateListener {

}
