/*
 * Names the popup sources that the popup manager gates and counts.
 */
package com.privotec.ttplugins.ttpcore.enums;

/** What the popup manager is asked about. */
public enum TTPsourceType {
    TTP_OPENADS,
    TTP_LOADING_SCREEN,
    TTP_REWARDED_INTERSTITIAL,
    TTP_REWARDED_INTERSTITIAL_POPUP
}
