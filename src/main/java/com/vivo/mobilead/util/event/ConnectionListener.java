/*
 * A single callback that receives each EventMessage passed to it.
 */
package com.vivo.mobilead.util.event;

public interface ConnectionListener {
    void onEvent(EventMessage message);
}
