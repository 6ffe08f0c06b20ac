package com.branefen.api;

/**
 * The owner that the CD-key tasks and listeners report back to.
 */
public interface ActivityHost {
}
