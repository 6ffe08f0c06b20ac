package com.branefen.api;

/**
 * The game manager that the engine's bridge activity holds.
 */
public class GameManager {
}
