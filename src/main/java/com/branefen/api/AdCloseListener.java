/*
 * An interface with one no-argument method, so a lambda can stand in for it.
 */
package com.branefen.api;

/**
 * Told when an ad closes.
 */
public interface AdCloseListener {
    void onClosed();
}
