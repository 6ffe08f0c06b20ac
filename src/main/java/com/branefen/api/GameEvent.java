package com.branefen.api;

/**
 * An event posted on EventBus to the engine's bridge activity.
 */
public class GameEvent {
}
