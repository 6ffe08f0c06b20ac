/*
 * Argument-free callbacks, one for each overlay event, so the implementer keeps whatever state it
 * needs.
 */
package com.vivo.mobilead.unified.base.callback;

/**
 * Hears the reward ad's overlay: its dialogs, the mute and close buttons, and the leave panel's two choices
 * (leave: onPanelClick; go on watching: onPanelClose).
 */
public interface RewardAdCallback {
    void onDialogShow();

    void onDialogDismiss();

    void onMuteClick();

    void onCloseClick();

    void onPanelClick();

    void onPanelClose();
}
