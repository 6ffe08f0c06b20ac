/*
 * Has a single constant, PAGE, so every landing is a page landing.
 */
package types;

/**
 * Where an ad lands.
 */
public enum LandingType {
    PAGE
}
