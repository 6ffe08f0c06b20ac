/*
 * Holds the LifecycleOwner it is given in a final public field that is set once, in the
 * constructor.
 */
package com.branefen.api;

import androidx.lifecycle.LifecycleOwner;

/**
 * Binds the game's lifecycle to the owner that gives it.
 */
public class LifecycleBridge {
    public final LifecycleOwner owner;

    public LifecycleBridge(LifecycleOwner owner) {
        this.owner = owner;
    }
}
