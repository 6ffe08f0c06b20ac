/*
 * Single-method callback that hands a CD key string to whoever implements it.
 */
package com.branefen.api;

public interface CdKeyCallback {
    void startUseCDKey(String cdKey);
}
