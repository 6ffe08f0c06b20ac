/*
 * Int codes for an ad-source config's state: 0 off, 1 on.
 */
package com.vivo.mobilead.parser.constants;

/** The state of the ad-source config. */
public class AdState {
    public static final int DISABLED = 0;
    public static final int ENABLED = 1;
}
