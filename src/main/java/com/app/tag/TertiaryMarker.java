package com.app.tag;

/**
 * Marks the engine's bridge activity.
 */
public interface TertiaryMarker {
}
