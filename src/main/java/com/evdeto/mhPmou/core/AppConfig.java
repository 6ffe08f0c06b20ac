package com.evdeto.mhPmou.core;

/**
 * An event that the channel SDK core queues and hands to its listeners.
 */
public class AppConfig {
}
