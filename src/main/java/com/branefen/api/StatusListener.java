/*
 * Has one abstract method, so a two-argument lambda can implement it.
 */
package com.branefen.api;

/**
 * Receives a CD-key request's status: whether it went through, and its message.
 */
public interface StatusListener {
    void onStatus(boolean status, String message);
}
