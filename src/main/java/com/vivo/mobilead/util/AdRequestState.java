package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.vivo.mobilead.model.VLocation;

/** Looks up the device's last known location for the SDK's device info. */
public class AdRequestState {
    private static final AdRequestState instance = new AdRequestState();

    public static AdRequestState getInstance() {
        return instance;
    }

    public void requestLocation(Context context, LocationCallback callback) {
        Location location = null;
        if (context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            try {
                location = manager == null ? null : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            } catch (RuntimeException e) {
                location = null;
            }
        }
        callback.onLocationResult(location == null ? null : new VLocation(location.getLatitude(), location.getLongitude()));
    }
}
