package com.OOO.oo.init;

/**
 * A listener of the channel SDK core's start-up.
 */
public class SdkInitBase {
}
