/*
 * Three constants whose ordinals are 0, 1 and 2, in the order listed.
 */
package com.evdeto.ad.api;

/**
 * Which part of an ad's view was tapped.
 */
public enum AdTouchEvent {
    PRIVACY, PERMISSION, INTRODUCE
}
