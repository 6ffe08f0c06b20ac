package com.evdeto.mhPmou.core;

/**
 * Told the result of the real-name certification.
 */
public interface Clickable {
}
