/*
 * Looks up the last known location from the network provider when coarse location permission is
 * granted, and passes it to a callback as a VLocation. The static volatile fields stateCode and
 * pending record where that lookup stands, for readers on other threads. requestLocation writes
 * both and runs entirely on the caller's thread, calling the callback before it returns.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.vivo.mobilead.model.VLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up the device's last known location for the SDK's device info, and keeps the state of that
 * lookup for the ad request: 4 while it runs, then 5 (a location) or 6 (none), pending until a request reads it.
 */
public class AdRequestState {
    private static final AdRequestState instance = new AdRequestState();
    public static volatile int stateCode;
    /**
     * Set to true after every lookup, and this class never clears it.
     */
    public static volatile boolean pending;

    /** Whether the device's location service is off. */
    public static boolean isRestricted(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager == null || !manager.isLocationEnabled();
    }

    /** The location providers that are on. */
    public static List<String> getAllowedList(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager == null ? new ArrayList<>() : manager.getProviders(true);
    }

    public static AdRequestState getInstance() {
        return instance;
    }

    public void requestLocation(Context context, LocationCallback callback) {
        stateCode = 4;
        Location location = null;
        // Without the permission no lookup is tried, so the state ends at 6.
        if (context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            try {
                location = manager == null ? null : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            } catch (RuntimeException e) {
                location = null;
            }
        }
        stateCode = location == null ? 6 : 5;
        // stateCode is written before pending, and both are volatile, so a thread that reads
        // pending as true then sees 5 or 6.
        pending = true;
        callback.onLocationResult(location == null ? null : new VLocation(location.getLatitude(), location.getLongitude()));
    }
}
