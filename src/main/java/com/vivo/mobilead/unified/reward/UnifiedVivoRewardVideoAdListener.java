/*
 * All four callbacks take no arguments and return nothing.
 */
package com.vivo.mobilead.unified.reward;

/** Told of a reward video ad's show, click, close and of the reward earned. */
public interface UnifiedVivoRewardVideoAdListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onRewardVerify();
}
