/*
 * Start and cancel get the touched layer; end carries no view and comes after a fade that was not
 * cancelled.
 */
package com.vivo.mobilead.unified.base.view.floatlayer;

import android.view.View;

/**
 * Told how a float layer's spread goes: touched (started), touch cancelled, finished.
 */
public interface SpeedupListener {
    void onSpeedupStart(View view);

    void onSpeedupCancel(View view);

    void onSpeedupEnd();
}
