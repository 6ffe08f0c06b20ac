package com.evdeto.mhPmou.core;

/**
 * The owner a StringArrayTask works for.
 */
public interface TaskOwner {
}
