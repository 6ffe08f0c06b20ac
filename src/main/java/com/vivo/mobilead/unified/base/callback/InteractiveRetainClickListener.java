/*
 * One callback that pairs the click's details with an int action code.
 */
package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.ClickInfo;

/**
 * Hears a click on the leave panel of an interactive ad, with the panel's action code (503, 504, 505).
 */
public interface InteractiveRetainClickListener {
    void onRetainClick(ClickInfo clickInfo, int action);
}
