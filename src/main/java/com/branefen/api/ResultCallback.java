/*
 * A single-method interface, so a lambda taking a boolean and a string can implement it.
 */
package com.branefen.api;

/**
 * Receives a success flag and a result string.
 */
public interface ResultCallback {
    void onResult(boolean success, String result);
}
