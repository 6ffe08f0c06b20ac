/*
 * Receives the outcome of AdRequestState.requestLocation, which is null when no location was
 * found.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.model.VLocation;

public interface LocationCallback {
    void onLocationResult(VLocation location);
}
