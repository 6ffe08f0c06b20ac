/*
 * Single-method callback that takes no arguments.
 */
package com.vivo.mobilead.util;

public interface ActivityCallback {
    void onDestroyed();
}
