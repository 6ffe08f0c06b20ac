/*
 * A single callback whose result is typed as Object, so a receiver must cast it to the type its
 * request parses.
 */
package com.vivo.mobilead.network;

/** Receives the object that a request parsed from its answer. */
public interface RequestConfig {
    void onResult(Object result);
}
