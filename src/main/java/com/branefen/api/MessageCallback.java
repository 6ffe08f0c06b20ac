package com.branefen.api;

/**
 * What a CallbackHandler hands its messages to.
 */
public interface MessageCallback {
}
