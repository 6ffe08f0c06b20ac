/*
 * Told whether the user cancelled or confirmed leaving the game.
 */
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitCancel();

    void onExitConfirm();
}
